/*
 * Phone-number login screen that pairs a locally generated verification code with presenter
 * requests. Tapping get-code creates a random code, saves it and the phone number in preferences,
 * passes both to the presenter's getCodeRequest, and locks the button behind a 120-second
 * CodeCount timer. Tapping login compares the typed phone and code with those saved values and, on
 * a match, calls the presenter with a password derived from the phone. The presenter answers
 * through userInfo, which copies the profile into ConfUtils and preferences and then opens either
 * the main screen or city selection. error and the loginbtnstatus event reset the button's
 * progress.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cyvimex.pth.app.Model.LoginModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.mvp.presenters.LoginPresenter;
import cyvimex.pth.app.mvp.views.LoginView;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity implements LoginView {
    @Bind(R.id.topview)
    TopView topview;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.btn_login)
    ActionProcessButton btn_login;
    @Bind(R.id.btn_getcode)
    Button btn_getcode;
    @Bind(R.id.img_delete)
    ImageView img_delete;
    @Bind(R.id.tv_protocol)
    TextView tv_protocol;
    /**
     * Tick interval in milliseconds; counttime is 120 of these ticks, 120000 ms.
     */
    static int TIME = 1000;
    int counttime = TIME * 120;// 倒计时时间120s，默认
    Activity activity;
    LoginPresenter presenter;
    String phone, code; //手机号，验证码
    /**
     * The current countdown, kept so onDestroy can cancel it.
     */
    CodeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        activity = LoginActivity.this;
        initViews();
        ActivityManager.getInstance().pushActivity(this);
        //注册订阅者
        EventBus.getDefault().register(this);
        presenter = new LoginPresenter();
        presenter.setView(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the phone only when both a saved mobile and a saved pwd are non-empty, and
        // userInfo writes both after a login. The cursor is placed at the end of the number.
        if (!PreferenceHelper.readString("mobile", "").equals("") && !PreferenceHelper.readString("pwd", "").equals("")) {
            et_phone.setText(PreferenceHelper.readString("mobile"));
            //设置光标位置
            et_phone.setSelection(PreferenceHelper.readString("mobile").length());
        }
    }

    /**
     * 初始化views
     */
    private void initViews() {
        topview.setrightButtonVisibile(false);
        topview.setLeftButtonVisibile(false);
        // Login starts disabled and gray; the phone watcher enables it.
        btn_login.setEnabled(false);
        btn_login.setMode(ActionProcessButton.Mode.ENDLESS);
        btn_login.setProgress(0);
        btn_login.setBackgroundColor(AppUtils.getColor(R.color.theme_color_gray));
        img_delete.setVisibility(View.GONE);
        SpannableString webss = new SpannableString(tv_protocol.getText());//对空间字体进行修改
        //变色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        // Colors the protocol text from character index 12 to its end, so the text must have at
        // least 12 characters for setSpan to accept this range.
        webss.setSpan(span, 12, tv_protocol.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_protocol.setText(webss);
        //设置监听事件
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LoggerUtils.logE("输入的数据", s.toString());
                if (s.toString().equals("")) {
                    img_delete.setVisibility(View.GONE);
                } else {
                    img_delete.setVisibility(View.VISIBLE);
                }
                // Login is enabled only when the phone field holds exactly 11 characters; with 10
                // or 12 characters it stays gray and disabled.
                if (et_phone.getText().toString().length() == 11) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundColor(AppUtils.getColor(R.color.theme_color_green));
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundColor(AppUtils.getColor(R.color.theme_color_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.img_delete, R.id.btn_login, R.id.btn_getcode, R.id.tv_protocol})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.img_delete:
                et_phone.setText("");
                break;
            case R.id.btn_getcode:
                phone = et_phone.getText().toString();
                if (TextUtils.equals(phone, "")) {
                    Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The code is generated here and saved before the request, so login later
                    // checks against this stored copy.
                    String getCode = AppUtils.randomCode();
                    // Starts the 120 s timer, and the button is disabled until CodeCount.onFinish
                    // re-enables it.
                    countDown();
                    btn_getcode.setEnabled(false);
                    PreferenceHelper.write("mobile", phone);
                    PreferenceHelper.write("verification", getCode);
                    presenter.getCodeRequest(activity, phone, getCode);
                }
                break;
            case R.id.btn_login:
                phone = et_phone.getText().toString();
                code = et_pwd.getText().toString();

                // Progress -1 is the error state set by error(). A click after an error clears it
                // to 0; otherwise 50 puts the button into its in-progress state.
                if (btn_login.getProgress() == -1) {
                    btn_login.setProgress(0);
                } else {
                    btn_login.setProgress(50);
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(activity, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The password sent to the presenter is derived from the phone number, not
                    // typed by the user.
                    String pwd = AppUtils.randomPwd(phone);
                    // Both stored values must match before the request is sent. The code is
                    // checked first, so if both the code and the phone differ, only the code error
                    // is shown and progress resets.
                    if (TextUtils.equals(PreferenceHelper.readString("mobile", ""), phone) && TextUtils.equals(PreferenceHelper.readString("verification", ""), code)) {
                        presenter.DataRequest(phone, pwd);
                    } else if (!TextUtils.equals(PreferenceHelper.readString("verification", ""), code)) {
                        Toast.makeText(activity, "验证码错误！", Toast.LENGTH_SHORT).show();
                        btn_login.setProgress(0);
                    } else if (!TextUtils.equals(PreferenceHelper.readString("mobile", ""), phone)) {
                        Toast.makeText(activity, "手机号与当前号码不匹配！", Toast.LENGTH_SHORT).show();
                        btn_login.setProgress(0);
                    }
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(activity, FragmentToActivity.class);
                intent.putExtra("who", "webview");
                intent.putExtra("title", "伴我考客服协议");
                intent.putExtra("type", -1);
                // The page URL is built from ConfUtils.SERVER_DATAURL at click time, and userInfo
                // replaces that base with the access URL from the login response.
                intent.putExtra("dataurl", ConfUtils.SERVER_DATAURL + "serviceAgreement.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 倒计时显示验证码
     */
    class CodeCount extends CountDownTimer {
        public CodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 119500 ms displays as 119s.
            btn_getcode.setText("短信发送(" + millisUntilFinished / 1000 + "s)");

        }

        @Override
        public void onFinish() {
            btn_getcode.setEnabled(true);
            btn_getcode.setText(getResources().getText(R.string.str_getcode));

        }
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Each call creates and starts a new timer, and only the latest one is kept in time.
        time = new CodeCount(counttime, TIME);
        time.start();
    }

    @Override
    public void userInfo(LoginModel userInfo) {
        LoggerUtils.logE("用户id", userInfo.getId() + "");
        // The profile is copied into static ConfUtils fields and key values into preferences.
        ConfUtils.UserId = userInfo.getId();
        PreferenceHelper.write("mobile", et_phone.getText().toString());
        PreferenceHelper.write("pwd", et_pwd.getText().toString());
        PreferenceHelper.write("userid", userInfo.getId());
        ConfUtils.SERVER_DATAURL = userInfo.getAccessUrl();
        ConfUtils.sex = userInfo.getSex();//用户性别
        ConfUtils.vip = userInfo.getVipFee();//用户VIP费用
        ConfUtils.examTypeId = userInfo.getExamTypeId();
        ConfUtils.projectName = userInfo.getProjectName();
        ConfUtils.examTypeName = userInfo.getExamTypeName();
        ConfUtils.examDirection = userInfo.getExamDirection();
        ConfUtils.projectOneword = userInfo.getProjectOneword();
        ConfUtils.projectId = userInfo.getProjectId();
        if (userInfo.getUserName() != null && !userInfo.getUserName().equals("")) {
            ConfUtils.username = userInfo.getUserName();
        } else {
            ConfUtils.username = "";
        }
        if (userInfo.getOpenSmsRemind() == 1) {
            ConfUtils.openSmsRemind = true;
        } else {
            ConfUtils.openSmsRemind = false;
        }
        ConfUtils.vipDate = userInfo.getVipDate();
        //保存会员时间是否过期
        if (userInfo.getVipDate() == null) {
            PreferenceHelper.write("vip", 0);
            PreferenceHelper.write("vipday", 0);
        } else {
            // If either date fails to parse, days stays 0, so the user is saved as vip 1 with 0
            // days.
            int days = 0;
            //初始化简单日期
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date1 = sdf1.parse(userInfo.getVipDate());
                Date date2 = sdf2.parse(userInfo.getCurrentDate());
                days = AppUtils.getIntervalDays(date1, date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A negative interval from getIntervalDays is saved as vip 2 with 0 days, and zero or
            // more as vip 1 with that many days. A missing VIP date was saved as 0 above.
            if (days < 0) {//已过期
                PreferenceHelper.write("vip", 2);
                PreferenceHelper.write("vipday", 0);
            } else {//正常
                PreferenceHelper.write("vip", 1);
                PreferenceHelper.write("vipday", days);
            }
        }
        // A non-empty city name leads to the main screen. Otherwise the button is marked complete
        // at 100 and city selection opens with islogin set to true.
        if (userInfo.getCityName() != null && !userInfo.getCityName().equals("")) {
            PreferenceHelper.write("mine_city", userInfo.getProvinceName() + "\t" + userInfo.getCityName());//用户所在城市
            if (userInfo.getExamDirection() != null && !userInfo.getExamDirection().equals("")) {
                PreferenceHelper.write("mine_direct", userInfo.getExamTypeName() + "\t" + userInfo.getExamDirection());//用户报考方向
            } else {
                PreferenceHelper.write("mine_direct", userInfo.getExamTypeName());//用户报考方向
            }
            String uType = "";
            if (userInfo.getUserType() == 0) {
                uType = "在校生";
            } else {
                uType = "毕业生";
            }
            if (userInfo.getEducation() != null && !userInfo.getEducation().equals("")) {
                PreferenceHelper.write("mine_degree", userInfo.getEducation() + "\t" + uType);//用户学历
            }
            AppUtils.LanuchActivity(activity, AppMainActivity.class);
        } else {
            btn_login.setProgress(100);
            Intent directIntent = new Intent(activity, ChooseCityActivity.class);
            directIntent.putExtra("islogin", true);
            activity.startActivity(directIntent);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void error() {
        // The error state is shown only while a network connection exists; offline, the button
        // keeps its current progress.
        if (NetworkUtils.isConnected()) {
            btn_login.setProgress(-1);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks ActivityManager to close its tracked activities before the default back handling
        // runs.
        ActivityManager.getInstance().exitActivity();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so onTick stops updating the button once the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives an int posted with tag loginbtnstatus; the value is ignored and the button returns
     * to its idle state.
     */
    @Subscriber(tag = "loginbtnstatus")
    void showLoginBtn(int result) {
        btn_login.setProgress(0);
    }
}
