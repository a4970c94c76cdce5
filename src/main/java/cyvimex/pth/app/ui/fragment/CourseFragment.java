/*
 * Shows a five-stage flow of steps (letters A to E) for the user, with a wave gauge of overall
 * progress, and lets the user mark each step done or undo it. The CoursePresenter fetches the
 * course and calls back showData. showData splits the steps into five lists, counts the finished
 * steps per stage and fills the static map in StepStatusModel, keyed by the names in stepname.
 * Tabs, row builders and click handlers all read and write that shared map, where a step is 0 (not
 * reached, icon hidden), 2 (current, warning icon) or 1 (done, pass icon). Each done or undo
 * action changes the map, redraws the stage, moves its counter, refreshes the gauge and posts the
 * change through setStepRequest. EventBus events can reset and reload everything, or set A1, B3,
 * C4 and D4 from elsewhere.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.BaseStepModel;
import cyvimex.pth.app.Model.CourseModel;
import cyvimex.pth.app.Model.StepStatusModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.CoursePresenter;
import cyvimex.pth.app.mvp.views.CourseView;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.ResultsActivity;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.DialogUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 流程
 */
public class CourseFragment extends BaseFragment implements CourseView {
    /**
     * Last model passed to showData. The step click handlers and setStepRequest read the user exam
     * type and the province URLs from it. Rows only exist after showData has run, so it is set
     * before any row can be clicked.
     */
    CourseModel data;

    @Bind(R.id.linear_tabindicator)
    LinearLayout linearTabindicator;

    @Bind(R.id.linear_step)
    LinearLayout linear_step;

    @Bind(R.id.waveview)
    WaveLoadingView waveView;

    @Bind(R.id.tv_city)
    TextView tvCity;

    @Bind(R.id.tv_direct)
    TextView tvDirect;

    @Bind(R.id.img_wechatadd)
    ImageView imgWechatadd;

    @Bind(R.id.linear_ad)
    LinearLayout linearAd;

    @Bind(R.id.tv_flowtips)
    TextView tv_flowtips;

    /**
     * Each of these holds only the most recently inflated row of its stage, because the
     * showLinearStep methods reassign it on every loop pass. The rows themselves live as children
     * of linear_step.
     */
    LinearLayout linear_A;
    LinearLayout linear_B;
    LinearLayout linear_C;
    LinearLayout linear_D;
    LinearLayout linear_E;

    /**
     * Tab containers in tab order, filled by initTabs. Index i here matches tabs, liuchengs and
     * the pos given to tabOnClick, and resetView and hightLightView depend on that alignment.
     */
    List<LinearLayout> linearLayouts;

    Activity activity;

    /**
     * totalProgress is the gauge value from refreshWaterView. The stage fields below count
     * finished steps per stage, taken from the server flags in showData and moved by one on each
     * done or undo action. Their expected ranges follow the step counts: A and B up to 3, C and D
     * up to 5, E up to 4.
     */
    private int totalProgress;
    private int stepAprogress;
    private int stepBprogress;
    private int stepCprogress;
    private int stepDprogress;
    private int stepEprogress;

    /**
     * Created in initPresenter; refreshRequst reuses it for every later reload.
     */
    CoursePresenter presenter;

    private String wechatId;
    private String remindContent;

    /**
     * Five tab labels and the stage letters shown under them. hightLightView and resetView index
     * both lists by tab position, so each must keep exactly five entries.
     */
    List<String> tabs = Arrays.asList("报考", "笔试", "面试", "普通话", "领证");
    List<String> liuchengs = Arrays.asList("A", "B", "C", "D", "E");

    /**
     * Steps per stage, A to E in order. showData puts exam steps 0-2 in stepList1, 3-5 in
     * stepList2 and the rest in stepList3, and fills stepList4 and stepList5 from the mandarin and
     * certification steps. These lists are only appended to, so refreshRequst or the no-data OK
     * handler clears them before new data is loaded.
     */
    List<BaseStepModel> stepList1;
    List<BaseStepModel> stepList2;
    List<BaseStepModel> stepList3;
    List<BaseStepModel> stepList4;
    List<BaseStepModel> stepList5;

