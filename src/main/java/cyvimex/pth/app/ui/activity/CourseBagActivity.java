/*
 * Shows one course bag from a serialized bag entity passed in the intent, then lets the user buy
 * the whole bag or open one of its courses. onCreate inflates the layout, binds views, registers
 * with the activity stack and the event bus, reads the "coursebag" extra and builds the screen.
 * initViews fills the header and adds one inflated row per course to a container. A row click
 * copies that course into a detail entity and opens CourseDetailActivity. The buy row opens
 * PayCourseActivity. A "bagfinish" event closes the screen, and onDestroy undoes the three
 * registrations.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.viewlib.TopView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CourseBagActivity extends BaseActivity {
    @Bind(R.id.tv_publishtime)
    TextView tvPublishtime;
    @Bind(R.id.iv_course_icon)
    ImageView ivCourseIcon;
    @Bind(R.id.tv_coursebag_title)
    TextView tvCoursebagTitle;
    @Bind(R.id.tv_currentprice)
    TextView tvCurrentprice;
    @Bind(R.id.tv_originalprice)
    TextView tvOriginalprice;
    @Bind(R.id.tv_buynum)
    TextView tvBuynum;
    @Bind(R.id.linear_bagcontainer)
    LinearLayout linearBagcontainer;
    @Bind(R.id.btn_buycourse)
    Button btnBuycourse;
    @Bind(R.id.linear_buy)
    LinearLayout linearBuy;
    @Bind(R.id.topview_coursebag)
    TopView topViewBag;
    @Bind(R.id.tv_oneword)
    TextView tvOneword;

    /**
     * Holds this activity so the inner row listener and the inflater have a Context without
     * qualifying the outer instance.
     */
    Activity activity;

    /**
     * Set once in onCreate from the intent. If it is null, initViews fills only the top bar and
     * the container stays empty.
     */
    SubjectModel.BagCoursesEntity bagCourses;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursebag);
        // Must come after setContentView, so the views exist, and before initViews, which uses
        // every bound field.
        ButterKnife.bind(this);
        // These two registrations are paired with popActivity and unregister in onDestroy.
        ActivityManager.getInstance().pushActivity(this);
        EventBus.getDefault().register(this);
        this.activity = this;
        // The caller must put the bag under the "coursebag" key as a Serializable. A different
        // type under that key fails at this cast.
        bagCourses = (SubjectModel.BagCoursesEntity) getIntent().getExtras().getSerializable("coursebag");
        initViews();
    }

    private void initViews() {
        topViewBag.setrightButtonVisibile(false);
        topViewBag.setTitleText("课程包详情");
        topViewBag.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });

        // Everything below reads through getCourseBag, so a non-null bag is assumed to carry a
        // non-null CourseBag and course list.
        if (bagCourses != null) {

            // Picture paths are relative and get the server data prefix. DiskCacheStrategy.ALL
            // keeps both the source and the resized image on disk.
            Glide.with(this).load(ConfUtils.SERVER_DATAURL + bagCourses.getCourseBag().getBagPicture()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCourseIcon);
            tvCoursebagTitle.setText(bagCourses.getCourseBag().getBagName());
            // The shown price is list price minus discount; for example, 199 with a discount of 50
            // displays 149 between the currency sign and unit.
            tvCurrentprice.setText("￥" + (bagCourses.getCourseBag().getAppleBagPrice() - bagCourses.getCourseBag().getAppleBagDiscount()) + "元");
            tvOriginalprice.setText("原价:￥" + bagCourses.getCourseBag().getAppleBagPrice() + "元");
            // setFlags replaces all existing paint flags with strike-through plus anti-aliasing,
            // so any other flag set on this view is dropped.
            tvOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOneword.setText(bagCourses.getCourseBag().getBagIntroduce());
            tvBuynum.setText(bagCourses.getCourseBag().getBuyNumber() + "人购买");
            // Rows are appended in list order with no clearing first, so this loop relies on
            // initViews running only once per activity. An empty list leaves the container empty.
            for (SubjectModel.BagCoursesEntity.CoursesEntity courses : bagCourses.getCourses()) {
                // With a null parent, the row root's layout params from XML are not applied;
                // addView then gives it the container's default params.
                View view = LayoutInflater.from(activity).inflate(R.layout.recycler_item_studycourse, null);
                TextView tv_course = (TextView) view.findViewById(R.id.tv_course);
                TextView tv_period = (TextView) view.findViewById(R.id.tv_period);
                TextView tv_author = (TextView) view.findViewById(R.id.tv_author);
                Button btn_price = (Button) view.findViewById(R.id.btn_price);
                ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tv_price = (TextView) view.findViewById(R.id.tv_item_price);

                Glide.with(this).load(ConfUtils.SERVER_DATAURL + courses.getPictureUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                tv_course.setText(courses.getCourseName());
                tv_period.setText((courses.getCourseCount()) + "课时");
                tv_author.setText(courses.getOneWord());

                // price is a double, so concatenation prints a decimal: 30 minus 10 shows as
                // "￥20.0". The == 0 tests below are exact comparisons.
                double price = courses.getApplePrice() - courses.getAppleDiscount();

                // A null buy date selects the unbought layout: the main price is shown and, when
                // not free, tv_price gets the VIP price. A free, unbought course leaves tv_price
                // with whatever the layout set.
                if (courses.getBuyDate() == null) {
                    if (price == 0) {
                        btn_price.setText("免费");
                    } else {
                        btn_price.setText("￥" + price);
                        tv_price.setText("￥" + courses.getAppleVipPrice());
                    }
                } else {
                    // For a course with a buy date, the main button still shows the price or the
                    // free label, and tv_price always shows the bought marker.
                    if (price == 0) {
                        btn_price.setText("免费");
                    } else {
                        btn_price.setText("￥" + price);
                    }
                    tv_price.setText("(已购)");
                }

                RelativeLayout relative_basecourse = (RelativeLayout) view.findViewById(R.id.relative_basecourse);
                // Each row gets its own listener instance that captures that row's course, so
                // clicks open the right course.
                relative_basecourse.setOnClickListener(new bagOnClick(courses));

                linearBagcontainer.addView(view);
            }
        }
    }


    //包课程列表点击
    class bagOnClick implements View.OnClickListener {
        /**
         * The bag's course entry this listener converts when clicked.
         */
        SubjectModel.BagCoursesEntity.CoursesEntity courses;

        public bagOnClick(SubjectModel.BagCoursesEntity.CoursesEntity courses) {
            this.courses = courses;
        }

        /**
         * Builds a SubjectAndCoursesEntity.CoursesEntity field by field from the bag course,
         * because the detail screen is given that entity type as "subject". Any field not copied
         * here keeps its default value.
         */
        @Override
        public void onClick(View v) {
            //课程详情
            SubjectModel.SubjectAndCoursesEntity.CoursesEntity coursesEntity = new SubjectModel.SubjectAndCoursesEntity.CoursesEntity();
            coursesEntity.setBuyDate(courses.getBuyDate());
            coursesEntity.setActualMoney(courses.getActualMoney());
            coursesEntity.setCourseName(courses.getCourseName());
            coursesEntity.setCourseId(courses.getCourseId());
            coursesEntity.setCourseCount(courses.getCourseCount());
            coursesEntity.setCourseType(courses.getCourseType());
            coursesEntity.setDiscount(courses.getDiscount());
            coursesEntity.setExamDirection(courses.getExamDirection());
            coursesEntity.setExamSubject(courses.getExamSubject());
            coursesEntity.setIntroduce(courses.getIntroduce());
            coursesEntity.setOneWord(courses.getOneWord());
            coursesEntity.setPictureUrl(courses.getPictureUrl());
            coursesEntity.setApplePrice(courses.getApplePrice());
            coursesEntity.setAppleDiscount(courses.getAppleDiscount());
            coursesEntity.setAppleVoucher(courses.getAppleVoucher());
            coursesEntity.setAppleVipPrice(courses.getAppleVipPrice());
            coursesEntity.setAppleVipVoucher(courses.getAppleVipVoucher());
            coursesEntity.setTeacherName(courses.getTeacherName());

            Intent intent = new Intent(activity, CourseDetailActivity.class);
            intent.putExtra("subject", coursesEntity);
            // cargoType 0 marks a single-course item; BuyCourseBag sends 1 for a whole bag.
            intent.putExtra("cargoType", 0);
            startActivity(intent);
        }
    }

    //购买课程包
    @OnClick(R.id.linear_buy)
    void BuyCourseBag() {
        Intent intent = new Intent(activity, PayCourseActivity.class);
        intent.putExtra("priceinfo", bagCourses.getCourseBag());
        intent.putExtra("cargoType", 1);
        startActivity(intent);
    }


    /**
     * Any event posted with the "bagfinish" tag closes this screen. The int payload is ignored,
     * and the no-argument finish() called inside is Activity's own.
     */
    @Subscriber(tag = "bagfinish")
    void finish(int result) {
        finish();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().popActivity(this);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
