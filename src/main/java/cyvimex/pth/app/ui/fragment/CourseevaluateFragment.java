/*
 * Evaluation page of the course details, listing the evaluations held in the static
 * CourseDetailActivity.userCourseEvals. CreateView inflates the layout and finds the views;
 * initView fills them and shows an empty message instead of the list when the data is null or
 * empty.
 */
package cyvimex.pth.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.activity.CourseDetailActivity;
import cyvimex.pth.app.ui.adapter.EvalsRecyclerAdapter;

/**
 * 课程评价：显示课程详情请求里带回的评价（CourseDetailActivity.userCourseEvals）。
 * 发表评价后详情页重新请求并重建各页，这里随之用新数据显示
 */
public class CourseevaluateFragment extends BaseFragment {

    RecyclerView recyclerEvals;
    TextView tvEvalsEmpty;

    /**
     * Stores courseId in the arguments bundle, so the value survives recreation of the fragment.
     */
    public static BaseFragment newInstance(int courseId) {
        CourseevaluateFragment fragment = new CourseevaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        recyclerEvals = (RecyclerView) view.findViewById(R.id.recycler_evals);
        tvEvalsEmpty = (TextView) view.findViewById(R.id.tv_evals_empty);
        return view;
    }

    @Override
    protected void initView() {
        recyclerEvals.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reads the static list each time the view is built, so it shows whatever the latest
        // detail request stored there.
        if (CourseDetailActivity.userCourseEvals == null || CourseDetailActivity.userCourseEvals.size() == 0) {
            recyclerEvals.setVisibility(View.GONE);
            tvEvalsEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEvalsEmpty.setVisibility(View.GONE);
            recyclerEvals.setVisibility(View.VISIBLE);
            recyclerEvals.setAdapter(new EvalsRecyclerAdapter(CourseDetailActivity.userCourseEvals));
        }
    }
}
