/*
 * Shows the study tab: labels for city and study direction, plus a list of subjects and courses
 * fetched through a StudyPresenter. initView fills the labels from saved preferences, wires the
 * project picker, then creates the presenter, which requests data using the exam type and
 * direction held in ConfUtils. The presenter reports back through showDialog, showData or error,
 * and showData builds a fresh adapter from the result. While registered on EventBus, from onCreate
 * to onDestroy, an "updateStudy" event re-reads the labels and repeats the request.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.StudyPresenter;
import cyvimex.pth.app.mvp.views.StudyView;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.adapter.StudyrecyclerAdapter;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.BannerView;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class StudyFragment extends BaseFragment implements StudyView {


    @Bind(R.id.tv_city)
    TextView tvCity;
    /**
     * 可启用的项目（与项目页 SwitchProFragment 的图片对应）
     */
    static final String[] PROJECTS = {"普通话等级证书", "教师资格证", "成人高考", "自学考试", "网络教育", "开发教育(电大)"};
    @Bind(R.id.tv_direct)
    TextView tvDirect;
    @Bind(R.id.recycler)
    RecyclerView recycler;

    StudyrecyclerAdapter adapter;

    private List<View> mViews;

    private StudyPresenter presenter;
    int examTypeId;
    /**
     * Static, so every instance shares it; each showData overwrites it with the latest response.
     */
    public static List<SubjectModel.RecommendsEntity> recommends;
    String examDirection;
    String title;
    private Activity context;
    BannerView banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any "updateStudy" event can reach refreshView, and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study, container, false);
    }

    @Override
    public void onResume() {
        // A zero id is treated as not yet loaded, so the saved id is read before the base class
        // resumes.
        if (ConfUtils.UserId == 0) {
            ConfUtils.UserId = PreferenceHelper.readLong("userid");
        }

        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the fragment's own activity when one is already set, and otherwise the one passed
        // in; initView and the presenter use this context later.
        if (getActivity() == null) {
            context = activity;
        } else {
            context = getActivity();
        }
    }


    @Override
    protected void initView() {


        // Saved values use tabs as separators, so a stored "A\tB" is shown as "A-B".
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        // For this project the direction is shown on its own; any other project gets its name as a
        // prefix, e.g. project P and direction D show as "P-D".
        if (ConfUtils.projectName.equals("教师资格证")) {
            if (!PreferenceHelper.readString("mine_direct", "").contains("\t")) {
                tvDirect.setText(PreferenceHelper.readString("mine_direct", ""));
            } else {
                tvDirect.setText(PreferenceHelper.readString("mine_direct", "").replace("\t", "-"));
            }
        } else {
            tvDirect.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct", ""));
        }
        // 点项目名选一个项目，进入项目页（"switchproject"）启用
        tvDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ActionSheetDialog sheet = new ActionSheetDialog(getActivity(), PROJECTS, null);
                sheet.isTitleShow(false).layoutAnimation(null);
                sheet.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The sheet is dismissed first, then the project page opens with the
                        // chosen name.
                        sheet.dismiss();
                        Intent project = new Intent(getActivity(), FragmentToActivity.class);
                        project.putExtra("who", "switchproject");
                        project.putExtra("projectname", PROJECTS[position]);
                        startActivity(project);
                    }
                });
                sheet.show();
            }
        });
        //创建presenter
        initPresenter();
        //初始化布局
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);

    }

    //创建presenter
    private void initPresenter() {
        // setView comes before onViewCreate and DataRequest so that the presenter's callbacks
        // reach this fragment.
        presenter = new StudyPresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        // Copied from ConfUtils when the request is made; refreshView updates only examTypeId.
        examTypeId = ConfUtils.examTypeId;
        LoggerUtils.logE("学习类型id", "------" + examTypeId);
        examDirection = ConfUtils.examDirection;
        presenter.DataRequest(context, examTypeId, examDirection);
    }


    //显示请求到的数据
    @Override
    public void showData(SubjectModel model) {
        // Closes the inherited dialog that showDialog opened for this request.
        dialog.dismiss();
        List<SubjectModel.SubjectAndCoursesEntity> models = model.getSubjectAndCourses();
        recommends = model.getRecommends();//轮播图数据
        // Each response replaces the whole adapter instead of updating the old one.
        adapter = new StudyrecyclerAdapter(models, model.getBagCourses(), context);
        recycler.setAdapter(adapter);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void error() {
        dialog.dismiss();
    }


    /**
     * The message text is not used; the event only starts a refresh.
     */
    @Subscriber(tag = "updateStudy")
    private void refreshView(String message) {

        if (ConfUtils.projectName.equals("教师资格证")) {
            title = PreferenceHelper.readString("mine_direct", "");
            tvDirect.setText(title.replace("\t", "-"));
        } else {
            title = PreferenceHelper.readString("mine_direct", "");
            tvDirect.setText(ConfUtils.projectName + "-" + title);
        }
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));

        examTypeId = ConfUtils.examTypeId;
        // Sends the new examTypeId together with the examDirection saved in initPresenter.
        presenter.DataRequest(context, examTypeId, examDirection);

    }


    @Override
    public void onDestroy() {
        // Stops event delivery before the base class tears the fragment down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

}