    /**
     * Labels for the three action cells of a row. step1 is used for the A1 row, step3 for the B3,
     * C4 and D4 rows, and step2 for every other row.
     */
    private String[] step1 = {"报考必读", "报考条件", "设置学历"};
    private String[] step2 = {"提醒", "如何做", "设置完成"};
    private String[] step3 = {"提醒", "如何做", "设置成绩"};
    /**
     * The 20 keys of the shared status map, grouped by stage: A at indexes 0-2, B 3-5, C 6-10, D
     * 11-15, E 16-19. The view handlers and tab code add the stage offset (3, 6, 11 or 16) to a
     * row position to find its key. showData writes the server statuses in this same order.
     */
    private String[] stepname = {"A1", "A2", "A3",
            "B1", "B2", "B3",
            "C1", "C2", "C3", "C4", "C5",
            "D1", "D2", "D3", "D4", "D5",
            "E1", "E2", "E3", "E4"};
    /**
     * Paired index for index with stepname and stored as each model's pid; for example B1 gets A3
     * and E1 gets C5+D5, while A1 and D1 carry 1. Both arrays must stay 20 long and aligned, since
     * showData walks them with one index.
     */
    private String[] pids = {"1", "A1", "A2", "A3",
            "B1", "B2", "B3",
            "C1", "C2", "C3", "C4",
            "1", "D1", "D2", "D3", "D4",
            "C5+D5",
            "E1", "E2", "E3"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops event delivery to this instance once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    public void onResume() {
        // Restores the user id saved in preferences whenever the shared value is 0, before the
        // base class resumes.
        if (ConfUtils.UserId == 0) {
            ConfUtils.UserId = PreferenceHelper.readLong("userid");
        }
        super.onResume();
    }

    @Override
    protected void initView() {
        // The tip text gets one extra space and the icon image is spanned over that last
        // character. For a tip of length n the span covers n to n+1, so the icon appears after the
        // text rather than replacing any of it.
        ImageSpan span = new ImageSpan(getActivity(), R.drawable.icon_admore);//需要显示的图片
        SpannableString spanStr = new SpannableString(AppMainActivity.tips + " ");
        spanStr.setSpan(span, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_flowtips.setText(spanStr);

        // Order matters. initData creates linearLayouts and the step lists that initTabs,
        // resetView and the presenter callbacks use. initTabs must fill linearLayouts before
        // resetView and hightLightView(0) index it, and tab A is then shown selected.
        initData();
        initPresenter();
        initTabs();
        resetView();
        hightLightView(0);
    }

    // 请求微信号
    private void wechatRequest() {
        // Posts the user id and, on a code 0 reply, stores the remind text in
        // ConfUtils.wechatContent and keeps the wechat id. The ad image's visibility is set by
        // both field checks, and the wechatId check comes last, so it decides. Example:
        // remindContent present and wechatId null leaves the image GONE.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "wechat";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("微信公众号失败", responseString + "");
                // A failed request hides the image, so the ad dialog in onClick cannot be opened
                // from it.
                imgWechatadd.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("微信公众号成功", responseString + "");
                try {
                    // Only a 200 reply whose data.code is 0 is read, and data.data holds the two
                    // optional fields. A parse error is only printed and leaves the image's
                    // visibility as it was.
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data");
                            if (!object.isNull("remindContent")) {
                                remindContent = object.getString("remindContent");
                                ConfUtils.wechatContent = remindContent;
                                imgWechatadd.setVisibility(View.VISIBLE);
                            } else {
                                imgWechatadd.setVisibility(View.GONE);
                            }
                            if (!object.isNull("wechatId")) {
                                wechatId = object.getString("wechatId");
                                imgWechatadd.setVisibility(View.VISIBLE);
                            } else {
                                imgWechatadd.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts the per-stage counts into a 0-100 percentage. A and E weigh 3 per step, while B, C
     * and D use the ladders below, and any count outside the listed values adds 0. With every step
     * done the sum is 3*3 + 25 + 28 + 26 + 4*3 = 100.
     */
    private void refreshWaterView() {
        int pBAll = 0;
        // Stage B ladder: 1, 2 and 3 finished steps give 3, 18 and 25.
        if (stepBprogress == 1) {
            pBAll = 3;
        } else if (stepBprogress == 2) {
            pBAll = 18;
        } else if (stepBprogress == 3) {
            pBAll = 25;
        }
        int pCAll = 0;
        // Stage C ladder: 1 to 5 finished steps give 3, 6, 15, 25 and 28.
        if (stepCprogress == 1) {
            pCAll = 3;
        } else if (stepCprogress == 2) {
            pCAll = 6;
        } else if (stepCprogress == 3) {
            pCAll = 15;
        } else if (stepCprogress == 4) {
            pCAll = 25;
        } else if (stepCprogress == 5) {
            pCAll = 28;
        }
        int pDAll = 0;
        // Stage D ladder: 1 to 5 finished steps give 3, 6, 16, 23 and 26.
        if (stepDprogress == 1) {
            pDAll = 3;
        } else if (stepDprogress == 2) {
            pDAll = 6;
        } else if (stepDprogress == 3) {
            pDAll = 16;
        } else if (stepDprogress == 4) {
            pDAll = 23;
        } else if (stepDprogress == 5) {
            pDAll = 26;
        }
        // Example: A at 3, B at 2 and the rest at 0 gives 9 + 18 = 27, which the gauge shows as
        // 27%.
        totalProgress = stepAprogress * 3 + pBAll + pCAll + pDAll + stepEprogress * 3;
        waveView.setProgressValue(totalProgress);
        waveView.setCenterTitle(totalProgress + "%");
    }

    /**
     * Wires the presenter to this view and starts the first course request with the attached
     * activity. As a CourseView, this fragment offers showDialog, showData, noCourseData and error
     * for the presenter to call.
     */
    private void initPresenter() {
        presenter = new CoursePresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        presenter.DataRequest(activity);
    }

    /**
     * Creates the empty containers only. It must run before anything that adds to or reads them,
     * which is why initView calls it first.
     */
    private void initData() {
        linearLayouts = new ArrayList<>();
        stepList1 = new ArrayList<>();
        stepList2 = new ArrayList<>();
        stepList3 = new ArrayList<>();
        stepList4 = new ArrayList<>();
        stepList5 = new ArrayList<>();
    }

    // 高亮选中的Tab
    private void hightLightView(int pos) {
        // Marks tab pos as selected: white background, green texts and the selected flow icon.
        // Children are read by position (0 the tab text, 1 the icon, 2 the stage letter), so
        // tab_item must keep that order. pos must be in 0-4, matching linearLayouts and both label
        // lists.
        linearLayouts.get(pos).setBackgroundColor(getResources().getColor(R.color.theme_color_white));
        int childCount = linearLayouts.get(pos).getChildCount();
        if (childCount > 0) {
            View tabText = linearLayouts.get(pos).getChildAt(0);
            if (tabText instanceof TextView) {
                ((TextView) tabText).setText(tabs.get(pos));
                ((TextView) tabText).setTextColor(getResources().getColor(R.color.theme_color_green));
            }
            View img = linearLayouts.get(pos).getChildAt(1);
            if (img instanceof ImageView) {
                img.setBackgroundResource(R.drawable.flow_selected);
            }

            View stageText = linearLayouts.get(pos).getChildAt(2);
            if (stageText instanceof TextView) {
                ((TextView) stageText).setText(liuchengs.get(pos));
                ((TextView) stageText).setTextColor(getResources().getColor(R.color.theme_color_green));
            }
        }
    }

    /**
     * Keeps an Activity reference used for inflating, dialogs, intents and HTTP posts.
     * getActivity() is taken when it already returns one, otherwise the attached argument.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    // 初始化Tab
    private void initTabs() {
        // Inflates one tab per label. The loop index is at once the view's insertion index, its
        // slot in linearLayouts and the pos its tabOnClick receives, so all three stay aligned.
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout container = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tab_item, null);
            // 均等分的根据
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            TextView tab = (TextView) container.findViewById(R.id.tv_tab);
            TextView liucheng = (TextView) container.findViewById(R.id.tv_liucheng);
            ImageView view = (ImageView) container.findViewById(R.id.img_flow);
            tab.setText(tabs.get(i));
            liucheng.setText(liuchengs.get(i));

            container.setOnClickListener(new tabOnClick(i));
            linearLayouts.add(container);
            linearTabindicator.addView(container, i, lp);
        }
    }

    /**
     * Tapping the ad image opens the dialog that DialogUtils builds for it.
     */
    @OnClick(R.id.img_wechatadd)
    public void onClick() {
        DialogUtils.wechatAdDialog(getActivity());
    }


    int index = 0;

    /**
     * Puts every tab back in the unselected look: dark green background, white texts and the
     * normal icon. It reads the same child order as hightLightView, and callers then highlight one
     * tab.
     */
    void resetView() {
        for (int i = 0; i < tabs.size(); i++) {
            linearLayouts.get(i).setBackgroundColor(AppUtils.getColor(R.color.theme_color_darkgreen));
            int childCount = linearLayouts.get(i).getChildCount();
            if (childCount > 0) {
                View tabText = linearLayouts.get(i).getChildAt(0);
                if (tabText instanceof TextView) {
                    ((TextView) tabText).setText(tabs.get(i));
                    ((TextView) tabText).setTextColor(getResources().getColor(R.color.theme_color_white));
                }
                View img = linearLayouts.get(i).getChildAt(1);
                if (img instanceof ImageView) {
                    img.setBackgroundResource(R.drawable.flow_normal);
                }
                View stageText = linearLayouts.get(i).getChildAt(2);
                if (stageText instanceof TextView) {
                    ((TextView) stageText).setText(liuchengs.get(i));
                    ((TextView) stageText).setTextColor(getResources().getColor(R.color.theme_color_white));
                }
            }
        }
    }

    /**
     * Handles a course reply with no flow data. It closes the loading dialog, records the exam
     * type if one is given and posts updateStudy, then shows a notice. Only the OK button clears
     * the step area, counters and lists and redraws tab A at 0%.
     */
    @Override
    public void noCourseData(CourseModel.DataEntity.UserExamTypeVOEntity userExamTypeVO) {
        // The isShowing check lets this run whether or not the loading dialog is up.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (userExamTypeVO != null) {
            // The exam type id is saved to ConfUtils even without flow data, and updateStudy is
            // posted on EventBus only when a type is given.
            ConfUtils.examTypeId = userExamTypeVO.getExamTypeId();
            if (userExamTypeVO.getExamDirection() == null) {
            }
            EventBus.getDefault().post("", "updateStudy");
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("暂无流程数据");
        builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Same reset as refreshRequst without the new request. It leaves the
                        // counters at 0 and the lists empty, so a later showData starts from a
                        // clean state.
                        dialogInterface.dismiss();
                        linear_step.removeAllViews();
                        totalProgress = 0;
                        stepAprogress = 0;
                        stepBprogress = 0;
                        stepCprogress = 0;
                        stepDprogress = 0;
                        stepEprogress = 0;
                        stepList1.clear();
                        stepList2.clear();
                        stepList3.clear();
                        stepList4.clear();
                        stepList5.clear();
                        resetView();
                        hightLightView(0);
                        refreshWaterView();
                    }
                });
        builder.show();
    }

    /**
     * Rebuilds state from a fresh model: header texts, the five step lists, the progress counters,
     * the shared status map and finally stage A's rows. It appends and increments without
     * clearing, so it expects the lists empty and the counters at 0, as after initData,
     * refreshRequst or the no-data OK handler.
     */
    @Override
    public void showData(CourseModel model) {
        // Kept for the click handlers, which read the user exam type id and province URLs from it
        // later.
        data = model;

        dialog.dismiss();

        if (model.getData() != null) {
            String title = "";
            if (model.getData().getUserExamTypeVO() != null) {
                ConfUtils.examTypeId = model.getData().getUserExamTypeVO().getExamTypeId();
                // The title is the exam type name alone, or name-direction when a direction is
                // set. The saved city has its tabs turned into dashes, so X\tY is shown as X-Y.
                if (model.getData().getUserExamTypeVO().getExamDirection() == null) {
                    title = model.getData().getUserExamTypeVO().getExamTypeName();
                } else {
                    title = model.getData().getUserExamTypeVO().getExamTypeName() + "-" + model.getData().getUserExamTypeVO().getExamDirection();
                }
                tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
                tvDirect.setText(title);
                // updateStudy is posted only when an exam type is present; without one both header
                // texts are cleared.
                EventBus.getDefault().post("", "updateStudy");
            } else {
                tvCity.setText("");
                tvDirect.setText("");
            }

            // Exam steps are split by index: 0-2 go to stage A, 3-5 to B and every later one to C,
            // so with 11 exam steps C gets 5. The split relies on the server sending them in flow
            // order.
            for (int i = 0; i < model.getData().getExamSteps().size(); i++) {
                int id = model.getData().getExamSteps().get(i).getExamStepId();
                int batchId = model.getData().getExamSteps().get(i).getExamBatchId();
                String stepname = model.getData().getExamSteps().get(i).getStepName();
                String oneword = model.getData().getExamSteps().get(i).getOneWord();
                String startdate = model.getData().getExamSteps().get(i).getStartDate();
                String enddate = model.getData().getExamSteps().get(i).getEndDate();
                String howdourl = model.getData().getExamSteps().get(i).getHowdoUrl();
                String inactiveDesc = model.getData().getExamSteps().get(i).getInactiveDesc();

                // Every branch builds the same BaseStepModel; only the target list differs.
                if (i < 3) {
            /*
            * 报考
            * */
                    BaseStepModel bkStep = new BaseStepModel(id, batchId, stepname, oneword, startdate, enddate, howdourl, inactiveDesc);
                    stepList1.add(bkStep);
                } else if (i > 2 && i < 6) {
            /*
            * 笔试
            * */
                    BaseStepModel bkStep = new BaseStepModel(id, batchId, stepname, oneword, startdate, enddate, howdourl, inactiveDesc);
                    stepList2.add(bkStep);
                } else {
            /*
            *面试
            * */
                    BaseStepModel bkStep = new BaseStepModel(id, batchId, stepname, oneword, startdate, enddate, howdourl, inactiveDesc);
                    stepList3.add(bkStep);
                }
            }
            // Each mandarin step becomes one stage D row, keyed by its batch id, with no exam
            // batch id.
            for (int i = 0; i < model.getData().getMandarinSteps().size(); i++) {
                int mandId = model.getData().getMandarinSteps().get(i).getMandarinExamBatchId();
                String stepname = model.getData().getMandarinSteps().get(i).getStepName();
                String oneword = model.getData().getMandarinSteps().get(i).getOneWord();
                String startdate = model.getData().getMandarinSteps().get(i).getStartDate();
                String enddate = model.getData().getMandarinSteps().get(i).getEndDate();
                String howdourl = model.getData().getMandarinSteps().get(i).getHowdoUrl();
                String inactiveDesc = model.getData().getMandarinSteps().get(i).getInactiveDesc();
                /*
                * 普通话
                * */
                BaseStepModel pthStep = new BaseStepModel(mandId, stepname, oneword, startdate, enddate, howdourl, inactiveDesc);
                stepList4.add(pthStep);
            }
            // Each certification step becomes one stage E row; this constructor takes the batch id
            // as a string.
            for (int i = 0; i < model.getData().getCertificationSteps().size(); i++) {
                int cerId = model.getData().getCertificationSteps().get(i).getCertificationBatchId();
                String stepname = model.getData().getCertificationSteps().get(i).getStepName();
                String oneword = model.getData().getCertificationSteps().get(i).getOneWord();
                String startdate = model.getData().getCertificationSteps().get(i).getStartDate();
                String enddate = model.getData().getCertificationSteps().get(i).getEndDate();
                String howdourl = model.getData().getCertificationSteps().get(i).getHowdoUrl();
                String inactiveDesc = model.getData().getCertificationSteps().get(i).getInactiveDesc();
                /*
                *领证
                * */
                BaseStepModel lzStep = new BaseStepModel(String.valueOf(cerId), stepname, oneword, startdate, enddate, howdourl, inactiveDesc);
                stepList5.add(lzStep);
            }

            // Null flags skip the counting and start every step at 0 in the branch below.
            CourseModel.DataEntity.UserFlowStatusEntity status = model.getData().getUserFlowStatus();
            if (status != null) {
                // Each nonzero server flag counts as one finished step in its stage. The counts
                // are added onto the current field values, which is why they must start at 0.
                if (status.getA1ApplyConfition() != 0) {
                    stepAprogress = stepAprogress + 1;
                }
                if (status.getA2InternetApplyCondition() != 0) {
                    stepAprogress = stepAprogress + 1;
                }
                if (status.getA3SiteConfirm() != 0) {
                    stepAprogress = stepAprogress + 1;
                }
                if (status.getB1PrintTicket() != 0) {
                    stepBprogress = stepBprogress + 1;
                }
                if (status.getB2InterviewExam() != 0) {
                    stepBprogress = stepBprogress + 1;
                }
                if (status.getB3InterviewGrade() != 0) {
                    stepBprogress = stepBprogress + 1;
                }
                if (status.getC1InterviewSign() != 0) {
                    stepCprogress = stepCprogress + 1;
                }
                if (status.getC2InterviewConfirm() != 0) {
                    stepCprogress = stepCprogress + 1;
                }
                if (status.getC3InterviewExam() != 0) {
                    stepCprogress = stepCprogress + 1;
                }
                if (status.getC4InterviewGrade() != 0) {
                    stepCprogress = stepCprogress + 1;
                }
                if (status.getC5RegularProve() != 0) {
                    stepCprogress = stepCprogress + 1;
                }
                if (status.getD1MandarinSign() != 0) {
                    stepDprogress = stepDprogress + 1;
                }
                if (status.getD2MandarinConfirm() != 0) {
                    stepDprogress = stepDprogress + 1;
                }
                if (status.getD3MandarinExam() != 0) {
                    stepDprogress = stepDprogress + 1;
                }
                if (status.getD4MandarinGrade() != 0) {
                    stepDprogress = stepDprogress + 1;
                }
                if (status.getD5MandarinProve() != 0) {
                    stepDprogress = stepDprogress + 1;
                }
                if (status.getE1TeacherApply() != 0) {
                    stepEprogress = stepEprogress + 1;
                }
                if (status.getE2Check() != 0) {
                    stepEprogress = stepEprogress + 1;
                }
                if (status.getE3TeacherReview() != 0) {
                    stepEprogress = stepEprogress + 1;
                }
                if (status.getE4GetCertificate() != 0) {
                    stepEprogress = stepEprogress + 1;
                }
                // The gauge is refreshed here only when flags exist; otherwise it keeps whatever
                // the counters already show.
                refreshWaterView();

                // Status strings in the exact order of stepname, so strings.get(i) belongs to
                // stepname[i]. Each int becomes its decimal text, so a flag of 1 is stored as 1
                // and compared later as the string "1".
                List<String> strings = new ArrayList<>();
                strings.clear();
                strings.add("" + status.getA1ApplyConfition());
                strings.add("" + status.getA2InternetApplyCondition());
                strings.add("" + status.getA3SiteConfirm());

                strings.add("" + status.getB1PrintTicket());
                strings.add("" + status.getB2InterviewExam());
                strings.add("" + status.getB3InterviewGrade());

                strings.add("" + status.getC1InterviewSign());
                strings.add("" + status.getC2InterviewConfirm());
                strings.add("" + status.getC3InterviewExam());
                strings.add("" + status.getC4InterviewGrade());
                strings.add("" + status.getC5RegularProve());

                strings.add("" + status.getD1MandarinSign());
                strings.add("" + status.getD2MandarinConfirm());
                strings.add("" + status.getD3MandarinExam());
                strings.add("" + status.getD4MandarinGrade());
                strings.add("" + status.getD5MandarinProve());

                strings.add("" + status.getE1TeacherApply());
                strings.add("" + status.getE2Check());
                strings.add("" + status.getE3TeacherReview());
                strings.add("" + status.getE4GetCertificate());

                // Clears the shared static map, then registers one StepStatusModel per step name
                // with its pid and server status. Every later lookup by name expects these 20
                // entries to be present.
                StepStatusModel.getMaps().clear();
                for (int i = 0; i < stepname.length; i++) {
                    String pid = pids[i];
                    StepStatusModel statusModel = new StepStatusModel();
                    statusModel.setStepname(stepname[i]);
                    statusModel.setPid(pid);
                    statusModel.setStepstatus(strings.get(i));
                    statusModel.setModelMap(stepname[i], statusModel);
                }
            } else {
                // Without flags every step starts at 0, so the promotion below makes A1 the
                // current step.
                StepStatusModel.getMaps().clear();
                for (int i = 0; i < stepname.length; i++) {
                    String pid = pids[i];
                    StepStatusModel statusModel = new StepStatusModel();
                    statusModel.setStepname(stepname[i]);
                    statusModel.setPid(pid);
                    statusModel.setStepstatus("0");
                    statusModel.setModelMap(stepname[i], statusModel);
                }
            }

            // Promotes stage A before drawing. A1 becomes current (2) when it is still 0, and A2
            // or A3 become current when they are 0 and their parent is done (1). Example: A1 at 1
            // and A2 at 0 gives A2 the value 2, and its row shows the warning icon.
            if (stepList1.size() != 0) {
                for (int i = 0; i < stepList1.size(); i++) {
                    if (i == 0) {
                        if (StepStatusModel.getMaps().get(stepname[i]).getStepstatus().equals("0")) {
                            StepStatusModel statusModel1 = StepStatusModel.getMaps().get(stepname[i]);
                            statusModel1.setStepstatus("2");
                            statusModel1.setModelMap(stepname[i], statusModel1);
                        }
                    } else {
                        if (StepStatusModel.getMaps().get(stepname[i]).getStepstatus().equals("0")) {
                            StepStatusModel parent = StepStatusModel.getMaps().get(stepname[i]).getParent(stepname[i]);
                            if (parent.getStepstatus().equals("1")) {
                                setCurrentstep(stepname[i], "2");
                            }
                        }
                    }
                }
                // Only stage A rows are drawn here; the other stages are drawn when their tab is
                // tapped.
                showLinearStepA();
            }
        }
    }

/**
 * Click handler for a stage A row's status icon and third cell. pos is both the row index and the
 * stepname index, since stage A starts at 0. Row 0 opens the degree chooser instead of the status
 * dialog.
 */
class viewOnClick implements View.OnClickListener{
    int pos;

    public viewOnClick(int i) {
        this. pos=i;
    }

    @Override
    public void onClick(View view) {
        // The builder starts with the generic status message; the branches below replace it or add
        // buttons.
        final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setForceFullScreenWidth(true);
        builder.setMessage(AppUtils.getString(R.string.str_stepstatus));
        // status is the step's own code, parent the step before it and child the following step. The
        // checks below allow a change only when the parent is done and the child is not.
        String status = StepStatusModel.getMaps().get(stepname[pos]).getStepstatus();
        StepStatusModel parent = StepStatusModel.getMaps().get(stepname[pos]).getParent(stepname[pos]);
        StepStatusModel child = StepStatusModel.getMaps().get(stepname[pos]).getChildren(stepname[pos]);
        // A1 is changed through ChooseDirectDegreeAcitivty, started with type degree and islogin
        // false, so no dialog is shown for it here.
        if (pos == 0) {
            Intent degreeIntent = new Intent(activity, ChooseDirectDegreeAcitivty.class);
            degreeIntent.putExtra("type", "degree");
            degreeIntent.putExtra("islogin", false);
            startActivity(degreeIntent);
        } else {
            // A parent still at 0 or 2 blocks any change and shows the previous-step message, and
            // a child already at 1 blocks an undo. Only when neither holds does the step's own
            // status pick the buttons.
            if (parent.getStepstatus().equals("0") || parent.getStepstatus().equals("2")) {
                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                if (child.getStepstatus().equals("1")) {
                    builder.setMessage("请先撤销上一步状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    // At status 2 (current), the negative button only closes and the positive
                    // marks the step done. At status 1 (done), the negative undoes it and the
                    // positive only closes. A status 0 step reaching this point gets the dialog
                    // with no buttons added.
                    if (status.equals("2")) {
                        builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The map changes first and the rows are redrawn from it, so the
                                // new icons match. The counter, gauge and server report follow,
                                // and the report sends column aN with 1, e.g. a2 for row 1.
                                setAstep(stepname[pos], "1", "2");
                                linear_step.removeAllViews();
                                stepAprogress = stepAprogress + 1;
                                refreshWaterView();
                                showLinearStepA();
                                stepDoneOrUndone(pos, "a", 1);
                            }
                        });
                    } else if (status.equals("1")) {
                        builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Undo puts the step back to current and its child to not reached,
                                // then lowers the count and reports 0.
                                setAstep(stepname[pos], "2", "0");
                                linear_step.removeAllViews();
                                stepAprogress = stepAprogress - 1;
                                refreshWaterView();
                                showLinearStepA();
                                stepDoneOrUndone(pos, "a", 0);
                            }
                        });
                        builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    builder.show();
                }
            }
        }
    }
}

    /**
     * Switches the selected tab and redraws the step area for that stage. Before drawing, each
     * stage promotes its steps that are still 0 and whose parent is done to current (2), so the
     * rows show the right icons.
     */
    class tabOnClick implements View.OnClickListener {
        int pos;

        public tabOnClick(int i) {
            pos = i;
        }

        @Override
        public void onClick(View view) {
            // All tabs are reset first, then only the tapped one is highlighted.
            resetView();
            hightLightView(pos);
            switch (pos) {
                case 0:
                    // The rows are replaced only when the stage has steps.
                    if (stepList1.size() != 0) {
                        linear_step.removeAllViews();
                        showLinearStepA();
                    }
                    break;
                case 1:
                    if (stepList2.size() != 0) {
                        linear_step.removeAllViews();
                        for (int i = 0; i < stepList2.size(); i++) {
                            // Stage B keys start at index 3, so row i maps to stepname[i + 3]. A
                            // null parent is skipped rather than treated as done.
                            if (StepStatusModel.getMaps().get(stepname[i + 3]).getStepstatus().equals("0")) {
                                StepStatusModel parent = StepStatusModel.getMaps().get(stepname[i + 3]).getParent(stepname[i + 3]);
                                if (parent != null && parent.getStepstatus().equals("1")) {
                                    setCurrentstep(stepname[i + 3], "2");
                                }
                            }
                        }
                        showLinearStepB();
                    }
                    break;
                case 2:
                    if (stepList3.size() != 0) {
                        linear_step.removeAllViews();
                        for (int i = 0; i < stepList3.size(); i++) {
                            // Stage C keys start at index 6, so row i maps to stepname[i + 6],
                            // with the same promotion rule as stage B.
                            if (StepStatusModel.getMaps().get(stepname[i + 6]).getStepstatus().equals("0")) {
                                StepStatusModel parent = StepStatusModel.getMaps().get(stepname[i + 6]).getParent(stepname[i + 6]);
                                if (parent != null && parent.getStepstatus().equals("1")) {
                                    setCurrentstep(stepname[i + 6], "2");
                                }
                            }
                        }
                        showLinearStepC();
                    }
                    break;
                case 3:
                    if (stepList4.size() != 0) {
                        linear_step.removeAllViews();
                        for (int i = 0; i < stepList4.size(); i++) {
                            // D1 (index 11) is made current whenever it is 0, with no parent
                            // check; the pid table gives D1 the value 1, as it does A1. A later D
                            // step with no parent returns from the whole handler before the rows
                            // are drawn.
                            if (i == 0) {
                                if (StepStatusModel.getMaps().get(stepname[i + 11]).getStepstatus().equals("0")) {
                                    StepStatusModel statusModel1 = StepStatusModel.getMaps().get(stepname[i + 11]);
                                    statusModel1.setStepstatus("2");
                                    statusModel1.setModelMap(stepname[i + 11], statusModel1);
                                }
                            } else {
                                if (StepStatusModel.getMaps().get(stepname[i + 11]).getStepstatus().equals("0")) {
                                    StepStatusModel parent = StepStatusModel.getMaps().get(stepname[i + 11]).getParent(stepname[i + 11]);
                                    if (parent == null)
                                        return;
                                    if (parent.getStepstatus().equals("1")) {
                                        setCurrentstep(stepname[i + 11], "2");
                                    }
                                }
                            }
                        }
                        showLinearStepD();
                    }
                    break;
                case 4:
                    if (stepList5.size() != 0) {
                        linear_step.removeAllViews();
                        for (int i = 0; i < stepList5.size(); i++) {
                            // E1 (index 16) becomes current only when C5 (index 10) and D5 (index
                            // 15) are both 1, matching its pid C5+D5. Later E steps follow their
                            // own parent as in the other stages.
                            if (i == 0) {
                                if (StepStatusModel.getMaps().get(stepname[10]).getStepstatus().equals("1") &&
                                        StepStatusModel.getMaps().get(stepname[15]).getStepstatus().equals("1")) {
                                    if (StepStatusModel.getMaps().get(stepname[i + 16]).getStepstatus().equals("0")) {
                                        StepStatusModel statusModel1 = StepStatusModel.getMaps().get(stepname[i + 16]);
                                        statusModel1.setStepstatus("2");
                                        statusModel1.setModelMap(stepname[i + 16], statusModel1);
                                    }
                                }
                            } else {
                                if (StepStatusModel.getMaps().get(stepname[i + 16]).getStepstatus().equals("0")) {
                                    StepStatusModel parent = StepStatusModel.getMaps().get(stepname[i + 16]).getParent(stepname[i + 16]);
                                    if (parent.getStepstatus().equals("1")) {
                                        setCurrentstep(stepname[i + 16], "2");
                                    }
                                }
                            }
                        }
                        showLinearStepE();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Sets one step's status and puts the same object back under its name, leaving its neighbours
     * untouched. The name must already be in the map.
     */
    public void setCurrentstep(String stepname, String status) {
        StepStatusModel statusModel1 = StepStatusModel.getMaps().get(stepname);
        statusModel1.setStepstatus(status);
        StepStatusModel.getMaps().put(stepname, statusModel1);
    }

    /**
     * Sets a step's status and, if getChildren returns a step, sets that step to nextStatus and
     * stores it under its own name. Finishing passes (1, 2) so the next step becomes current, and
     * undoing passes (2, 0) so the step is current again and the next one is not reached.
     */
    public void setAstep(String stepname, String status, String nextStatus) {
        StepStatusModel statusModel1 = StepStatusModel.getMaps().get(stepname);
        statusModel1.setStepstatus(status);
        StepStatusModel.getMaps().put(stepname, statusModel1);
        StepStatusModel child = statusModel1.getChildren(stepname);
        if (child != null) {
            child.setStepstatus(nextStatus);
            StepStatusModel.getMaps().put(child.getStepname(), child);
        }
    }

    /**
     * Maps a row position and stage letter to the server column name, the letter followed by
     * position + 1: (0, a) gives a1 and (2, b) gives b3. At positions 0-2 an unmatched letter
     * falls through to e. At 3 anything other than c or d maps to e4, at 4 only c and d send a
     * request, and any other pos sends nothing.
     */
    private void stepDoneOrUndone(int pos, String step, int status) {
        if (pos == 0) {
            if (step.equals("a")) {
                setStepRequest("a1", status);
            } else {
                if (step.equals("b")) {
                    setStepRequest("b1", status);
                } else {
                    if (step.equals("c")) {
                        setStepRequest("c1", status);
                    } else {
                        if (step.equals("d")) {
                            setStepRequest("d1", status);
                        } else {
                            setStepRequest("e1", status);
                        }
                    }
                }
            }
        } else {
            if (pos == 1) {
                if (step.equals("a")) {
                    setStepRequest("a2", status);
                } else {
                    if (step.equals("b")) {
                        setStepRequest("b2", status);
                    } else {
                        if (step.equals("c")) {
                            setStepRequest("c2", status);
                        } else {
                            if (step.equals("d")) {
                                setStepRequest("d2", status);
                            } else {
                                setStepRequest("e2", status);
                            }
                        }
                    }
                }
            } else {
                if (pos == 2) {
                    if (step.equals("a")) {
                        setStepRequest("a3", status);
                    } else {
                        if (step.equals("b")) {
                            setStepRequest("b3", status);
                        } else {
                            if (step.equals("c")) {
                                setStepRequest("c3", status);
                            } else {
                                if (step.equals("d")) {
                                    setStepRequest("d3", status);
                                } else {
                                    setStepRequest("e3", status);
                                }
                            }
                        }
                    }
                } else {
                    if (pos == 3) {
                        if (step.equals("c")) {
                            setStepRequest("c4", status);
                        } else {
                            if (step.equals("d")) {
                                setStepRequest("d4", status);
                            } else {
                                setStepRequest("e4", status);
                            }
                        }
                    } else {
                        if (pos == 4) {
                            if (step.equals("c")) {
                                setStepRequest("c5", status);
                            } else {
                                if (step.equals("d")) {
                                    setStepRequest("d5", status);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Stage B row handler, where position is the row index and pos = position + 3 its stepname
     * index. It runs the same parent and child checks as the stage A handler but only when they
     * are non-null. Row 2 (B3) opens the results screen instead of being toggled.
     */
    class viewBOnClick implements View.OnClickListener {
        int position;
        int pos;

        public viewBOnClick(int i) {
            pos = i + 3;
            position = i;
        }

        @Override
        public void onClick(View view) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setForceFullScreenWidth(true);
            builder.setMessage(AppUtils.getString(R.string.str_stepstatus));
            String status = StepStatusModel.getMaps().get(stepname[pos]).getStepstatus();
            StepStatusModel parent = StepStatusModel.getMaps().get(stepname[pos]).getParent(stepname[pos]);
            StepStatusModel child = StepStatusModel.getMaps().get(stepname[pos]).getChildren(stepname[pos]);
            // A null parent counts as allowing the change.
            if (parent != null && (parent.getStepstatus().equals("0") || parent.getStepstatus().equals("2"))) {
                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                if (child != null && child.getStepstatus().equals("1")) {
                    builder.setMessage("请先撤销上一步状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    if (status.equals("2")) {
                        // With a direction saved under mine_direct, B3 opens ResultsActivity with
                        // type bishi and returns before any dialog is shown. Without one the
                        // builder gets a message to set it first, shown by the show call at the
                        // end.
                        if (position == 2) {
                            String mineDirect = PreferenceHelper.readString("mine_direct", "");
                            if (!mineDirect.equals("")) {
                                Intent intent = new Intent(activity, ResultsActivity.class);
                                // The user exam type must be present in data here, since its id
                                // goes into the intent.
                                intent.putExtra("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
                                intent.putExtra("type", "bishi");
                                activity.startActivity(intent);
                                return;
                            } else {
                                builder.setMessage("请先在个人中心设置我的方向");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Finishing B1 or B2 redraws stage B first and then moves the
                                    // count, the gauge and the server column b1 or b2.
                                    setAstep(stepname[pos], "1", "2");
                                    linear_step.removeAllViews();
                                    showLinearStepB();
                                    stepBprogress = stepBprogress + 1;
                                    refreshWaterView();
                                    stepDoneOrUndone(position, "b", 1);
                                }
                            });
                        }
                    } else if (status.equals("1")) {
                        // A done B3 opens the same results screen, with isDone true added.
                        if (position == 2) {
                            String mineDirect = PreferenceHelper.readString("mine_direct", "");
                            if (!mineDirect.equals("")) {
                                Intent intent = new Intent(activity, ResultsActivity.class);
                                intent.putExtra("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
                                intent.putExtra("type", "bishi");
                                intent.putExtra("isDone", true);
                                activity.startActivity(intent);
                                return;
                            } else {
                                builder.setMessage("请先在个人中心设置我的方向");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Undo on B1 or B2 sets the step back to 2 and its child to 0,
                                    // then lowers stepBprogress by one and reports 0.
                                    setAstep(stepname[pos], "2", "0");
                                    linear_step.removeAllViews();
                                    showLinearStepB();
                                    stepBprogress = stepBprogress - 1;
                                    refreshWaterView();
                                    stepDoneOrUndone(position, "b", 0);
                                }
                            });
                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    builder.show();
                }
            }
        }
    }

    /**
     * Stage C row handler with pos = position + 6. Row 3 (C4) opens ResultsActivity with type
     * mianshi only while the exam type id is at most 4; for any other id C4 is toggled by hand
     * like the other rows.
     */
    private class viewCOnClick implements View.OnClickListener {
        int position;
        int pos;

        public viewCOnClick(int i) {
            position = i;
            pos = i + 6;
        }

        @Override
        public void onClick(View view) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setForceFullScreenWidth(true);
            builder.setMessage(AppUtils.getString(R.string.str_stepstatus));
            String status = StepStatusModel.getMaps().get(stepname[pos]).getStepstatus();
            StepStatusModel parent = StepStatusModel.getMaps().get(stepname[pos]).getParent(stepname[pos]);
            StepStatusModel child = StepStatusModel.getMaps().get(stepname[pos]).getChildren(stepname[pos]);
            if (parent != null && (parent.getStepstatus().equals("0") || parent.getStepstatus().equals("2"))) {
                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                if (child != null && child.getStepstatus().equals("1")) {
                    builder.setMessage("请先撤销上一步状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    if (status.equals("2")) {
                        // Example: examTypeId 5 on C4 skips the launch and shows the done and undo
                        // buttons, so the change is reported as column c4.
                        if (position == 3 && data.getData().getUserExamTypeVO().getExamTypeId() <= 4) {
                            Intent intent = new Intent(activity, ResultsActivity.class);
                            intent.putExtra("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
                            intent.putExtra("type", "mianshi");
                            activity.startActivity(intent);
                            return;
                        } else {
                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Finishing any other C row makes its child current and
                                    // reports column cN with 1, e.g. c5 for position 4.
                                    setAstep(stepname[pos], "1", "2");
                                    linear_step.removeAllViews();
                                    showLinearStepC();
                                    stepCprogress = stepCprogress + 1;
                                    refreshWaterView();
                                    stepDoneOrUndone(position, "c", 1);
                                }
                            });
                        }
                    } else if (status.equals("1")) {
                        // A done C4 opens the same results screen with isDone true, under the same
                        // exam type condition.
                        if (position == 3 && data.getData().getUserExamTypeVO().getExamTypeId() <= 4) {
                            Intent intent = new Intent(activity, ResultsActivity.class);
                            intent.putExtra("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
                            intent.putExtra("type", "mianshi");
                            intent.putExtra("isDone", true);
                            activity.startActivity(intent);
                            return;
                        } else {
                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    setAstep(stepname[pos], "2", "0");
                                    linear_step.removeAllViews();
                                    showLinearStepC();
                                    stepCprogress = stepCprogress - 1;
                                    refreshWaterView();
                                    stepDoneOrUndone(position, "c", 0);
                                }
                            });
                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    builder.show();
                }
            }
        }
    }

    /**
     * Stage D row handler with pos = position + 11. Row 3 (D4) always opens ResultsActivity with
     * type pth, so it changes only through that screen or the stepD4 event.
     */
    class viewDOnClick implements View.OnClickListener {
        int position;
        int pos;

        public viewDOnClick(int i) {
            pos = i + 11;
            position = i;
        }

        @Override
        public void onClick(View view) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setForceFullScreenWidth(true);
            builder.setMessage(AppUtils.getString(R.string.str_stepstatus));
            String status = StepStatusModel.getMaps().get(stepname[pos]).getStepstatus();
            StepStatusModel parent = StepStatusModel.getMaps().get(stepname[pos]).getParent(stepname[pos]);
            StepStatusModel child = StepStatusModel.getMaps().get(stepname[pos]).getChildren(stepname[pos]);
            if (parent != null && (parent.getStepstatus().equals("0") || parent.getStepstatus().equals("2"))) {
                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                if (child != null && child.getStepstatus().equals("1")) {
                    builder.setMessage("请先撤销上一步状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    if (status.equals("2")) {
                        if (position == 3) {
                            Intent intent = new Intent(activity, ResultsActivity.class);
                            intent.putExtra("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
                            intent.putExtra("type", "pth");
                            activity.startActivity(intent);
                            return;
                        } else {
                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Finishing D5 sets its child to 0 instead of 2, so no step
                                    // becomes current here. On the E tab, E1 is promoted only once
                                    // C5 and D5 are both 1.
                                    if (stepname[pos].equals("D5")) {
                                        setAstep(stepname[pos], "1", "0");
                                    } else {
                                        setAstep(stepname[pos], "1", "2");
                                    }
                                    linear_step.removeAllViews();
                                    showLinearStepD();
                                    stepDprogress = stepDprogress + 1;
                                    refreshWaterView();
                                    stepDoneOrUndone(position, "d", 1);
                                }
                            });
                        }
                    } else if (status.equals("1")) {
                        // A done D4 opens the same results screen with isDone true.
                        if (position == 3) {
                            Intent intent = new Intent(activity, ResultsActivity.class);
                            intent.putExtra("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
                            intent.putExtra("type", "pth");
                            intent.putExtra("isDone", true);
                            activity.startActivity(intent);
                            return;
                        } else {
                            builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Undo on a D row sets it back to 2 and its child to 0, then
                                    // reports column dN with 0.
                                    setAstep(stepname[pos], "2", "0");
                                    linear_step.removeAllViews();
                                    showLinearStepD();
                                    stepDprogress = stepDprogress - 1;
                                    refreshWaterView();
                                    stepDoneOrUndone(position, "d", 0);
                                }
                            });
                            builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    builder.show();
                }
            }
        }
    }

    /**
     * Stage E row handler with pos = position + 16. Row 3 (E4) has no child moved: finishing sets
     * only its own status, and undoing sets it back to 2. Unlike the other handlers, a status
     * outside 1 and 2 gets the previous-step message.
     */
    class viewEOnClick implements View.OnClickListener {
        int position;
        int pos;

        public viewEOnClick(int i) {
            pos = i + 16;
            position = i;
        }

        @Override
        public void onClick(View view) {
            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setForceFullScreenWidth(true);
            builder.setMessage(AppUtils.getString(R.string.str_stepstatus));
            String status = StepStatusModel.getMaps().get(stepname[pos]).getStepstatus();
            StepStatusModel parent = StepStatusModel.getMaps().get(stepname[pos]).getParent(stepname[pos]);
            StepStatusModel child = StepStatusModel.getMaps().get(stepname[pos]).getChildren(stepname[pos]);
            if (parent != null && (parent.getStepstatus().equals("0") || parent.getStepstatus().equals("2"))) {
                builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                if (child != null && child.getStepstatus().equals("1")) {
                    builder.setMessage("请先撤销上一步状态");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    if (status.equals("2")) {
                        builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The final step reuses this same builder, which is why it is
                                // final. It retitles it, replaces the message and both buttons
                                // (the negative gets an empty label) and shows a second dialog
                                // with the closing message.
                                if(position==3){
                                    setCurrentstep(stepname[pos],"1");
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("恭喜你加入教师的行列\n您已经顺利完成全部流程成功领取证书啦!");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }else{
                                    // Other E rows make their child current, as in the other
                                    // stages.
                                    setAstep(stepname[pos], "1", "2");
                                }
                                linear_step.removeAllViews();
                                showLinearStepE();
                                // Both branches then redraw stage E, add one to stepEprogress and
                                // report column eN with 1, e.g. e4 for row 3.
                                stepEprogress = stepEprogress + 1;
                                refreshWaterView();
                                stepDoneOrUndone(position, "e", 1);
                            }
                        });
                    } else if (status.equals("1")) {
                        builder.setNegativeButton(AppUtils.getString(R.string.str_stepstatus_undone), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Undoing E4 only returns it to current; the other rows also reset
                                // their child to 0.
                                if(position==3) {
                                    setCurrentstep(stepname[pos],"2");
                                }else{
                                    setAstep(stepname[pos], "2", "0");
                                }
                                linear_step.removeAllViews();
                                showLinearStepE();
                                stepEprogress = stepEprogress - 1;
                                refreshWaterView();
                                stepDoneOrUndone(position, "e", 0);
                            }
                        });
                        builder.setPositiveButton(AppUtils.getString(R.string.str_stepstatus_finish), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Any status other than 1 or 2 reaches this branch and is told to finish
                        // the previous step first.
                        builder.setMessage(AppUtils.getString(R.string.str_stepstatus_prev));
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                    builder.show();
                }
            }
        }
    }

    /**
     * Sends one step change to saveUserFlowStatus as userExamTypeId, column name and 0 or 1. The
     * map and counters have already changed before this runs, and a failed post is only logged, so
     * nothing local is reverted.
     */
    private void setStepRequest(String stepColumnName, int status) {
        RequestParams params = new RequestParams();
        // data and its user exam type must be non-null when this is called.
        params.put("userExamTypeId", data.getData().getUserExamTypeVO().getUserExamTypeId());
        params.put("stepColumnName", stepColumnName);
        params.put("stepStatus", status);
        LoggerUtils.logE("流程参数", params.toString() + "");
        String url = ConfUtils.SERVER_URL + "/userInfo/saveUserFlowStatus";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("流程json失败", responseString + "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Handles a row's first cell (all rows except A1) and uses the status icon as its state. An
     * invisible icon means status 0 and shows a not-yet message, and the pass tag means the step
     * is done. Otherwise it opens the showalert screen with the step's date.
     */
    class alertOnClick implements View.OnClickListener {
        List<BaseStepModel> stepList;
        ImageView iv_status;
        int pos;

        public alertOnClick(List<BaseStepModel> stepList, int i, ImageView iv_status) {
            this.stepList = stepList;
            this.pos = i;
            this.iv_status = iv_status;
        }

        @Override
        public void onClick(View view) {
            // INVISIBLE is set by the showLinearStep methods only for status 0.
            if (iv_status.getVisibility() == View.INVISIBLE) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage("别着急,您还没进行到这步\n\t\t赶紧完成上一步吧!");
                builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            } else {
                // The showLinearStep methods store the drawable id as the tag whenever they make
                // the icon visible, and this compares it with the pass drawable.
                Integer resId = (Integer) iv_status.getTag();
                if (resId == R.drawable.pass) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                    builder.setMessage("您已经完成了该步骤\n\t\t请继续下一步吧!");
                    builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                } else {
                    Intent intent = new Intent(activity, FragmentToActivity.class);
                    intent.putExtra("who", "showalert");
                    // The start date is sent if present. Otherwise the end date is sent, and with
                    // neither an empty string is sent.
                    if (stepList.get(pos).getStartDate() != null) {
                        intent.putExtra("date", stepList.get(pos).getStartDate());
                    } else {
                        if (stepList.get(pos).getEndDate() != null) {
                            intent.putExtra("date", stepList.get(pos).getEndDate());
                        } else {
                            intent.putExtra("date", "");
                        }
                    }
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens a step's how-to page in the webview: SERVER_DATAURL plus the step's howdoUrl. The
     * title is the label it was built with, which every stage passes as step2[1].
     */
    class item2OnClick implements View.OnClickListener {
        List<BaseStepModel> stepList;
        int pos;
        String title;

        public item2OnClick(List<BaseStepModel> stepList, int i, String title) {
            this.pos = i;
            this.stepList = stepList;
            this.title = title;
        }

        @Override
        public void onClick(View view) {
            Intent it = new Intent(activity, FragmentToActivity.class);
            it.putExtra("who", "webview");
            it.putExtra("title", title);
            it.putExtra("type", -1);
            it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + stepList.get(pos).getHowdoUrl());
            startActivity(it);
        }
    }

    /**
     * Shows the loading dialog inherited from BaseFragment while the presenter works.
     */
    @Override
    public void showDialog() {
        dialog.show();
    }

    /**
     * error only closes the loading dialog and leaves the current rows and gauge as they were.
     */
    @Override
    public void error() {
        dialog.dismiss();
    }

    /**
     * On a refresh event, wipes the rows, counters and step lists and selects tab A, then asks the
     * presenter for the course again. This reset is what lets showData append and count from zero.
     */
    @Subscriber(tag = "refresh")
    public void refreshRequst(String content) {
        linear_step.removeAllViews();
        totalProgress = 0;
        stepAprogress = 0;
        stepBprogress = 0;
        stepCprogress = 0;
        stepDprogress = 0;
        stepEprogress = 0;
        stepList1.clear();
        stepList2.clear();
        stepList3.clear();
        stepList4.clear();
        stepList5.clear();
        resetView();
        hightLightView(0);
        presenter.DataRequest(activity);
    }

    /**
     * Marks A1 done from an event, only when it is not already 1, so repeated events do not count
     * it twice. The child becomes current, stage A is redrawn and column a1 is reported with 1.
     */
    @Subscriber(tag = "stepA1")
    public void refreshStepA1(int status) {
        if (!StepStatusModel.getMaps().get(stepname[0]).getStepstatus().equals("1")) {
            setAstep(stepname[0], "1", "2");
            linear_step.removeAllViews();
            stepAprogress = stepAprogress + 1;
            refreshWaterView();
            showLinearStepA();
            stepDoneOrUndone(0, "a", 1);
        }
    }

    /**
     * Sets B3 (index 5) from the event's boolean. The counter moves only when the status really
     * changes, while the map update, redraw and server report run every time. Example: B3 already
     * 1 and isDone true leaves stepBprogress unchanged.
     */
    @Subscriber(tag = "stepB3")
    public void refreshStepB3(boolean isDone) {
        if (isDone) {
            if (!StepStatusModel.getMaps().get(stepname[5]).getStepstatus().equals("1")) {
                stepBprogress = stepBprogress + 1;
            }
            setAstep(stepname[5], "1", "2");
            linear_step.removeAllViews();
            showLinearStepB();
            refreshWaterView();
            stepDoneOrUndone(2, "b", 1);
        } else {
            // Undo lowers the counter only if B3 was done, then sets B3 to 2 and its child to 0
            // and reports b3 with 0.
            if (StepStatusModel.getMaps().get(stepname[5]).getStepstatus().equals("1")) {
                stepBprogress = stepBprogress - 1;
            }
            setAstep(stepname[5], "2", "0");
            linear_step.removeAllViews();
            showLinearStepB();
            refreshWaterView();
            stepDoneOrUndone(2, "b", 0);
        }
    }

    /**
     * Same pattern as refreshStepB3 for C4 (index 9), reporting column c4 and redrawing stage C.
     */
    @Subscriber(tag = "stepC4")
    public void refreshStepC4(boolean isDone) {
        if (isDone) {
            if (!StepStatusModel.getMaps().get(stepname[9]).getStepstatus().equals("1")) {
                stepCprogress = stepCprogress + 1;
            }
            setAstep(stepname[9], "1", "2");
            linear_step.removeAllViews();
            showLinearStepC();
            refreshWaterView();
            stepDoneOrUndone(3, "c", 1);
        } else {
            if (StepStatusModel.getMaps().get(stepname[9]).getStepstatus().equals("1")) {
                stepCprogress = stepCprogress - 1;
            }
            setAstep(stepname[9], "2", "0");
            linear_step.removeAllViews();
            showLinearStepC();
            refreshWaterView();
            stepDoneOrUndone(3, "c", 0);
        }
    }

    /**
     * Same pattern as refreshStepB3 for D4 (index 14), reporting column d4 and redrawing stage D.
     */
    @Subscriber(tag = "stepD4")
    public void refreshStepD4(boolean isDone) {
        if (isDone) {
            if (!StepStatusModel.getMaps().get(stepname[14]).getStepstatus().equals("1")) {
                stepDprogress = stepDprogress + 1;
            }
            setAstep(stepname[14], "1", "2");
            linear_step.removeAllViews();
            showLinearStepD();
            refreshWaterView();
            stepDoneOrUndone(3, "d", 1);
        } else {
            if (StepStatusModel.getMaps().get(stepname[14]).getStepstatus().equals("1")) {
                stepDprogress = stepDprogress - 1;
            }
            setAstep(stepname[14], "2", "0");
            linear_step.removeAllViews();
            showLinearStepD();
            refreshWaterView();
            stepDoneOrUndone(3, "d", 0);
        }
    }

    /**
     * Redraws stage A from stepList1 and the shared map, inflating one recycler_item_course per
     * step with title, summary, a time line, a status icon and three action cells. The icon shows
     * the warning drawable for status 2 and is hidden (INVISIBLE, read by alertOnClick) for 0. Any
     * other status shows pass.
     */
    private void showLinearStepA() {
        if (stepList1.size() == 0) {
            linear_step.removeAllViews();
        } else {
            linear_step.removeAllViews();
            for (int i = 0; i < stepList1.size(); i++) {
                linear_A = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recycler_item_course, null);
                linear_A.setPadding(0, 20, 0, 20);
                ImageView img_alert = (ImageView) linear_A.findViewById(R.id.img_alert);
                ImageView img_how = (ImageView) linear_A.findViewById(R.id.img_how);
                TextView tvTitle = (TextView) linear_A.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) linear_A.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) linear_A.findViewById(R.id.tv_time);
                TextView tvItem1 = (TextView) linear_A.findViewById(R.id.tv_item_1);
                TextView tvItem2 = (TextView) linear_A.findViewById(R.id.tv_item_2);
                TextView tvItem3 = (TextView) linear_A.findViewById(R.id.tv_item_3);
                ImageView iv_status = (ImageView) linear_A.findViewById(R.id.iv_status);
                LinearLayout linear_item1 = (LinearLayout) linear_A.findViewById(R.id.linear_item1);
                LinearLayout linear_item2 = (LinearLayout) linear_A.findViewById(R.id.linear_item2);
                LinearLayout linear_item3 = (LinearLayout) linear_A.findViewById(R.id.linear_item3);
                tvTitle.setText(stepList1.get(i).getStepName());
                tvContent.setText(stepList1.get(i).getOneWord());

                String text = "";
                // Row 0 gets no time line. Other rows build it as the start date, then to plus the
                // end date, then the inactive text, each part added only when non-null.
                if (i > 0) {
                    text = "时间:";
                    if (stepList1.get(i).getStartDate() != null) {
                        text = text + stepList1.get(i).getStartDate();
                    }
                    if (stepList1.get(i).getEndDate() != null) {
                        text = text + "\t至\t" + stepList1.get(i).getEndDate();
                    }
                    if (stepList1.get(i).getInactiveDesc() != null) {
                        text = text + "\t" + stepList1.get(i).getInactiveDesc();
                    }
                }
                tvTime.setText(text);


                // The tag set with each drawable is what alertOnClick compares against.
                if (StepStatusModel.getMaps().get(stepname[i]).getStepstatus().equals("2")) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setBackgroundResource(R.drawable.waring);
                    iv_status.setTag(R.drawable.waring);
                } else {
                    if (StepStatusModel.getMaps().get(stepname[i]).getStepstatus().equals("0")) {
                        iv_status.setVisibility(View.INVISIBLE);
                    } else {
                        iv_status.setVisibility(View.VISIBLE);
                        iv_status.setBackgroundResource(R.drawable.pass);
                        iv_status.setTag(R.drawable.pass);
                    }
                }

                // A row whose server step name contains A1 gets the step1 labels and the info and
                // orientation icons. Every other A row gets the step2 labels with the alert and
                // how-to icons.
                if (stepList1.get(i).getStepName().contains("A1")) {
                    tvItem1.setText(step1[0]);
                    tvItem2.setText(step1[1]);
                    tvItem3.setText(step1[2]);

                    img_alert.setBackgroundResource(R.drawable.info);
                    img_how.setBackgroundResource(R.drawable.orientation);
                } else {
                    tvItem1.setText(step2[0]);
                    tvItem2.setText(step2[1]);
                    tvItem3.setText(step2[2]);

                    img_alert.setBackgroundResource(R.drawable.alert);
                    img_how.setBackgroundResource(R.drawable.howdo);
                }

                // Row 0's first two cells open province pages from data (the apply and
                // apply-condition URLs) in the webview. Later rows use the shared alert and how-to
                // handlers.
                if (i == 0) {
                    linear_item1.setVisibility(View.VISIBLE);
                    linear_item1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent it = new Intent(activity, FragmentToActivity.class);
                            it.putExtra("who", "webview");
                            it.putExtra("title", tvItem1.getText().toString());
                            it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + data.getData().getProvince().getApplyUrl());
                            it.putExtra("type", -1);
                            startActivity(it);
                        }
                    });
                    linear_item2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent it = new Intent(activity, FragmentToActivity.class);
                            it.putExtra("who", "webview");
                            it.putExtra("type", -1);
                            it.putExtra("title", tvItem2.getText().toString());
                            it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + data.getData().getProvince().getApplyConditionUrl());
                            startActivity(it);
                        }
                    });
                } else {
                    linear_item1.setOnClickListener(new alertOnClick(stepList1, i, iv_status));
                    linear_item2.setOnClickListener(new item2OnClick(stepList1, i, step2[1]));
                }

                // The icon and the third cell both open the status dialog for this row.
                iv_status.setOnClickListener(new viewOnClick(i));
                linear_item3.setOnClickListener(new viewOnClick(i));
                linear_step.addView(linear_A);
            }
        }
    }


    /**
     * Stage B rows from stepList2, keyed at stepname[i + 3]. Unlike stage A, every row gets a time
     * line and the pass icon is shown only for status 1. The B3 row gets the step3 labels, and all
     * rows use viewBOnClick.
     */
    private void showLinearStepB() {
        if (stepList2.size() == 0) {
            linear_step.removeAllViews();
        } else {
            linear_step.removeAllViews();
            for (int i = 0; i < stepList2.size(); i++) {
                linear_B = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recycler_item_course, null);
                linear_B.setPadding(0, 20, 0, 20);
                TextView tvTitle = (TextView) linear_B.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) linear_B.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) linear_B.findViewById(R.id.tv_time);
                TextView tvItem1 = (TextView) linear_B.findViewById(R.id.tv_item_1);
                TextView tvItem2 = (TextView) linear_B.findViewById(R.id.tv_item_2);
                TextView tvItem3 = (TextView) linear_B.findViewById(R.id.tv_item_3);
                ImageView iv_status = (ImageView) linear_B.findViewById(R.id.iv_status);
                LinearLayout linear_item1 = (LinearLayout) linear_B.findViewById(R.id.linear_item1);
                LinearLayout linear_item2 = (LinearLayout) linear_B.findViewById(R.id.linear_item2);
                LinearLayout linear_item3 = (LinearLayout) linear_B.findViewById(R.id.linear_item3);
                tvTitle.setText(stepList2.get(i).getStepName());
                tvContent.setText(stepList2.get(i).getOneWord());

                String text = "时间:";
                if (stepList2.get(i).getStartDate() != null) {
                    text = text + stepList2.get(i).getStartDate();
                }
                if (stepList2.get(i).getEndDate() != null) {
                    text = text + "\t至\t" + stepList2.get(i).getEndDate();
                }
                text = text + "\t" + stepList2.get(i).getInactiveDesc();
                tvTime.setText(text);

                if (StepStatusModel.getMaps().get(stepname[i + 3]).getStepstatus().equals("2")) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setBackgroundResource(R.drawable.waring);
                    iv_status.setTag(R.drawable.waring);
                } else {
                    if (StepStatusModel.getMaps().get(stepname[i + 3]).getStepstatus().equals("0")) {
                        iv_status.setVisibility(View.INVISIBLE);
                    } else {
                        if (StepStatusModel.getMaps().get(stepname[i + 3]).getStepstatus().equals("1")) {
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setBackgroundResource(R.drawable.pass);
                            iv_status.setTag(R.drawable.pass);
                        }
                    }
                }

                if (stepList2.get(i).getStepName().contains("B3")) {
                    tvItem1.setText(step3[0]);
                    tvItem2.setText(step3[1]);
                    tvItem3.setText(step3[2]);
                } else {
                    tvItem1.setText(step2[0]);
                    tvItem2.setText(step2[1]);
                    tvItem3.setText(step2[2]);
                }

                linear_item1.setOnClickListener(new alertOnClick(stepList2, i, iv_status));
                linear_item2.setOnClickListener(new item2OnClick(stepList2, i, step2[1]));
                iv_status.setOnClickListener(new viewBOnClick(i));
                linear_item3.setOnClickListener(new viewBOnClick(i));
                linear_step.addView(linear_B);
            }
        }
    }

    /**
     * Stage C rows from stepList3, keyed at stepname[i + 6]. The C4 row gets the step3 labels, and
     * all rows open viewCOnClick.
     */
    private void showLinearStepC() {
        if (stepList3.size() == 0) {
            linear_step.removeAllViews();
        } else {
            linear_step.removeAllViews();
            for (int i = 0; i < stepList3.size(); i++) {
                linear_C = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recycler_item_course, null);
                linear_C.setPadding(0, 20, 0, 20);
                TextView tvTitle = (TextView) linear_C.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) linear_C.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) linear_C.findViewById(R.id.tv_time);
                TextView tvItem1 = (TextView) linear_C.findViewById(R.id.tv_item_1);
                TextView tvItem2 = (TextView) linear_C.findViewById(R.id.tv_item_2);
                TextView tvItem3 = (TextView) linear_C.findViewById(R.id.tv_item_3);
                ImageView iv_status = (ImageView) linear_C.findViewById(R.id.iv_status);
                LinearLayout linear_item1 = (LinearLayout) linear_C.findViewById(R.id.linear_item1);
                LinearLayout linear_item2 = (LinearLayout) linear_C.findViewById(R.id.linear_item2);
                LinearLayout linear_item3 = (LinearLayout) linear_C.findViewById(R.id.linear_item3);
                tvTitle.setText(stepList3.get(i).getStepName());
                tvContent.setText(stepList3.get(i).getOneWord());

                String text = "时间:";
                if (stepList3.get(i).getStartDate() != null) {
                    text = text + stepList3.get(i).getStartDate();
                }
                if (stepList3.get(i).getEndDate() != null) {
                    text = text + "\t至\t" + stepList3.get(i).getEndDate();
                }
                text = text + "\t" + stepList3.get(i).getInactiveDesc();
                tvTime.setText(text);
                if (StepStatusModel.getMaps().get(stepname[i + 6]).getStepstatus().equals("2")) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setBackgroundResource(R.drawable.waring);
                    iv_status.setTag(R.drawable.waring);
                } else {
                    if (StepStatusModel.getMaps().get(stepname[i + 6]).getStepstatus().equals("0")) {
                        iv_status.setVisibility(View.INVISIBLE);
                    } else {
                        if (StepStatusModel.getMaps().get(stepname[i + 6]).getStepstatus().equals("1")) {
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setBackgroundResource(R.drawable.pass);
                            iv_status.setTag(R.drawable.pass);
                        }
                    }
                }

                if (stepList3.get(i).getStepName().contains("C4")) {
                    tvItem1.setText(step3[0]);
                    tvItem2.setText(step3[1]);
                    tvItem3.setText(step3[2]);
                } else {
                    tvItem1.setText(step2[0]);
                    tvItem2.setText(step2[1]);
                    tvItem3.setText(step2[2]);
                }

                linear_item1.setOnClickListener(new alertOnClick(stepList3, i, iv_status));
                linear_item2.setOnClickListener(new item2OnClick(stepList3, i, step2[1]));
                linear_item3.setOnClickListener(new viewCOnClick(i));
                iv_status.setOnClickListener(new viewCOnClick(i));
                linear_step.addView(linear_C);
            }
        }
    }

    /**
     * Stage D rows from stepList4, keyed at stepname[i + 11]. The D4 row gets the step3 labels,
     * and all rows open viewDOnClick.
     */
    private void showLinearStepD() {
        if (stepList4.size() == 0) {
            linear_step.removeAllViews();
        } else {
            linear_step.removeAllViews();
            for (int i = 0; i < stepList4.size(); i++) {
                linear_D = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recycler_item_course, null);
                linear_D.setPadding(0, 20, 0, 20);
                TextView tvTitle = (TextView) linear_D.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) linear_D.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) linear_D.findViewById(R.id.tv_time);
                TextView tvItem1 = (TextView) linear_D.findViewById(R.id.tv_item_1);
                TextView tvItem2 = (TextView) linear_D.findViewById(R.id.tv_item_2);
                TextView tvItem3 = (TextView) linear_D.findViewById(R.id.tv_item_3);
                ImageView iv_status = (ImageView) linear_D.findViewById(R.id.iv_status);
                LinearLayout linear_item1 = (LinearLayout) linear_D.findViewById(R.id.linear_item1);
                LinearLayout linear_item2 = (LinearLayout) linear_D.findViewById(R.id.linear_item2);
                LinearLayout linear_item3 = (LinearLayout) linear_D.findViewById(R.id.linear_item3);
                tvTitle.setText(stepList4.get(i).getStepName());
                tvContent.setText(stepList4.get(i).getOneWord());

                String text = "时间:";
                if (stepList4.get(i).getStartDate() != null) {
                    text = text + stepList4.get(i).getStartDate();
                }
                if (stepList4.get(i).getEndDate() != null) {
                    text = text + "\t至\t" + stepList4.get(i).getEndDate();
                }
                text = text + "\t" + stepList4.get(i).getInactiveDesc();
                tvTime.setText(text);
                if (StepStatusModel.getMaps().get(stepname[i + 11]).getStepstatus().equals("2")) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setBackgroundResource(R.drawable.waring);
                    iv_status.setTag(R.drawable.waring);
                } else {
                    if (StepStatusModel.getMaps().get(stepname[i + 11]).getStepstatus().equals("0")) {
                        iv_status.setVisibility(View.INVISIBLE);
                    } else {
                        if (StepStatusModel.getMaps().get(stepname[i + 11]).getStepstatus().equals("1")) {
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setBackgroundResource(R.drawable.pass);
                            iv_status.setTag(R.drawable.pass);
                        }
                    }
                }

                tvTitle.setText(stepList4.get(i).getStepName());
                tvContent.setText(stepList4.get(i).getOneWord());
                if (stepList4.get(i).getStepName().contains("D4")) {
                    tvItem1.setText(step3[0]);
                    tvItem2.setText(step3[1]);
                    tvItem3.setText(step3[2]);
                } else {
                    tvItem1.setText(step2[0]);
                    tvItem2.setText(step2[1]);
                    tvItem3.setText(step2[2]);
                }

                linear_item1.setOnClickListener(new alertOnClick(stepList4, i, iv_status));
                linear_item2.setOnClickListener(new item2OnClick(stepList4, i, step2[1]));
                linear_item3.setOnClickListener(new viewDOnClick(i));
                iv_status.setOnClickListener(new viewDOnClick(i));
                linear_step.addView(linear_D);
            }
        }
    }

    /**
     * Stage E rows from stepList5, keyed at stepname[i + 16]. Every row uses the step2 labels and
     * viewEOnClick.
     */
    private void showLinearStepE() {
        if (stepList5.size() == 0) {
            linear_step.removeAllViews();
        } else {
            linear_step.removeAllViews();
            for (int i = 0; i < stepList5.size(); i++) {
                linear_E = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.recycler_item_course, null);
                linear_E.setPadding(0, 20, 0, 20);
                TextView tvTitle = (TextView) linear_E.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) linear_E.findViewById(R.id.tv_content);
                TextView tvTime = (TextView) linear_E.findViewById(R.id.tv_time);
                TextView tvItem1 = (TextView) linear_E.findViewById(R.id.tv_item_1);
                TextView tvItem2 = (TextView) linear_E.findViewById(R.id.tv_item_2);
                TextView tvItem3 = (TextView) linear_E.findViewById(R.id.tv_item_3);
                ImageView iv_status = (ImageView) linear_E.findViewById(R.id.iv_status);
                LinearLayout linear_item1 = (LinearLayout) linear_E.findViewById(R.id.linear_item1);
                LinearLayout linear_item2 = (LinearLayout) linear_E.findViewById(R.id.linear_item2);
                LinearLayout linear_item3 = (LinearLayout) linear_E.findViewById(R.id.linear_item3);
                if (StepStatusModel.getMaps().get(stepname[i + 16]).getStepstatus().equals("2")) {
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setBackgroundResource(R.drawable.waring);
                    iv_status.setTag(R.drawable.waring);
                } else {
                    if (StepStatusModel.getMaps().get(stepname[i + 16]).getStepstatus().equals("0")) {
                        iv_status.setVisibility(View.INVISIBLE);
                    } else {
                        if (StepStatusModel.getMaps().get(stepname[i + 16]).getStepstatus().equals("1")) {
                            iv_status.setVisibility(View.VISIBLE);
                            iv_status.setBackgroundResource(R.drawable.pass);
                            iv_status.setTag(R.drawable.pass);
                        }
                    }
                }
                tvTitle.setText(stepList5.get(i).getStepName());
                tvContent.setText(stepList5.get(i).getOneWord());
                String text = "时间:";
                if (stepList5.get(i).getStartDate() != null) {
                    text = text + stepList5.get(i).getStartDate();
                }
                if (stepList5.get(i).getEndDate() != null) {
                    text = text + "\t至\t" + stepList5.get(i).getEndDate();
                }
                text = text + "\t" + stepList5.get(i).getInactiveDesc();
                tvTime.setText(text);
                tvItem1.setText(step2[0]);
                tvItem2.setText(step2[1]);
                tvItem3.setText(step2[2]);

                linear_item1.setOnClickListener(new alertOnClick(stepList5, i, iv_status));
                linear_item2.setOnClickListener(new item2OnClick(stepList5, i, step2[1]));
                linear_item3.setOnClickListener(new viewEOnClick(i));
                iv_status.setOnClickListener(new viewEOnClick(i));
                linear_step.addView(linear_E);
            }
        }
    }

    /**
     * Asks the server for a popup for this user and shows it only when data.code is 0 and
     * operateType is nonzero. Failures and parse errors show nothing. Inside onSuccess the local
     * JSONObject named data hides the data field.
     */
    private void getActivities() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "popupContent";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("data").getJSONObject("data");
                            int type = data.getInt("operateType");
                            if (type != 0) {
                                String pictureUrl = data.getString("pictureUrl");
                                String operateUrl = data.getString("operateUrl");
                                showActivities(pictureUrl, type, operateUrl);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a full-screen dialog with the picture that Glide loads from SERVER_DATAURL plus
     * pictureUrl, cached on disk. Tapping the picture closes it and opens operateUrl in the
     * webview. Tapping close posts false under showhuodong.
     */
    private void showActivities(String pictureUrl, int operateType, String operateUrl) {
        final Dialog popDialog = new Dialog(activity, R.style.FullDialog);
        popDialog.setContentView(R.layout.dialog_activities);
        ImageView img_act = (ImageView) popDialog.findViewById(R.id.img_actvities);
        ImageView img_close = (ImageView) popDialog.findViewById(R.id.img_close);
        LoggerUtils.logE("活动url", pictureUrl);
        Glide.with(activity)
                .load(ConfUtils.SERVER_DATAURL + pictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_act);
        img_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDialog.dismiss();
                Intent it = new Intent(activity, FragmentToActivity.class);
                it.putExtra("who", "webview");
                it.putExtra("title", "活动详情");
                it.putExtra("type", -1);
                it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + operateUrl);
                startActivity(it);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDialog.dismiss();
                EventBus.getDefault().post(false, "showhuodong");
            }
        });
        popDialog.show();
    }
}
