/*
 * Shows a two-level picker in one LinearLayout: a direction picker when the intent's type is
 * "direct", and an education-level picker otherwise. initListView fills the first level and marks
 * the entry saved in preferences. Tapping a row runs LayoutOnClick, which either saves the choice
 * at once or swaps in second-level rows handled by ChoiceOnclick. The two listeners share positon
 * and the directstr or degree arrays, so a second-level tap depends on the first-level tap before
 * it. Choices are stored under "mine_direct" or "mine_degree" as "first" or "first\tsecond",
 * posted on EventBus, and end by going back or launching AppMainActivity.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.ui.fragment.MineFragment;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.CommonAdapter;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChooseDirectDegreeAcitivty extends BaseActivity {
    @Bind(R.id.linear_results)
    LinearLayout linear_results;
    @Bind(R.id.topview_setresults)
    TopView topview_setresults;

    Activity activity;
    CommonAdapter adapter;

    List<String> degrees;
    /**
     * Second-level education entries, loaded by a first-level degree tap and indexed by
     * ChoiceOnclick.
     */
    String[] degree;
    List<String> directs;
    /**
     * Second-level entries for the tapped direction, taken from ORIENTATION_COURSE and indexed by
     * ChoiceOnclick.
     */
    String[] directstr;
    /**
     * Index of the first-level row last tapped. LayoutOnClick sets it, and ChoiceOnclick reads it
     * back to build the stored "first\tsecond" value.
     */
    int positon;
    /**
     * Decides how a direction choice ends: when true, post "uploaddirect" and launch
     * AppMainActivity; when false, post "update" and go back.
     */
    boolean isLogin = false;

    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        activity = this;
        // The launching intent must carry extras, because getExtras() is dereferenced directly. A
        // missing "islogin" key reads as false, and the flag is also persisted as "loginFirst".
        isLogin = getIntent().getExtras().getBoolean("islogin");
        PreferenceHelper.write("loginFirst", isLogin);
        // A missing "type" key gives null, which TextUtils.equals treats as not "direct", so the
        // screen becomes the degree picker.
        type = getIntent().getExtras().getString("type");
        initViews();
        initListView();
    }

    private void initViews() {
        topview_setresults.setrightButtonVisibile(false);
        topview_setresults.setLeftButtonVisibile(true);
        // The title depends on both the picker type and ConfUtils.projectName. The same
        // project-name check later decides whether a direction can open a second level.
        if (TextUtils.equals(type, "direct")) {
            //type 等于direct是选择类型 否则为选择学历
            if (ConfUtils.projectName.equals("教师资格证")) {
                topview_setresults.setTitleText("选择类型和方向");
            } else {
                topview_setresults.setTitleText("证书类型");
            }
        } else {
            topview_setresults.setTitleText("选择学历");
        }
        topview_setresults.setTopViewOnclickListener(new TopView.topViewOnclickListener() {

            @Override
            public void rightOnclick() {
            }

            @Override
            public void leftOnclick() {
                // Goes through the overridden onBackPressed, so the activity is also popped from
                // ActivityManager.
                onBackPressed();
            }
        });


        // Dividers appear only between rows. The direction second level reapplies these same
        // settings when it rebuilds the list.
        linear_results.setDividerDrawable(AppUtils.getDrawable(R.drawable.linearlayout_diver));
        linear_results.setDividerPadding(1);
        linear_results.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    private void initListView() {
        if (TextUtils.equals(type, "direct")) {
            // Direction names come from the shared application list. If the list is empty there is
            // nothing to pick, so a dialog is shown instead; its wording depends on connectivity,
            // and its OK button pops this activity.
            directs = ObdevoApplication.getInstance().ORIENTATION;

            if (directs.size() == 0) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                if (!NetworkUtils.isConnected()) {
                    builder.setMessage("请检查网络连接");
                } else {
                    builder.setMessage("暂无方向数据");
                }
                builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityManager.getInstance().popActivity(activity);
                    }
                });
                builder.show();
            } else {
                if (directs.size() != 0) {
                    linear_results.removeAllViews();
                    for (int i = 0; i < directs.size(); i++) {
                        View layout = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                        TextView subject = (TextView) layout.findViewById(R.id.tv_item_subject);
                        TextView result = (TextView) layout.findViewById(R.id.tv_item_results);
                        ImageView arrow = (ImageView) layout.findViewById(R.id.img_arrow);
                        subject.setText(directs.get(i));
                        // The saved value is "direction" or "direction\tsub". For "A\tB", row A
                        // shows B as its result with a right arrow. For "A" alone, row A gets the
                        // selected icon. Other rows get a right arrow, and with nothing saved
                        // every arrow keeps its layout default.
                        String tmp = PreferenceHelper.readString("mine_direct", "");
                        if (!tmp.equals("")) {
                            String[] splits = tmp.split("\t");
                            if (directs.get(i).equals(splits[0])) {
                                if (splits.length > 1) {
                                    arrow.setImageResource(R.drawable.arrow_right);
                                    result.setText(splits[1]);
                                } else {
                                    arrow.setImageResource(R.drawable.pay_select_pressed);
                                }

                            } else {
                                arrow.setImageResource(R.drawable.arrow_right);
                            }
                        }
                        // Each row's listener carries its index, which LayoutOnClick uses to index
                        // directs and the parallel ORIENTATION_COURSE and examType lists.
                        layout.setOnClickListener(new LayoutOnClick(type, i));
                        linear_results.addView(layout);

                    }
                }
            }
        } else {
            // Education levels come from a resource array. Unlike directions, they are shown only
            // while the network is connected; otherwise a dialog pops the activity.
            degrees = Arrays.asList(AppUtils.getStringArray(R.array.education));

            if (!NetworkUtils.isConnected()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage("请检查网络连接");
                builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityManager.getInstance().popActivity(activity);
                    }
                });
                builder.show();
            } else {
                for (int i = 0; i < degrees.size(); i++) {
                    View layout = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                    TextView subject = (TextView) layout.findViewById(R.id.tv_item_subject);
                    TextView result = (TextView) layout.findViewById(R.id.tv_item_results);
                    subject.setText(degrees.get(i));
                    // Only a saved value containing a tab, such as "L\tS", fills in a result: row
                    // L then shows S. A value without a tab marks nothing.
                    String tmp = PreferenceHelper.readString("mine_degree", "");
                    if (tmp.contains("\t")) {
                        String[] splits = tmp.split("\t");
                        if (degrees.get(i).equals(splits[0])) {
                            result.setText(splits[1]);
                        }
                    }
                    layout.setOnClickListener(new LayoutOnClick(type, i));
                    linear_results.addView(layout);
                }
            }
        }
    }

    /**
     * Handles a first-level tap. It records the row index in positon, then either saves a
     * direction outright or replaces all rows with second-level rows whose ChoiceOnclick reads
     * positon back.
     */
    class LayoutOnClick implements View.OnClickListener {
        int pos;
        String type;

        public LayoutOnClick(String type, int i) {
            this.type = type;
            this.pos = i;
        }

        @Override
        public void onClick(View v) {
            LoggerUtils.logE("当前类型", PreferenceHelper.readString("mine_direct", ""));
            if (TextUtils.equals(type, "direct")) {
                //证书类型
                positon = pos;
                // Outside the compared project name, directions have no second level: the bare
                // name is saved, and isLogin decides the ending.
                if (!ConfUtils.projectName.equals("教师资格证")) {
                    PreferenceHelper.write("mine_direct", directs.get(pos));
                    if (isLogin) {
                        EventBus.getDefault().post(directs.get(pos), "uploaddirect");
                        LanuchActivity();

                    } else {
                        EventBus.getDefault().post(directs.get(pos), "update");
                        onBackPressed();
                    }
                } else {
                    // A type with no directions is posted as "type;examTypeId" under
                    // "savedirect", and saved here as the direction.
                    if (ObdevoApplication.getInstance().ORIENTATION_COURSE.get(pos).length == 0) {
                        PreferenceHelper.write("mine_direct", directs.get(pos));
                        EventBus.getDefault().post(directs.get(pos) + ";" + ObdevoApplication.getInstance().examType.get(pos), "savedirect");
                        LanuchActivity();
                    } else {
                        // A direction with exactly one course entry is treated as single-level:
                        // only the direction name is saved, not the course.
                        if (ObdevoApplication.getInstance().ORIENTATION_COURSE.get(pos).length == 1) {
                            PreferenceHelper.write("mine_direct", directs.get(pos));
                            if (isLogin) {
                                EventBus.getDefault().post(directs.get(pos), "uploaddirect");
                                LanuchActivity();
                            } else {
                                EventBus.getDefault().post(directs.get(pos), "update");
                                onBackPressed();
                            }
                        } else {

                            // Two or more course entries become a second level, which replaces the
                            // first-level rows rather than being added below them.
                            directstr = ObdevoApplication.getInstance().ORIENTATION_COURSE.get(pos);
                            linear_results.removeAllViews();
                            if (directstr != null) {
                                linear_results.setDividerDrawable(AppUtils.getDrawable(R.drawable.linearlayout_diver));
                                linear_results.setDividerPadding(1);
                                linear_results.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                                for (int i = 0; i < directstr.length; i++) {
                                    View layout = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                                    TextView subject = (TextView) layout.findViewById(R.id.tv_item_subject);
                                    ImageView arrow = (ImageView) layout.findViewById(R.id.img_arrow);
                                    subject.setText(directstr[i]);
                                    String tmp = PreferenceHelper.readString("mine_direct", "");
                                    if (!tmp.equals("")) {
                                        String[] splits = tmp.split("\t");
                                        // If the saved direction has no tab, every sub-row gets a
                                        // right arrow. For a "direction\tsub" value, only the
                                        // sub-row matching both parts gets the selected icon, and
                                        // the other rows keep the layout default.
                                        if (splits.length == 1) {
                                            arrow.setImageResource(R.drawable.arrow_right);
                                        } else {
                                            if (splits.length > 1 && splits[0].equals(directs.get(pos)) && splits[1].equals(directstr[i])) {
                                                arrow.setImageResource(R.drawable.pay_select_pressed);
                                            }
                                        }
                                    }
                                    layout.setOnClickListener(new ChoiceOnclick(i));
                                    linear_results.addView(layout);
                                }
                            }
                        }
                    }
                }
            } else {
                //学历界面
                positon = pos;
                // The degree second level comes from a separate resource array and always replaces
                // the first-level rows.
                degree = AppUtils.getStringArray(R.array.education_student);
                linear_results.removeAllViews();
                for (int i = 0; i < degree.length; i++) {
                    View layout = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                    TextView subject = (TextView) layout.findViewById(R.id.tv_item_subject);
                    ImageView arrow = (ImageView) layout.findViewById(R.id.img_arrow);
                    subject.setText(degree[i]);
                    String tmp = PreferenceHelper.readString("mine_degree", "");
                    if (!tmp.equals("")) {
                        String[] splits = tmp.split("\t");
                        if (splits[0].equals(degrees.get(positon)) && splits[1].equals(degree[i])) {
                            arrow.setImageResource(R.drawable.pay_select_pressed);
                        }
                    }
                    layout.setOnClickListener(new ChoiceOnclick(i));
                    linear_results.addView(layout);
                }
            }
        }
    }

    /**
     * Handles a second-level tap. It reads the activity's type field, not LayoutOnClick's, and
     * combines positon with its own index into a "first\tsub" value.
     */
    class ChoiceOnclick implements View.OnClickListener {
        int pos;

        public ChoiceOnclick(int i) {
            this.pos = i;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.equals("direct", type)) {
                // Example: if directs.get(positon) is A and directstr[pos] is B, the stored and
                // posted value is "A\tB", the form that initListView later splits on the tab.
                PreferenceHelper.write("mine_direct", directs.get(positon) + "\t" + directstr[pos]);
                if (isLogin) {
                    EventBus.getDefault().post(directs.get(positon) + "\t" + directstr[pos], "uploaddirect");
                    LanuchActivity();

                } else {
                    EventBus.getDefault().post(directs.get(positon) + "\t" + directstr[pos], "update");
                    onBackPressed();
                }

            } else {
                // The degree path always posts "update" and goes back, ignoring isLogin. Before
                // saving, it also posts 1 under "stepA1" and sets the static MineFragment.type to
                // "degree".
                EventBus.getDefault().post(1, "stepA1");
                MineFragment.type = "degree";
                PreferenceHelper.write("mine_degree", degrees.get(positon) + "\t" + degree[pos]);
                EventBus.getDefault().post(degrees.get(positon) + "\t" + degree[pos], "update");
                onBackPressed();
            }
        }
    }

    private void LanuchActivity() {
        // Starts AppMainActivity through AppUtils after an "uploaddirect" or "savedirect" post.
        AppUtils.LanuchActivity(activity, AppMainActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Pops the instance pushed in onCreate before the default back handling, keeping
        // ActivityManager's stack in step. The left title button and choices made while not logged
        // in also end here.
        ActivityManager.getInstance().popActivity(this);
        super.onBackPressed();
    }
}
