/*
 * Displays course evaluations, one row for each UserCourseEvalsEntity in the list given to the
 * constructor. Each bind masks the reviewer's mobile number into a display name, picks an avatar
 * by sex, and fills in the content, date and star rating. Rows are inflated from
 * recycler_item_evals, and ButterKnife fills their views into EvalsViewHolder.
 */
package cyvimex.pth.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cyvimex.pth.app.Model.DetailModel;
import cyvimex.pth.app.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class EvalsRecyclerAdapter extends RecyclerView.Adapter<EvalsRecyclerAdapter.EvalsViewHolder> {

    List<DetailModel.UserCourseEvalsEntity> evalsList;

    public EvalsRecyclerAdapter(List<DetailModel.UserCourseEvalsEntity> evalsList) {
        this.evalsList = evalsList;
    }

    @Override
    public EvalsRecyclerAdapter.EvalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_evals,parent,false);
        return new EvalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvalsViewHolder holder, int position) {
        String mobile = evalsList.get(position).getMobile();
        // Keeps the first three characters and everything from index 8 on, collapsing indices 3 to
        // 7 into one asterisk, so "12345678901" becomes "123*901". mobile needs at least 8
        // characters, otherwise substring throws StringIndexOutOfBoundsException; a null mobile
        // throws NullPointerException.
        String name = mobile.substring(0,3) + "*" +mobile.substring(8,mobile.length());
        holder.tv_evalsusename.setText(name);

        // A sex of 0 gets the man icon, and every other value gets the woman icon.
        if(evalsList.get(position).getSex()==0){
            holder.iv_evalsavator.setImageResource(R.drawable.ic_man);
        }else{
            holder.iv_evalsavator.setImageResource(R.drawable.ic_woman);
        }

        // Concatenating with "" turns the content into a String, so a null content shows as the
        // text null.
        holder.tv_evalscontent.setText("" + evalsList.get(position).getEvalContent());
        holder.tv_evalstime.setText(evalsList.get(position).getEvalDate());
        holder.rb_evals.setRating(evalsList.get(position).getEvalLevel());
    }

    @Override
    public int getItemCount() {
        return evalsList.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    public static class EvalsViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_item_evalsusename)
        TextView tv_evalsusename;
        @Bind(R.id.iv_item_evalsavator)
        ImageView iv_evalsavator;
        @Bind(R.id.tv_item_evalscontent)
        TextView tv_evalscontent;
        @Bind(R.id.tv_item_evalstime)
        TextView tv_evalstime;
        @Bind(R.id.rb_item_evals)
        RatingBar rb_evals;
        public EvalsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
