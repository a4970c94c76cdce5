/*
 * Shows a course's teacher, type, hour count and introduction from a single course entity.
 * newInstance stores the entity as a Serializable argument under "subject". initView reads it back
 * and writes each value into the bound text views, so the fragment must be created through
 * newInstance.
 */
package cyvimex.pth.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;

import butterknife.Bind;

/**
 * 课程信息
 */

public class CoursedetailFragment extends BaseFragment {
    @Bind(R.id.tv_teachername)
    TextView tv_teachername;
    @Bind(R.id.tv_coursetype)
    TextView tv_coursetype;
    @Bind(R.id.tv_coursecount)
    TextView tv_coursecount;
    @Bind(R.id.tv_courseintro)
    TextView tv_courseintro;

    /**
     * 新建Fragment类
     * @param model 课程数据实体
     */
    public static BaseFragment newInstance(SubjectModel.SubjectAndCoursesEntity.CoursesEntity model) {
        CoursedetailFragment fragment=new CoursedetailFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("subject", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coursedetail, container, false);
    }

    @Override
    protected void initView() {
        // getArguments() is non-null only for a fragment built by newInstance, and the cast
        // assumes "subject" holds a CoursesEntity.
        SubjectModel.SubjectAndCoursesEntity.CoursesEntity model= (SubjectModel.SubjectAndCoursesEntity.CoursesEntity) getArguments().getSerializable("subject");

        tv_teachername.setText("主讲老师:\t"+model.getTeacherName());
        // Only course type 0 sets a label here; for any other value tv_coursetype keeps the text
        // it had from the layout.
        if(model.getCourseType()==0){
            tv_coursetype.setText("课程类型:\t在线课件");
        }
        tv_coursecount.setText("课程学时:\t"+model.getCourseCount());
        tv_courseintro.setText(model.getIntroduce());
    }
}
