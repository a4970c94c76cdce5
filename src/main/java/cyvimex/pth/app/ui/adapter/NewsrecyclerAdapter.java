/*
 * Lists messages in one of two looks, chosen once by the type string given to the constructor:
 * news rows with a title, summary, publish date and read icon, or system-info rows with a category
 * badge, content, date and read label. Every row inflates the same layout holding both parts, and
 * onBindViewHolder shows one part and hides the other, binding a fresh SysinfoView over the system
 * part when needed. Taps on a row go through NewsViewHolder to the optional
 * OnRecyclerViewItemClickListener with the row's adapter position.
 */
package cyvimex.pth.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.NewsModel;
import cyvimex.pth.app.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obdevo.library.commonlib.AppUtils;

import java.util.List;

public class NewsrecyclerAdapter extends RecyclerView.Adapter<NewsrecyclerAdapter.NewsViewHolder> {
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;
    List<NewsModel.DataEntity> dataEntities;
    /**
     * Only the exact value newsmsgs selects the news look; any other value, null included, selects
     * the system-info look.
     */
    String type;

    public NewsrecyclerAdapter(List<NewsModel.DataEntity> dataEntities, String type) {
        this.dataEntities = dataEntities;
        this.type = type;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override

    public void onBindViewHolder(NewsViewHolder holder, int position) {
        NewsModel.DataEntity data = dataEntities.get(position);
        if (TextUtils.equals(type, "newsmsgs")) {
            holder.linear_newsbase.setVisibility(View.VISIBLE);
            holder.vs_sysinfo.setVisibility(View.GONE);
            holder.tv_title.setText(data.getMsgName());
            holder.tv_content.setText(data.getOneWord());
            holder.tv_item_publish.setText(data.getPublishDate());
            // A missing read date marks the news item as unread.
            if (data.getReadDate() == null) {
                holder.img_read.setBackgroundResource(R.drawable.unread);
            } else {
                holder.img_read.setBackgroundResource(R.drawable.read);
            }
        } else {
            holder.linear_newsbase.setVisibility(View.GONE);
            holder.vs_sysinfo.setVisibility(View.VISIBLE);
            // A new SysinfoView is bound on each call, repeating the id lookups inside vs_sysinfo;
            // it is not kept on the holder.
            SysinfoView view = new SysinfoView(holder.vs_sysinfo);
            view.tv_infocontent.setText(data.getInfoContent());

            view.tv_infodate.setText(data.getProduceDate());
            // Info type 0 shows the bill badge, 1 shows the flow badge and every other value shows
            // the system badge.
            if (data.getInfoType() == 0) {
                view.tv_sysinfo.setText("账");
                view.tv_sysinfo.setBackgroundResource(R.drawable.shape_circle_bill);
            } else if (data.getInfoType() == 1) {
                view.tv_sysinfo.setText("流");
                view.tv_sysinfo.setBackgroundResource(R.drawable.shape_circle_flow);
            } else {
                view.tv_sysinfo.setText("系");
                view.tv_sysinfo.setBackgroundResource(R.drawable.shape_circle_system);
            }
            // Read status 0 means unread, shown in the price colour with the bill dot; any other
            // value means read.
            if (data.getReadStatus() == 0) {
                view.tv_read.setText("未读");
                view.tv_read.setTextColor(AppUtils.getColor(R.color.theme_color_price));
                view.img_read.setImageResource(R.drawable.shape_circle_bill);
            } else {
                view.tv_read.setText("已读");
                view.tv_read.setTextColor(AppUtils.getColor(R.color.theme_color_content));
                view.img_read.setImageResource(R.drawable.shape_circle_read);
            }
        }

    }

    /**
     * Empties and refills the list passed to the constructor rather than keeping newDataList, then
     * redraws every row.
     */
    public void notifyData(List<NewsModel.DataEntity> newDataList) {
        dataEntities.clear();
        dataEntities.addAll(newDataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataEntities.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_item_newstitle)
        TextView tv_title;
        @Bind(R.id.tv_item_newscontent)
        TextView tv_content;
        @Bind(R.id.tv_item_publish)
        TextView tv_item_publish;
        @Bind(R.id.linear_newsbase)
        LinearLayout linear_newsbase;
        @Bind(R.id.img_item_read)
        ImageView img_read;
        @Bind(R.id.vs_sysinfo)
        RelativeLayout vs_sysinfo;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is its own click listener for the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
                // before layout caught up, and that value is passed through unchanged.
                mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }

    }

    public class SysinfoView {
        @Bind(R.id.tv_item_sysinfo)
        TextView tv_sysinfo;
        @Bind(R.id.tv_item_infocontent)
        TextView tv_infocontent;
        @Bind(R.id.tv_item_infodate)
        TextView tv_infodate;
        @Bind(R.id.tv_item_read)
        TextView tv_read;
        @Bind(R.id.img_item_read)
        ImageView img_read;

        public SysinfoView(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null turns item clicks off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
