/*
 * Shows a feedback conversation as a list of ask rows and reply rows. getItemViewType picks the
 * row kind from an entry's replay status and also sets the shared isTime flag by comparing the
 * entry's date with the one before it. onCreateViewHolder inflates the layout for that kind.
 * onBindViewHolder re-runs getItemViewType for its position, then fills in text or a Glide-loaded
 * picture, the time label and a tap-to-enlarge dialog. notifyData replaces the list contents in
 * place and redraws everything.
 */
package cyvimex.pth.app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.Model.ServiceFaqModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdevo.library.commonlib.PreferenceHelper;

import java.util.List;

/**
 * 意见反馈
 */
public class FaqrecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    enum ITEM_TYPE {
        ITEM_TYPE_ASK,
        ITEM_TYPE_REPLY
    }

    /**
     * The list passed to the constructor, kept by reference; notifyData empties and refills this
     * same object, so a caller holding it sees the change.
     */
    List<ServiceFaqModel.DataEntity> dataEntityList;
    /**
     * Activity used as the Glide request context and as the owner of the enlarge dialogs.
     */
    Activity content;
    /**
     * Written by getItemViewType, which onBindViewHolder calls for its own position first, because
     * RecyclerView does not always ask for the type right before each bind.
     */
    boolean isTime = false;//显示提问时间和回复时间 如果第一条或者时间不同则显示

    public FaqrecyclerAdapter(Activity activity, List<ServiceFaqModel.DataEntity> dataList) {
        this.dataEntityList = dataList;
        this.content = activity;
    }

    //// 该方法的返回值,会传递给onCreateViewHolder()方法的第二个参数
    @Override
    public int getItemViewType(int position) {
        // Replay status 0 marks a question from the user; any other value is treated as a reply.
        boolean isAsk;//true Ask false Reply
        if (dataEntityList.get(position).getReplayStatus() == 0) {
            isAsk = true;
        } else {
            isAsk = false;
        }
        // 根据条目位置和回复状态来返回不同的条目
        if (position == 0) {//第一行肯定有时间 显示时间
            // Row 0 has no predecessor, so its time is always shown.
            isTime = true;
        } else {
            // A time label appears only when the date differs from the previous row's, so dates A,
            // A, B give isTime true, false, true for rows 0, 1, 2. If the previous date is null,
            // equals throws and the catch hides the label; a null current date against a non-null
            // previous one shows it.
            String currentDate = dataEntityList.get(position).getReplayDate();
            try {
                isTime = !dataEntityList.get(position - 1).getReplayDate().equals(currentDate);
            } catch (Exception e) {
                isTime = false;
            }

        }
        // Ordinals are 0 for ask and 1 for reply, and onCreateViewHolder compares against the same
        // ordinals.
        return isAsk ? ITEM_TYPE.ITEM_TYPE_ASK.ordinal() : ITEM_TYPE.ITEM_TYPE_REPLY.ordinal();
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than the ask ordinal gets the reply layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ASK.ordinal()) {//提问
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_ask, parent, false);
            holder = new AskViewHolder(view);
        } else {//回复
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_reply, parent, false);
            holder = new ReplyViewHolder(view);
        }
        return holder;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The returned type is discarded; only the isTime value it leaves behind for this position
        // is used below.
        getItemViewType(position);
        final ServiceFaqModel.DataEntity dataEntity = dataEntityList.get(position);
        if (dataEntity == null)
            return;
        if (holder instanceof AskViewHolder) {
            final AskViewHolder viewHolder = (AskViewHolder) holder;
            // Problem type 1 means the entry is a picture, so the text is hidden and the image
            // shown; otherwise it is the reverse. Both visibilities are set every time because
            // holders are reused.
            if (dataEntity.getProblemType() == 1) {
                viewHolder.tv_ask.setVisibility(View.GONE);
                viewHolder.img_ask.setVisibility(View.VISIBLE);
                // The ask picture value is loaded as stored, while the reply branch prefixes it
                // with ConfUtils.SERVER_DATAURL.
                String imgUrl = dataEntity.getProblemPicture();
                Glide.with(content)
                        .load(imgUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.coursedefault)
                        .into(viewHolder.img_ask);
            } else {
                viewHolder.tv_ask.setVisibility(View.VISIBLE);
                viewHolder.img_ask.setVisibility(View.GONE);
                viewHolder.tv_ask.setText(dataEntity.getReplayContent());
            }
            // The name on every ask row is the mobile number saved in preferences, not a field of
            // the entry; if it is missing, it reads as an empty string.
            String mobile = PreferenceHelper.readString("mobile","");
            // 手机号中间部分用*遮挡
            String showmobile = mobile.length() >= 8
                    ? mobile.substring(0,3)+"*"+mobile.substring(8,mobile.length())
                    : mobile;
            // With 8 or more characters, the first three are kept, a single * replaces indexes 3
            // to 7 and the rest follows, so 12345678901 shows as 123*901. Shorter strings,
            // including the empty default, are shown unchanged.
            viewHolder.tv_name.setText(showmobile);
            // The avatar depends on the global ConfUtils.sex: 0 gives the man icon and any other
            // value gives the woman icon.
            if (ConfUtils.sex == 0) {//男
                viewHolder.img_avator.setImageResource(R.drawable.ic_man);
            } else {
                viewHolder.img_avator.setImageResource(R.drawable.ic_woman);
            }
            if (isTime) {
                viewHolder.tv_asktime.setVisibility(View.VISIBLE);
                // A null date becomes an empty string, so the label stays visible but blank.
                if(dataEntity.getReplayDate() == null){
                    viewHolder.tv_asktime.setText("");
                }else{
                    viewHolder.tv_asktime.setText(dataEntity.getReplayDate());
                }
            } else {
                viewHolder.tv_asktime.setVisibility(View.GONE);
            }
            // Each bind replaces the old listener, so a recycled holder opens the picture of the
            // entry it now shows, captured through the final dataEntity.
            viewHolder.img_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(content);
                    //设置放大图片的对话框布局
                    dialog.setContentView(R.layout.dialog_imgscale);
                    ImageView img_scale = (ImageView) dialog.findViewById(R.id.img_scale);
                    //使用Glide加载大图
                    Glide.with(content).load(dataEntity.getProblemPicture())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.coursedefault)
                            .into(img_scale);
                    img_scale.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The window changes come after show(), and setAttributes applies the
                    // full-screen width and height to the shown window. The zero decor padding and
                    // black background remove the frame around the picture.
                    dialog.show();
                    //消除dialog边框 解决显示图片有黑框
                    Window win = dialog.getWindow();
                    win.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = win.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    win.setBackgroundDrawableResource(R.color.theme_color_black);
                    win.setAttributes(lp);
                }
            });
        } else {
            final ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
            if (dataEntity.getProblemType() == 1) {
                viewHolder.tv_reply.setVisibility(View.GONE);
                viewHolder.img_replypic.setVisibility(View.VISIBLE);
                // The reply picture value is appended to ConfUtils.SERVER_DATAURL to form the URL,
                // and the enlarge dialog below joins them the same way.
                String imgUrl =
                        ConfUtils.SERVER_DATAURL +
                                dataEntity.getProblemPicture();
                Glide.with(content)
                        .load(imgUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.coursedefault)
                        .into(viewHolder.img_replypic);
            } else {
                viewHolder.tv_reply.setVisibility(View.VISIBLE);
                viewHolder.img_replypic.setVisibility(View.GONE);
                viewHolder.tv_reply.setText(dataEntity.getReplayContent());
            }
            if (isTime) {
                viewHolder.tv_replytime.setVisibility(View.VISIBLE);
                // Unlike the ask branch, the date is set as it is, even when null.
                viewHolder.tv_replytime.setText(dataEntity.getReplayDate());
            } else {
                viewHolder.tv_replytime.setVisibility(View.GONE);
            }
            // This listener is reset on every bind, like the ask listener, so it uses this entry's
            // picture.
            viewHolder.img_replypic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(content);
                    //设置放大图片的对话框布局
                    dialog.setContentView(R.layout.dialog_imgscale);
                    ImageView img_scale = (ImageView) dialog.findViewById(R.id.img_scale);
                    //使用Glide加载大图
                    Glide.with(content)
                            .load(ConfUtils.SERVER_DATAURL + dataEntity.getProblemPicture())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.coursedefault)
                            .into(img_scale);
                    img_scale.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    //消除dialog边框 解决显示图片有黑框
                    Window win = dialog.getWindow();
                    win.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = win.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    win.setBackgroundDrawableResource(R.color.theme_color_black);
                    win.setAttributes(lp);
                }
            });
        }
    }

    //返回条目总数
    @Override
    public int getItemCount() {
        // The row count is the list size; getItemViewType and onBindViewHolder index the same
        // list.
        return dataEntityList.size();
    }

    /**
     * Copies data into the adapter's own list object instead of keeping data, then redraws every
     * row, which also reruns the isTime comparison against the new neighbours.
     */
    public void notifyData(List<ServiceFaqModel.DataEntity> data) {
        dataEntityList.clear();
        dataEntityList.addAll(data);
        notifyDataSetChanged();
    }


    //提问
    public class AskViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_ask)
        TextView tv_ask;
        @Bind(R.id.img_item_askpic)
        ImageView img_ask;
        @Bind(R.id.tv_item_askname)
        TextView tv_name;
        @Bind(R.id.img_item_ask)
        ImageView img_avator;
        @Bind(R.id.tv_item_asktime)
        TextView tv_asktime;

        /**
         * Binding in the constructor fills all five annotated fields before onBindViewHolder reads
         * them.
         */
        public AskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //回复
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_reply)
        TextView tv_reply;
        @Bind(R.id.tv_item_replytime)
        TextView tv_replytime;
        @Bind(R.id.img_item_replypic)
        ImageView img_replypic;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
