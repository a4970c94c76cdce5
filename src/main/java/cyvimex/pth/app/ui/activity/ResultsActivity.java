/*
 * Shows a user's exam grades for one step and lets them change and save each editable grade.
 * onCreate reads the step type, exam type id and isDone from the intent, fetches the grades, and
 * splits them into interview entries and the rest. showGrade draws one row per grade for the list
 * the type selects. Tapping an editable row swaps the rows for the three choices in items, and a
 * choice writes its index back as that entry's grade and redraws. A successful save or a back
 * press stores the shown result text in preferences and posts isDone on EventBus under a tag
 * chosen by the type.
 */
package cyvimex.pth.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.GradeModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 设置成绩
 */
public class ResultsActivity extends BaseActivity {

    @Bind(R.id.linear_results)
    LinearLayout linear_results;
    @Bind(R.id.topview_setresults)
    TopView topview_setresults;

    /**
     * Choices offered when a grade is edited; an item's index is the grade value it stores, so
     * index 1 stores grade 1, which showGrade displays again as items[1].
     */
    String[] items = {"不合格", "合格", "未参加"};
    String type;   //参数传递进来 bishi：笔试  mianshi：面试  pth：普通话
    int userExamTypeId;
    /**
     * Rebuilt by saveRequest for bishi as the semicolon-joined grades of all non-interview
     * entries.
     */
    String grade = "";
    /**
     * Holds every entry whose subjectNo is not interview; filled by the response handler after
     * initViews creates it.
     */
    List<GradeModel.DataEntity> listdata;  //笔试和普通话集合
    List<GradeModel.DataEntity> interviewData;  //面试集合
    String saveItem;
    /**
     * Result label of the last row drawn by showGrade, since each loop pass reassigns it; it stays
     * null until a non-empty grade list has been shown, which onBackPressed relies on.
     */
    TextView tv_results;
    /**
     * Whether the step counts as passed; it starts from the intent, saveRequest recomputes it from
     * the grades, and it is posted with the step's tag when the screen closes.
     */
    boolean isDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        // initViews creates both lists before the request can fill them; its click handler reads
        // type only when clicked, so reading type after this call is enough.
        initViews();
        // The intent must carry extras; without them getExtras() returns null and these reads
        // throw.
        userExamTypeId = getIntent().getExtras().getInt("userExamTypeId");
        type = getIntent().getExtras().getString("type");
        // A finished step opens with isDone true, so leaving it by back reports it unchanged.
        isDone = getIntent().getExtras().getBoolean("isDone");
        // The dialog is dismissed at once when offline, and otherwise by the request's success or
        // failure callback.
        dialog.show();
        if (!NetworkUtils.isConnected()) {
            dialog.dismiss();
        } else {
            ResultRequest();
        }
    }

    /**
     * pth asks the Mandarin grade endpoint and every other type the exam grade endpoint, both
     * under the same base URL and with the stored user id.
     */
    private void ResultRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("userExamTypeId", userExamTypeId);
        String url = ConfUtils.SERVER_USEINFO;
        if (TextUtils.equals(type, "pth")) {
            url += "userMandarinGrade";
        } else {
            url += "userExamGrade";
        }
        LoggerUtils.logE("设置成绩", params.toString());
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismissWithAnimation();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("笔试成绩json", responseString);
                dialog.dismiss();
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only a data.code of 0 is parsed; any other code leaves both lists empty,
                        // so no rows are drawn and save stays hidden.
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            GradeModel grademode = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), GradeModel.class);
                            // Each entry goes to interviewData when its subjectNo is interview and
                            // to listdata otherwise, so one response serves all three step types.
                            for (int i = 0; i < grademode.getData().size(); i++) {
                                if (!grademode.getData().get(i).getSubjectNo().equals("interview")) {
                                    listdata.add(grademode.getData().get(i));
                                } else {
                                    interviewData.add(grademode.getData().get(i));
                                }
                            }
                            // bishi and pth share the non-interview list; a type matching none of
                            // the three names draws nothing.
                            if (type.equals("bishi") || type.equals("pth")) {
                                showGrade(listdata);
                            } else if (type.equals("mianshi")) {
                                showGrade(interviewData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 显示不同的成绩
     */
    private void showGrade(List<GradeModel.DataEntity> listdata) {
        // An empty list draws nothing and leaves the save button as it was, hidden after
        // initViews.
        if (listdata.size() != 0) {
            topview_setresults.setrightButtonVisibile(true);
            for (int i = 0; i < listdata.size(); i++) {
                GradeModel.DataEntity dataEntity = listdata.get(i);
                // Each grade gets its own inflated row appended to linear_results; callers clear
                // the container before redrawing, or rows would be added twice.
                View view = LayoutInflater.from(this).inflate(
                        R.layout.results_item, null);
                LinearLayout linear_grade = (LinearLayout) view.findViewById(R.id.linear_grade);
                TextView tv_subject = (TextView) view.findViewById(R.id.tv_item_subject);
                tv_results = (TextView) view.findViewById(R.id.tv_item_results);
                // Subject text is the exam subject, followed directly by the batch name when one
                // is present.
                if (dataEntity.getBatchName() == null) {
                    tv_subject.setText(dataEntity.getExamSubject());
                } else {
                    tv_subject.setText(dataEntity.getExamSubject() + dataEntity.getBatchName());
                }
                // Grades 0 and 1 show items[0] and items[1]; any other value, such as 2 from the
                // third choice, shows items[2].
                if (dataEntity.getExamGrade() == 0) {
                    tv_results.setText("不合格");
                } else if (dataEntity.getExamGrade() == 1) {
                    tv_results.setText("合格");
                } else {
                    tv_results.setText("未参加");
                }
                // Only status 0 rows are editable; the listener keeps the row's shown text and its
                // index in the list, and ChoicOnclick later uses that index to update the same
                // entry.
                if (dataEntity.getStatus() == 0) {
                    linear_grade.setEnabled(true);
                    linear_grade.setOnClickListener(new gradeOnClick(tv_results.getText().toString(), i));
                } else {
                    linear_grade.setEnabled(false);
                }

                linear_results.addView(view);
            }
        }
    }

    private void initViews() {
        topview_setresults.setTitleText("设置成绩");
        topview_setresults.setRightText("保存");
        // The save button stays hidden until showGrade has at least one row to show.
        topview_setresults.setrightButtonVisibile(false);
        topview_setresults.setLeftButtonVisibile(true);
        // Created before any request so the response handler and showGrade never see null lists.
        listdata = new ArrayList<>();
        interviewData = new ArrayList<>();
        topview_setresults.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                // The left button only closes the screen; unlike onBackPressed it stores no text
                // and posts no event.
                ActivityManager.getInstance().popActivity(ResultsActivity.this);
            }

            @Override
            public void rightOnclick() {
                // The keys read here, stepb3, stepc4 and stepd4, are the ones finishActivity and
                // onBackPressed write for bishi, mianshi and every other type.
                if (type.equals("bishi")) {   // 笔试判断
                    if (TextUtils.equals(PreferenceHelper.readString("stepb3", ""),
                            items[0])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    } else if (TextUtils.equals(PreferenceHelper.readString("stepb3", ""),
                            items[1])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    } else if (TextUtils.equals(PreferenceHelper.readString("stepb3", ""),
                            items[2])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    }
                } else if (type.equals("mianshi")) {
                    if (TextUtils.equals(PreferenceHelper.readString("stepc4", ""),
                            items[0])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    } else if (TextUtils.equals(PreferenceHelper.readString("stepc4", ""),
                            items[1])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    } else if (TextUtils.equals(PreferenceHelper.readString("stepc4", ""),
                            items[2])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    }
                } else {
                    if (TextUtils.equals(PreferenceHelper.readString("stepd4", ""),
                            items[0])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    } else if (TextUtils.equals(PreferenceHelper.readString("stepd4", ""),
                            items[1])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    } else if (TextUtils.equals(PreferenceHelper.readString("stepd4", ""), items[2])) {
                        ActivityManager.getInstance().popActivity(ResultsActivity.this);
                    }
                }
                saveRequest();
            }
        });
    }

    /**
     * 保存成绩
     */
    private void saveRequest() {
        String subjectNo = "";
        RequestParams params = new RequestParams();
        String url = ConfUtils.SERVER_USEINFO;
        // bishi sends all non-interview subjects in one request, joined with semicolons and no
        // trailing one: subjects A and B graded 1 and 0 give subjectNo A;B and grade 1;0.
        if (type.equals("bishi")) {
            url += "saveUserExamGrade";
            // Needs at least one entry in listdata; the batch id is taken from the first entry
            // only.
            params.put("examBatchId", listdata.get(0).getExamBatchId());
            params.put("userExamTypeId", userExamTypeId);
            // Resetting grade keeps a second save from appending to the string built by the first.
            grade = "";
            for (int i = 0; i < listdata.size(); i++) {
                if (listdata.size() - 1 == i) {
                    subjectNo += listdata.get(i).getSubjectNo();
                    grade += listdata.get(i).getExamGrade();
                } else {
                    subjectNo += listdata.get(i).getSubjectNo() + ";";
                    grade += listdata.get(i).getExamGrade() + ";";
                }
            }
            // Done only when two or three subjects are all graded 1: 1;1 and 1;1;1 pass, while 1;0
            // or a single 1 do not.
            if (grade.equals("1;1") || grade.equals("1;1;1")) {
                isDone = true;
            } else {
                isDone = false;
            }
            params.put("subjectNo", subjectNo);
            params.put("grade", grade);
        } else if (type.equals("mianshi")) {
            // mianshi sends only the first interview entry, and the step is done when that grade
            // is 1.
            url += "saveUserInterviewGrade";
            params.put("examBatchId", interviewData.get(0).getExamBatchId());
            params.put("interviewGrade", interviewData.get(0).getExamGrade());
            params.put("userExamTypeId", userExamTypeId);
            if (interviewData.get(0).getExamGrade() == 1) {
                isDone = true;
            } else {
                isDone = false;
            }
        } else {
            // Any other type saves the first entry's grade as the Mandarin grade for the stored
            // user id, done when it is 1.
            url += "saveUserMandarinGrade";
            params.put("userId", PreferenceHelper.readLong("userid"));
            params.put("mandarinGrade", listdata.get(0).getExamGrade());
            if (listdata.get(0).getExamGrade() == 1) {
                isDone = true;
            } else {
                isDone = false;
            }
        }

        LoggerUtils.logE("修改成绩", params.toString() + "\n" + isDone);
        // The screen stays open after a failure or a nonzero code; only code 0 reaches
        // finishActivity.
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("修改成绩失败", "" + responseString);
                AppUtils.showToast("保存成绩失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("修改成绩成功", "" + responseString);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            finishActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Stores the last row's result text under the type's key and posts isDone with the matching
     * tag, stepB3, stepC4 or stepD4, before closing; onBackPressed performs the same writes.
     */
    private void finishActivity() {
        if (type.equals("bishi")) {
            PreferenceHelper.write("stepb3", "" + tv_results.getText().toString());
            EventBus.getDefault().post(isDone, "stepB3");
        } else if (type.equals("mianshi")) {
            PreferenceHelper.write("stepc4", tv_results.getText().toString());
            EventBus.getDefault().post(isDone, "stepC4");
        } else {
            PreferenceHelper.write("stepd4", "" + tv_results.getText().toString());
            EventBus.getDefault().post(isDone, "stepD4");
        }
        ActivityManager.getInstance().popActivity(this);
    }

    /**
     * Opened from an editable grade row; it swaps all rows for the three choices, marks the one
     * equal to the row's current text, and hides save until a choice is made.
     */
    class gradeOnClick implements View.OnClickListener {
        int pos;
        String result;

        public gradeOnClick(String data, int i) {
            this.pos = i;
            this.result = data;
        }

        @Override
        public void onClick(View v) {
            linear_results.removeAllViews();
            topview_setresults.setrightButtonVisibile(false);
            // The divider settings stay on the container, so they also apply when showGrade later
            // redraws the grade rows into it.
            linear_results.setDividerDrawable(AppUtils.getDrawable(R.drawable.linearlayout_diver));
            linear_results.setDividerPadding(1);
            linear_results.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            for (int i = 0; i < items.length; i++) {
                View view = LayoutInflater.from(ResultsActivity.this).inflate(
                        R.layout.results_item, null);
                TextView tv_subject = (TextView) view.findViewById(R.id.tv_item_subject);
                ImageView img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                tv_subject.setText(items[i]);
                if (result.equals(items[i])) {
                    img_arrow.setImageResource(R.drawable.pay_select_pressed);
                }
                // Each choice carries the grade row's index and its own item index, and that item
                // index becomes the new grade.
                view.setOnClickListener(new ChoicOnclick(pos, i));
                linear_results.addView(view);
            }

        }
    }

    /**
     * Writes the chosen index into the entry at pos in the list that matches the current type,
     * then clears the choices and redraws every grade from the updated list.
     */
    class ChoicOnclick implements View.OnClickListener {
        int pos;
        int examGrade;

        public ChoicOnclick(int pos, int examGrade) {
            this.pos = pos;
            this.examGrade = examGrade;
        }

        @Override
        public void onClick(View v) {
            if (type.equals("bishi") || type.equals("pth")) {
                listdata.get(pos).setExamGrade(examGrade);
                linear_results.removeAllViews();
                showGrade(listdata);
            } else if (type.equals("mianshi")) {
                interviewData.get(pos).setExamGrade(examGrade);
                linear_results.removeAllViews();
                showGrade(interviewData);
            }
            // Save is shown again so the changed grade can be submitted.
            topview_setresults.setrightButtonVisibile(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (tv_results == null) {
            // No grades were shown (offline or the request failed), so there is nothing to report.
        } else if (type.equals("bishi")) {
            // Back stores the shown text without a server save and posts isDone as it came in or
            // as the last save left it, so an edited but unsaved grade still reaches the stored
            // key.
            PreferenceHelper.write("stepb3", "" + tv_results.getText().toString());
            EventBus.getDefault().post(isDone, "stepB3");
        } else if (type.equals("mianshi")) {
            PreferenceHelper.write("stepc4", tv_results.getText().toString());
            EventBus.getDefault().post(isDone, "stepC4");
        } else {
            PreferenceHelper.write("stepd4", "" + tv_results.getText().toString());
            EventBus.getDefault().post(isDone, "stepD4");
        }
        // The activity is removed from the manager before the default back handling finishes it.
        ActivityManager.getInstance().popActivity(this);
        super.onBackPressed();
    }
}
