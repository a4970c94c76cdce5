/*
 * Flow tab for projects other than the teacher certificate: it requests the user's course data
 * through CoursePresenter and builds a plain list of header and row views in linearFlow. showData
 * adds up to four kinds of groups (project steps, Mandarin steps, one group per label that has
 * majors, and universities), and each row shows a done or not-done status. Clicking a row stores
 * the chosen id in a static field and opens the settings screen, which reads that id; the
 * "refresh" event posted after saving makes the fragment request the data again. When the reply
 * carries the exam type, it is copied to ConfUtils.examTypeId and "updateStudy" is posted.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.CourseModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.CoursePresenter;
import cyvimex.pth.app.mvp.views.CourseView;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.utils.ConfUtils;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 流程（教师资格证以外的项目）：项目流程步骤、普通话步骤、专业和院校报名。
 * 点一行进入设置页（FragmentToActivity "setsteps"），设置页从这里的静态字段取要保存的id
 */
public class FlowFragment extends BaseFragment implements CourseView {

    /**
     * Static so the settings screen can read them without a reference to this fragment; each holds
     * the last row clicked in its group and keeps that value until another click overwrites it.
     */
    static long projectStepId;
    static int projectMajorId;
    static long mandarinStepId;
    static int universityId;

    Activity activity;
    TopView topviewFlow;
    TextView tvFlowTips;
    TextView tvFlowEmpty;
    LinearLayout linearFlow;

    CoursePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so refresh events still arrive while
        // the tab is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a context for inflating rows and starting requests; it falls back to the passed
        // activity while getActivity is still null.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    public void onResume() {
        // Restores the user id before any request when the shared static has been reset to 0.
        if (ConfUtils.UserId == 0) {
            ConfUtils.UserId = PreferenceHelper.readLong("userid");
        }
        super.onResume();
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow, container, false);
        topviewFlow = (TopView) view.findViewById(R.id.topview_flow);
        tvFlowTips = (TextView) view.findViewById(R.id.tv_flow_tips);
        tvFlowEmpty = (TextView) view.findViewById(R.id.tv_flow_empty);
        linearFlow = (LinearLayout) view.findViewById(R.id.linear_flow);
        return view;
    }

    @Override
    protected void initView() {
        topviewFlow.setTitleText(ConfUtils.projectName);
        topviewFlow.setLeftButtonVisibile(false);
        topviewFlow.setrightButtonVisibile(false);
        presenter = new CoursePresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        // The reply arrives in showData, noCourseData or error.
        presenter.DataRequest(activity);
    }

    @Override
    public void showData(CourseModel courseModel) {
        dialog.dismiss();
        // Clears earlier rows, so a refresh rebuilds the list instead of appending to it.
        linearFlow.removeAllViews();
        CourseModel.DataEntity data = courseModel.getData();
        // Without data only the empty message is turned on, and no groups are built.
        if (data == null) {
            tvFlowEmpty.setVisibility(View.VISIBLE);
            return;
        }
        if (data.getUserExamTypeVO() != null) {
            ConfUtils.examTypeId = data.getUserExamTypeVO().getExamTypeId();
            // Tells the study tab that the exam type may have changed.
            EventBus.getDefault().post("", "updateStudy");
        }
        showTips(data.getFlowTips());

        List<CourseModel.DataEntity.ProjectStepsEntity> projectSteps = data.getProjectSteps();
        if (projectSteps != null && projectSteps.size() > 0) {
            addHeader("报考流程");
            for (final CourseModel.DataEntity.ProjectStepsEntity step : projectSteps) {
                // The time text is preferred over the one-word summary when it is present.
                addRow(step.getStepName(), step.getTimeOneword() != null ? step.getTimeOneword() : step.getOneWord(),
                        step.getStepStatus() == 1 ? "已完成" : "未完成", step.getStepStatus() == 1,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stored before opening, so the settings screen reads the id that
                                // matches this row.
                                projectStepId = step.getProjectStepId();
                                openSteps(step.getHowdoUrl(), "flow", step.getStepName(), step.getTimeOneword(), step.getStepStatus());
                            }
                        });
            }
        }
        List<CourseModel.DataEntity.MandarinStepsEntity> mandarinSteps = data.getMandarinSteps();
        if (mandarinSteps != null && mandarinSteps.size() > 0) {
            addHeader("普通话测试");
            for (final CourseModel.DataEntity.MandarinStepsEntity step : mandarinSteps) {
                addRow(step.getStepName(), step.getOneWord(),
                        step.getStepStatus() == 1 ? "已完成" : "未完成", step.getStepStatus() == 1,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mandarinStepId = step.getMandarinStepId();
                                // Mandarin rows pass the start date as the time.
                                openSteps(step.getHowdoUrl(), "mandarin", step.getStepName(), step.getStartDate(), step.getStepStatus());
                            }
                        });
            }
        }
        List<CourseModel.DataEntity.LabelAndMajorsEntity> labels = data.getLabelAndMajors();
        if (labels != null) {
            for (CourseModel.DataEntity.LabelAndMajorsEntity label : labels) {
                // Labels without majors get no header at all.
                if (label.getProjectMajors() == null || label.getProjectMajors().size() == 0) {
                    continue;
                }
                addHeader(label.getLabelName());
                for (final CourseModel.DataEntity.LabelAndMajorsEntity.ProjectMajorsEntity major : label.getProjectMajors()) {
                    // Major rows have no description; a registration time marks them as
                    // registered, so a non-null time gives "已报名" in the done color.
                    addRow(major.getSubjectName(), null,
                            major.getMregisterTime() != null ? "已报名" : "未报名", major.getMregisterTime() != null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    projectMajorId = major.getProjectMajorId();
                                    // Majors and universities pass status 0; their state travels
                                    // as the registration time instead.
                                    openSteps(major.getDetailUrl(), "major", major.getSubjectName(), major.getMregisterTime(), 0);
                                }
                            });
                }
            }
        }
        List<CourseModel.DataEntity.UniversitiesEntity> universities = data.getUniversities();
        if (universities != null && universities.size() > 0) {
            addHeader("院校");
            for (final CourseModel.DataEntity.UniversitiesEntity university : universities) {
                addRow(university.getUniversityName(), university.getUniversityOne(),
                        university.getUregisterTime() != null ? "已报名" : "未报名", university.getUregisterTime() != null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                universityId = university.getProjectUniversityId();
                                openSteps(university.getDetailUrl(), "university", university.getUniversityName(), university.getUregisterTime(), 0);
                            }
                        });
            }
        }
        // The empty message shows only when no group added any view.
        tvFlowEmpty.setVisibility(linearFlow.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showTips(List<CourseModel.DataEntity.FlowTipsEntity> flowTips) {
        StringBuilder builder = new StringBuilder();
        if (flowTips != null) {
            for (CourseModel.DataEntity.FlowTipsEntity tip : flowTips) {
                if (tip.getTipContent() != null) {
                    // Tips are joined with newlines, and null contents are skipped; for example
                    // "A", null, "B" becomes "A\nB".
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(tip.getTipContent());
                }
            }
        }
        tvFlowTips.setText(builder.toString());
        // The tip bar is hidden when no text was collected.
        tvFlowTips.setVisibility(builder.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addHeader(String title) {
        // Inflated with linearFlow as parent only for its layout params, not attached, then added
        // explicitly.
        TextView header = (TextView) LayoutInflater.from(activity).inflate(R.layout.list_item_flowheader, linearFlow, false);
        header.setText(title);
        linearFlow.addView(header);
    }

    private void addRow(String title, String desc, String status, boolean done, View.OnClickListener listener) {
        View row = LayoutInflater.from(activity).inflate(R.layout.list_item_flow, linearFlow, false);
        ((TextView) row.findViewById(R.id.tv_flow_title)).setText(title);
        TextView tvDesc = (TextView) row.findViewById(R.id.tv_flow_desc);
        // A null or empty description hides that line, so the row shows only the title and status.
        if (desc == null || desc.equals("")) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(desc);
        }
        TextView tvStatus = (TextView) row.findViewById(R.id.tv_flow_status);
        tvStatus.setText(status);
        // Green marks done rows; the others use the content color.
        tvStatus.setTextColor(AppUtils.getColor(done ? R.color.theme_color_green : R.color.theme_color_content));
        row.setOnClickListener(listener);
        linearFlow.addView(row);
    }

    /**
     * 打开设置页，type为flow、mandarin、major，其它值按院校处理
     */
    private void openSteps(String url, String type, String title, String time, int status) {
        Intent intent = new Intent(activity, FragmentToActivity.class);
        intent.putExtra("who", "setsteps");
        // Relative paths are turned into full URLs by dataUrl.
        intent.putExtra("detailurl", dataUrl(url));
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    private String dataUrl(String url) {
        // Null becomes an empty string, and http or https URLs pass through; for example
        // "a/b.html" becomes SERVER_DATAURL + "a/b.html".
        if (url == null) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return ConfUtils.SERVER_DATAURL + url;
    }

    @Override
    public void noCourseData(CourseModel.DataEntity.UserExamTypeVOEntity typeVO) {
        dialog.dismiss();
        if (typeVO != null) {
            ConfUtils.examTypeId = typeVO.getExamTypeId();
            EventBus.getDefault().post("", "updateStudy");
        }
        // Clears rows and tips, so nothing stale remains next to the empty message.
        linearFlow.removeAllViews();
        tvFlowTips.setVisibility(View.GONE);
        tvFlowEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog() {
        // Tabs are kept added but hidden, so a hidden tab loads without showing the loading
        // dialog.
        if (!isHidden()) {
            dialog.show();
        }
    }

    @Override
    public void error() {
        dialog.dismiss();
        // Earlier rows stay on failure; the empty message appears only when nothing had been
        // loaded.
        if (linearFlow.getChildCount() == 0) {
            tvFlowEmpty.setVisibility(View.VISIBLE);
        }
    }

    //设置页保存后、地市或方向修改后重新加载
    @Subscriber(tag = "refresh")
    void refreshFlow(String status) {
        // presenter is created in initView, so events that arrive before the view is built are
        // ignored.
        if (presenter != null) {
            presenter.DataRequest(activity);
        }
    }
}
