/*
 * Shows a list of coupons. Each row has a price whose currency sign is small and whose amount is
 * large and bold, plus a description, an expiry line and a choice image whose selected state comes
 * from choiceMap, keyed by row position. Clicks on a row pass from the view holder to the
 * registered OnRecyclerViewItemClickListener along with the adapter position. Swapping the map
 * with setChoiceMap does not refresh rows by itself; they show the new map on their next bind.
 */
package cyvimex.pth.app.ui.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.Model.CouponModel;
import cyvimex.pth.app.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

public class CouponrecyclerAdapter extends RecyclerView.Adapter<CouponrecyclerAdapter.CouponViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    List<CouponModel.DataEntity> dataEntityList;
    /**
     * Must hold a Boolean for every position from 0 to size-1. A missing key makes get return
     * null, and unboxing it in onBindViewHolder throws NullPointerException.
     */
    HashMap<Integer,Boolean> choiceMap;
    /**
     * While this is null, row clicks are ignored.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CouponrecyclerAdapter(List<CouponModel.DataEntity> dataEntityList, HashMap<Integer, Boolean> choiceMap) {
        this.dataEntityList = dataEntityList;
        this.choiceMap = choiceMap;
    }

    public HashMap<Integer, Boolean> getChoiceMap() {
        return choiceMap;
    }

    public void setChoiceMap(HashMap<Integer, Boolean> choiceMap) {
        this.choiceMap = choiceMap;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_coupon,parent,false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {

        CouponModel.DataEntity dataEntity = dataEntityList.get(position);

        // With a money value of 50 the text is "￥50": the span from 0 to 1 sets the sign at 12dip,
        // and the span from 1 to 3 makes the amount 30dip and bold. The true flag makes both sizes
        // device-independent pixels.
        String str = "￥"+ dataEntity.getMoney();
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(30, true), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_couponpirce.setText(sp);

        holder.tv_desc.setText(dataEntity.getDescription());
        holder.tv_expirydate.setText("有效期至：" +dataEntity.getUseDate());

        if(choiceMap.get(position)){
            holder.img_choice.setSelected(true);
        }else{
            holder.img_choice.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }



    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }




    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_item_expirydate)
        TextView tv_expirydate;
        @Bind(R.id.tv_item_desc)
        TextView tv_desc;
        @Bind(R.id.tv_item_couponprice)
        TextView tv_couponpirce;
        @Bind(R.id.img_item_choice)
        ImageView img_choice;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // 为ItemView设置监听器
            itemView.setOnClickListener(this);
        }

        /**
         * Reports itemView, the only view this listener is set on, together with
         * getAdapterPosition. That position can be RecyclerView.NO_POSITION (-1) while a removal
         * is still waiting for layout. With no listener registered, the click is dropped.
         */
        @Override
        public void onClick(View v) {
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

}
