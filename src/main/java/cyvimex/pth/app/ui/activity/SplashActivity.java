/*
 * Shows the splash screen for two seconds, then sends the user to the next screen. When the
 * isFirst preference is false, a home-screen shortcut is added and the guide opens. When it is
 * true, the user goes to the main screen if offline, to login if no successful login is recorded,
 * and otherwise the stored mobile number and password are sent in a new login. A good login copies
 * the profile into static ConfUtils fields and preferences, then opens login, the direction
 * chooser or the main screen depending on whether the city and exam type are set.
 */
package cyvimex.pth.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cyvimex.pth.app.Model.LoginModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.common.ObdevoService;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SplashActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so its delayed messages run there and can
     * start activities; what 1 runs the returning-user path and 2 opens the guide.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Checks run in order and each break ends the switch: no network opens the
                    // main screen, then a missing login flag opens login, and only then is a login
                    // request made.
                    if (!NetworkUtils
                            .isConnected()) {
                        ActivityManager.getInstance().popActivity(SplashActivity.this);
                        AppUtils.LanuchActivity(SplashActivity.this, AppMainActivity.class);
                        break;
                    }
                    if (!PreferenceHelper.readBoolean("loginsuccess")) {
                        ActivityManager.getInstance().popActivity(SplashActivity.this);
                        AppUtils.LanuchActivity(SplashActivity.this, LoginActivity.class);
                        break;
                    }
                    // A stored id above 0 clears the shared ORIENTATION collection and posts the
                    // id as a String under the fangxiang tag before the login request starts.
                    if (PreferenceHelper.readLong("userid") > 0) {
                        ObdevoApplication.getInstance().ORIENTATION.clear();
                        EventBus.getDefault().post(String.valueOf(PreferenceHelper.readLong("userid")), "fangxiang");
                    }
                    LoginRequset();
                    break;
                case 2:
                    ActivityManager.getInstance().popActivity(SplashActivity.this);
                    AppUtils.LanuchActivity(SplashActivity.this, GuideActivity.class);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityManager.getInstance().pushActivity(this);

        //启动后台service
        startService(new Intent(SplashActivity.this, ObdevoService.class));

        // Both paths wait 2000 ms before the handler acts; the shortcut is created only on the
        // path that ends at the guide screen.
        if (PreferenceHelper
                .readBoolean("isFirst")) {
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            AppUtils.createDeskShortCut(R.drawable.logo, AppUtils.getString(R.string.app_name), SplashActivity.class);
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages keeps a delayed message from starting another screen after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    //登录请求
    private void LoginRequset() {

        // Credentials come from preferences, with empty strings when missing; equipmentType 0 and
        // softVersion 2.0 are sent as fixed values.
        RequestParams requestParams = new RequestParams();
        String url = ConfUtils.SERVER_URL + "/userInfo/newLogin3";
        requestParams.put("password", PreferenceHelper.readString("pwd", ""));
        requestParams.put("mobile", PreferenceHelper.readString("mobile", ""));
        requestParams.put("equipmentType", 0);
        requestParams.put("equipmentModel", AppUtils.getMobileMode());
        requestParams.put("systemVersion", AppUtils.getSystemVersion());
        requestParams.put("softVersion", "2.0");
        // A failed request does not fall back to login; it opens the main screen.
        HttpUtils.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("登录json失败", "statusCode" + statusCode + responseString);
                ActivityManager.getInstance().popActivity(SplashActivity.this);
                AppUtils.LanuchActivity(SplashActivity.this, AppMainActivity.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    Log.e("登录json数据", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            // A code of 0 with a null data object is handled like a rejected login
                            // and opens the login screen.
                            if (!jsonObject.getJSONObject("data").isNull("data")) {

                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                LoginModel model = new Gson().fromJson(jsondata.toString(), LoginModel.class);
                                LoggerUtils.logE("用户id", model.getId() + "");
                                // These static fields hold the session for the rest of the app and
                                // last only as long as the process, while the preferences written
                                // alongside persist.
                                ConfUtils.vip = model.getVipFee();
                                ConfUtils.examTypeId = model.getExamTypeId();   //考试方向
                                ConfUtils.projectName = model.getProjectName();
                                ConfUtils.projectOneword = model.getProjectOneword();
                                ConfUtils.projectId = model.getProjectId();

                                ConfUtils.UserId = model.getId();
                                PreferenceHelper.write("userid", model.getId());

                                // A null or empty user name is stored as an empty string, so
                                // ConfUtils.username is never null after this.
                                if (model.getUserName() == null || model.getUserName().equals("")) {
                                    ConfUtils.username = "";
                                } else {
                                    ConfUtils.username = model.getUserName();
                                }
                                ConfUtils.SERVER_DATAURL = model.getAccessUrl();  //数据地址
                                ConfUtils.sex = model.getSex();
                                // mine_direct holds the exam type name, followed by a tab and the
                                // direction when a direction is set.
                                if (model.getExamDirection() == null || model.getExamDirection().equals("")) {
                                    PreferenceHelper.write("mine_direct", model.getExamTypeName());
                                } else {
                                    PreferenceHelper.write("mine_direct", model.getExamTypeName() + "\t" + model.getExamDirection());
                                }

                                // Written even when the city is missing; the routing check further
                                // down removes it again in that case.
                                PreferenceHelper.write("mine_city", model.getProvinceName() + "\t" + model.getCityName());
                                String degree;
                                // userType 0 picks the first label and every other value the
                                // second; the education pair is saved only when education is set.
                                if (model.getUserType() == 0) {
                                    degree = "在校生";
                                } else {
                                    degree = "毕业生";
                                }
                                if (!(model.getEducation() == null || model.getEducation().equals(""))) {
                                    PreferenceHelper.write("mine_degree", model.getEducation() + "\t" + degree);
                                }

                                // Any nonzero openSmsRemind turns reminders on.
                                if (model.getOpenSmsRemind() == 0) {
                                    ConfUtils.openSmsRemind = false;
                                } else {
                                    ConfUtils.openSmsRemind = true;
                                }
                                ConfUtils.vipDate = model.getVipDate();//Vip到期时间

                                // The vip preference is 0 with no expiry date, 2 with vipday 0
                                // when the interval is negative, and otherwise 1 with the interval
                                // as vipday. Both dates use yyyy-MM-dd; if either fails to parse,
                                // days stays 0 and the user is stored as vip 1 with 0 days.
                                if (model.getVipDate() == null) {
                                    PreferenceHelper.write("vip", 0);      //0表示还未购买
                                    PreferenceHelper.write("vipday", 0);
                                } else {
                                    int days = 0;
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        Date date1 = sdf1.parse(model.getVipDate());
                                        Date date2 = sdf2.parse(model.getCurrentDate());
                                        days = AppUtils.getIntervalDays(date1, date2);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    LoggerUtils.logE("days天数", days + "");
                                    if (days < 0) {  //已到期
                                        PreferenceHelper.write("vip", 2);
                                        PreferenceHelper.write("vipday", 0);
                                    } else {    //未到期
                                        PreferenceHelper.write("vip", 1);
                                        PreferenceHelper.write("vipday", days);
                                    }
                                }


                                // The city is checked before the exam type. A missing city removes
                                // both profile keys just written and opens login. A missing exam
                                // type opens the direction chooser with islogin true and type
                                // direct. Otherwise the main screen opens.
                                if (model.getCityName() == null || model.getCityName().equals("")) {   //之前没有选择地市方向
                                    PreferenceHelper.remove("mine_city");
                                    PreferenceHelper.remove("mine_direct");
                                    ActivityManager.getInstance().popActivity(SplashActivity.this);
                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else if (model.getExamTypeName() == null || model.getExamTypeName().equals("")) {
                                    ActivityManager.getInstance().popActivity(SplashActivity.this);
                                    Intent intent = new Intent(SplashActivity.this, ChooseDirectDegreeAcitivty.class);
                                    intent.putExtra("islogin", true);
                                    intent.putExtra("type", "direct");
                                    startActivity(intent);
                                } else {
                                    ActivityManager.getInstance().popActivity(SplashActivity.this);
                                    AppUtils.LanuchActivity(SplashActivity.this, AppMainActivity.class);
                                }
                            } else {
                                ActivityManager.getInstance().popActivity(SplashActivity.this);
                                AppUtils.LanuchActivity(SplashActivity.this, LoginActivity.class);
                            }
                        } else {    //服务器拒绝了保存的登录，重新登录
                            ActivityManager.getInstance().popActivity(SplashActivity.this);
                            AppUtils.LanuchActivity(SplashActivity.this, LoginActivity.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ActivityManager.getInstance().popActivity(SplashActivity.this);
                        AppUtils.LanuchActivity(SplashActivity.this, AppMainActivity.class);
                    }
                }
            }
        });
    }
}
