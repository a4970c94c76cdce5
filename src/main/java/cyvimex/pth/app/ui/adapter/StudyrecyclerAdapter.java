/*
 * Feeds the study screen's RecyclerView with a banner row, subject rows and a course bag row.
 * getItemViewType maps position 0 to view type 0 and the rest to 1, and also writes the shared
 * field type, which the holder constructor reads to decide whether to bind the subject-row views.
 * onCreateViewHolder inflates the layout for the view type, and onBindViewHolder fills it by
 * position: the banner from StudyFragment's static recommends list, subject rows from the subject
 * list, the last row from the bag list. Course and bag entries are inflated into each row's
 * container and open their detail screens on tap.
 */
package cyvimex.pth.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.ui.activity.CourseBagActivity;
import cyvimex.pth.app.ui.activity.CourseDetailActivity;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.fragment.StudyFragment;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Row 0 is always the banner header; rows 1..n show one subject each, and one last row lists the
 * course bags when there are any, so the row count is the subject count plus one, plus one more
 * with course bags.
 */
public class StudyrecyclerAdapter extends RecyclerView.Adapter<StudyrecyclerAdapter.StudyHeaderViewHolder> {
    private List<SubjectModel.SubjectAndCoursesEntity> subjectAndCourseList;
    private List<SubjectModel.BagCoursesEntity> bagCourses;
    private int headViewSize = 0;//头类型数
    private int footViewSize = 0;//脚类型数
    private boolean isAddFoot = false;
    private boolean isAddHead = false;
    public static final int TYPE_HEAER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Written by getItemViewType and read in the StudyHeaderViewHolder constructor, so at
     * construction it holds the kind of whichever position was queried last.
     */
    private int type;
    private Context context;
    /**
     * Holds the most recently inflated row; row 0 looks up its banner in its holder's own view.
     */
    private View view;
    private View footView;
    /**
     * Only the ordinals are used: 0 for the banner row and 1 for other rows, matching the cases in
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAERANDITEM,
        ITEM_TYPE_ITEM
    }

    /**
     * Keeps the given lists themselves and reads them at bind time; the subject list must not be
     * null, since getItemCount and onBindViewHolder call it directly.
     */
    public StudyrecyclerAdapter(List<SubjectModel.SubjectAndCoursesEntity> SubjectAndCourses, List<SubjectModel.BagCoursesEntity> bagCourses, Context context) {
        this.context = context;
        this.bagCourses = bagCourses;
        this.subjectAndCourseList = SubjectAndCourses;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned view type and the shared type field follow the same rule: 0 for the first
        // position, 1 for every other.
        if (position == 0) {
            type = TYPE_HEAER;
            return ITEM_TYPE.ITEM_TYPE_HEAERANDITEM.ordinal();
        } else {
            type = TYPE_ITEM;
            return ITEM_TYPE.ITEM_TYPE_ITEM.ordinal();
        }
    }

