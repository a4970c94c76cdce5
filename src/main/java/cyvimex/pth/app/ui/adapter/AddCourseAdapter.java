/*
 * Supplies RecyclerView rows for course entries, inflating recycler_item_studycourse for each row
 * and letting ButterKnife fill the CourseViewHolder's icon, text and price-button fields from it.
 * The adapter keeps a context, a list of strings and a SubjectModel passed to its constructor.
 * onBindViewHolder reads the string at the row position and compares it with "课程".
 */
package cyvimex.pth.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class AddCourseAdapter extends RecyclerView.Adapter<AddCourseAdapter.CourseViewHolder> {

    private Context context;
    List<String> data;
    SubjectModel model;

    public AddCourseAdapter(Context context, List<String> data, SubjectModel model) {
        this.context = context;
        this.model = model;
        this.data = data;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout's own layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_studycourse, parent,false);
        return new CourseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        if(data.get(position).equals("课程")){

        }
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_course)
        TextView tv_course;
        @Bind(R.id.tv_coursetype)
        TextView tv_coursetype;
        @Bind(R.id.tv_period)
        TextView tv_period;
        @Bind(R.id.tv_author)
        TextView tv_author;
        @Bind(R.id.btn_price)
        Button btn_price;

        public CourseViewHolder(View itemView) {
            super(itemView);
            // Runs after super so that itemView is set; it fills every @Bind field below or throws
            // if an id is missing.
            ButterKnife.bind(this,itemView);
        }
    }

}