    /**
     * One holder class serves both layouts; for the banner row its four fields stay null and only
     * itemView is used.
     */
    public class StudyHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.btn_addcourse)
        Button btn_addcourse;
        @Bind(R.id.tv_subject)
        TextView tv_subject;
        @Bind(R.id.linear_courseContainer)
        LinearLayout linear_courseContainer;
        @Bind(R.id.tv_none_default)
        TextView tv_none_default;

        public StudyHeaderViewHolder(View view) {
            super(view);
            // the banner header layout has none of the bound views
            if (type != TYPE_HEAER) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public StudyHeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only returns 0 or 1, the two cases handled here; each inflates with
        // attachToRoot false so RecyclerView attaches the row itself.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.linear_banner, viewGroup, false);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_study, viewGroup, false);
                break;
        }
        return new StudyHeaderViewHolder(view);
    }
    /**
     * Sets the banner pages from recommends, each drawn by a new BannerImgView, then wires taps, a
     * two-image page indicator centred horizontally, and automatic turning every 3000
     * milliseconds.
     */
    private void  showBannerView(final List<SubjectModel.RecommendsEntity> recommends, ConvenientBanner bannerView){    //广告栏
        bannerView.setPages(new CBViewHolderCreator<BannerImgView>() {
            @Override
            public BannerImgView createHolder() {
                return new BannerImgView();
            }
        }, recommends).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击事件，类型2打开活动详情
                Intent it =new Intent(context, FragmentToActivity.class);
                it.putExtra("who", "webview");
                it.putExtra("title","活动详情");
                it.putExtra("type", -1);
                // The address is SERVER_DATAURL followed by the entry's operate URL; taps on
                // entries of any other operate type build the intent but start nothing.
                it.putExtra("dataurl", ConfUtils.SERVER_DATAURL+recommends.get(position).getOperateUrl());
                if (recommends.get(position).getOperateType() == 2)
                    context.startActivity(it);
            }
        }).setPageIndicator(new int[]{R.drawable.indexcircle_normal, R.drawable.indexcircle_selected})   // 设置两个点图片作为翻页指示器
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(3000);
    }//轮播
    @Override
    public void onBindViewHolder(StudyHeaderViewHolder viewHolder, final int position) {

        if (position == 0) {
            // The lookup is done in this holder's own itemView, and the null check skips banner
            // setup when the layout has no bv_banner.
            ConvenientBanner bannerView = (ConvenientBanner) viewHolder.itemView.findViewById(R.id.bv_banner);
            if (bannerView != null) {
                // Looping is off for zero or one recommendation and on for two or more; it is set
                // again before the pages on every bind.
                if(StudyFragment.recommends.size() <= 1){
                    bannerView.setCanLoop(false);
                }else{
                    bannerView.setCanLoop(true);
                }
                showBannerView(StudyFragment.recommends, bannerView);
            }
        } else if (position != subjectAndCourseList.size() + 1) {
            // Subjects start at position 1, so position 3 reads index 2.
            SubjectModel.SubjectAndCoursesEntity model = subjectAndCourseList.get(position - 1);
            if (model.getCourses() == null) {//课程为空，显示特定默认背景
                viewHolder.linear_courseContainer.setVisibility(View.GONE);
                viewHolder.tv_none_default.setVisibility(View.VISIBLE);
                viewHolder.tv_subject.setText(model.getSubject());
            } else {
                viewHolder.linear_courseContainer.setVisibility(View.VISIBLE);
                viewHolder.tv_none_default.setVisibility(View.GONE);
                viewHolder.tv_subject.setText(model.getSubject());
                viewHolder.linear_courseContainer.removeAllViews();//先全部清除 再添加
                // Rows are recycled, so without the clearing above a reused row would keep the
                // previous subject's course views and add these after them.
                for (final SubjectModel.SubjectAndCoursesEntity.CoursesEntity courses : model.getCourses()) {
                    // Inflating with a null parent returns the course view unattached, so it is
                    // added to the container at the end of the loop; its root layout_ attributes
                    // are not applied.
                    View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_studycourse, null);
                    TextView tv_course = (TextView) view.findViewById(R.id.tv_course);//课程
                    Button button = (Button) view.findViewById(R.id.btn_price);
                    TextView tv_period = (TextView) view.findViewById(R.id.tv_period);//课时
                    TextView tv_author = (TextView) view.findViewById(R.id.tv_author);//签名
                    TextView tv_coursetype = (TextView) view.findViewById(R.id.tv_coursetype);
                    TextView tv_vipstatus = (TextView) view.findViewById(R.id.tv_item_vipstatus);
                    TextView tv_price = (TextView) view.findViewById(R.id.tv_item_price);
                    RelativeLayout relative_basecourse=(RelativeLayout)view.findViewById(R.id.relative_basecourse);
                    ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);//图片
                    ImageView iv_sale = (ImageView) view.findViewById(R.id.img_item_sale);

                    // The picture URL is SERVER_DATAURL plus the course's picture path, with a
                    // placeholder shown until Glide finishes and all cache variants kept on disk.
                    Glide.with(context).load(ConfUtils.SERVER_DATAURL + courses.getPictureUrl()).placeholder(R.drawable.coursedefault).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                    tv_course.setText(courses.getCourseName());
                    iv_sale.setVisibility(View.GONE);
                    tv_coursetype.setText("在线课程");
                    // Charge type 0 is labelled free with the shape_pay background; any other
                    // value gets the member label and shape_vip.
                    if (courses.getChargeType() == 0) {
                        tv_vipstatus.setText("免费");
                        tv_vipstatus.setBackgroundResource(R.drawable.shape_pay);
                    } else {
                        tv_vipstatus.setText("会员");
                        tv_vipstatus.setBackgroundResource(R.drawable.shape_vip);
                    }
                    tv_period.setText(courses.getCourseCount() + "课时");
                    tv_author.setText(courses.getOneWord());
                    relative_basecourse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context,CourseDetailActivity.class);
                            // The tapped course entity itself is passed under the key subject,
                            // with cargoType 0.
                            intent.putExtra("subject",courses);
                            intent.putExtra("cargoType",0);
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.linear_courseContainer.addView(view);
                }

            }
        } else {
            // 最后一行：课程包，点击打开课程包详情
            viewHolder.linear_courseContainer.setVisibility(View.VISIBLE);
            viewHolder.tv_none_default.setVisibility(View.GONE);
            viewHolder.tv_subject.setText("课程包");
            // Clearing first keeps a recycled row from showing older bag views.
            viewHolder.linear_courseContainer.removeAllViews();
            // This branch is reached only for position subject count plus one; for 4 subjects that
            // is position 5, which getItemCount provides only when bags is non-empty.
            for (final SubjectModel.BagCoursesEntity bag : bagCourses) {
                View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_studycourse, null);
                Glide.with(context).load(ConfUtils.SERVER_DATAURL + bag.getCourseBag().getBagPicture()).placeholder(R.drawable.coursedefault).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) view.findViewById(R.id.iv_icon));
                ((TextView) view.findViewById(R.id.tv_course)).setText(bag.getCourseBag().getBagName());
                ((TextView) view.findViewById(R.id.tv_coursetype)).setText("课程包");
                // Bags hide the free or member label; the period line shows how many courses the
                // bag holds, and the price button shows the bag price minus its discount after ￥.
                view.findViewById(R.id.tv_item_vipstatus).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.tv_period)).setText(bag.getCourses().size() + "门课程");
                ((TextView) view.findViewById(R.id.tv_author)).setText(bag.getCourseBag().getOneWord());
                ((Button) view.findViewById(R.id.btn_price)).setText("￥" + (bag.getCourseBag().getAppleBagPrice() - bag.getCourseBag().getAppleBagDiscount()));
                view.findViewById(R.id.relative_basecourse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CourseBagActivity.class);
                        // The whole bag entity is passed under the key coursebag.
                        intent.putExtra("coursebag", bag);
                        context.startActivity(intent);
                    }
                });
                viewHolder.linear_courseContainer.addView(view);
            }
        }
    }

    /**
     * Creates one ImageView per banner page in createView and reuses it in UpdateUI, so createView
     * must run first for each holder.
     */
    class BannerImgView implements Holder<SubjectModel.RecommendsEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, SubjectModel.RecommendsEntity data) {
            // Loads SERVER_DATAURL plus the recommendation's picture path, with a cross-fade and
            // all cache variants kept on disk.
            Glide.with(context).load(ConfUtils.SERVER_DATAURL + data.getPictureUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
        }
    }

    /**
     * An empty subject list still yields one row, the banner; course bags add one last row.
     */
    @Override
    public int getItemCount() {
        // For 3 subjects and 2 bags this gives 3 + 1 + 1 = 5; a null or empty bag list adds
        // nothing.
        return subjectAndCourseList.size() + 1 + (bagCourses == null || bagCourses.isEmpty() ? 0 : 1);
    }
}
