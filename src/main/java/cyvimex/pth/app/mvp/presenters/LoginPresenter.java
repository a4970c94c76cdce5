/*
 * Handles password logins and SMS-code logins against the server and reports the outcome to the
 * LoginView given through setView. DataRequest posts the credentials with device details and reads
 * the nested data.code of the reply. On code 0 with a non-null user object, it deserializes the
 * user with Gson, writes a login flag to preferences, hands the user to the view, then posts the
 * user id as a string on the default EventBus. Request failure, a nonzero code, a null user or a
 * JSON parse error all end in error() on the view.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;
import android.util.Log;

import cyvimex.pth.app.Model.LoginModel;
import cyvimex.pth.app.mvp.views.LoginView;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 登陆
 */

public class LoginPresenter implements Presenter<LoginView> {
    /**
     * Set only by setView. Both request callbacks use it without a null check, so setView must run
     * before any request is made.
     */
    LoginView loginView;

    @Override
    public void setView(LoginView view) {
        loginView = view;
    }

    /**
     * The lifecycle hooks do no work in this presenter.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {


    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {

    }

    /**
     * 用户登陆验证
     */

    public void DataRequest(String mobile,String pwd) {
        // The form parameters are sent through HttpUtils.post to the newLogin3 path under
        // ConfUtils.SERVER_URL.
        RequestParams params = new RequestParams();
        String url = ConfUtils.SERVER_URL + "/userInfo/newLogin3";
        params.put("password", pwd);
        params.put("mobile", mobile);
        // equipmentType is always sent as 0. Model and system version come from AppUtils, and
        // softVersion and projectName are fixed strings.
        params.put("equipmentType", 0);
        params.put("equipmentModel", AppUtils.getMobileMode());
        params.put("systemVersion", AppUtils.getSystemVersion());
        params.put("softVersion", "2.0");
        params.put("projectName", "普通话等级证书");
        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // loopj calls this for a non-2xx status or a transport failure. The view gets
                // error() after logging.
                Log.e("登录json失败", "statusCode" + statusCode + responseString);
                loginView.error();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only exactly 200 is handled. Another 2xx status, such as 204, reaches no branch,
                // so the view gets neither userInfo nor error.
                if (statusCode == 200) {
                    Log.e("登录json数据", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The expected shape is {"data":{"code":…,"data":{…}}}. A missing data
                        // object or code throws a JSONException, which the catch below turns into
                        // error().
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            // isNull is true both when the inner "data" key is absent and when it
                            // holds JSON null. Either way a code-0 reply without a user still ends
                            // as error().
                            if (jsonObject.getJSONObject("data").isNull("data")) {
                                loginView.error();
                            } else {
                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                Gson gson = new Gson();
                                LoginModel userInfoBean = gson.fromJson(jsondata.toString(), LoginModel.class);
                                // Only a login the server accepted with its user is saved as made.
                                PreferenceHelper.write("loginsuccess",true);
                                // The view receives the user before the event is posted, so the
                                // view has already been updated by the time subscribers run.
                                loginView.userInfo(userInfoBean);
                                //传userid
                                EventBus.getDefault().post(String.valueOf(userInfoBean.getId()), "fangxiang");

                            }
                        } else {
                            loginView.error();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loginView.error();
                    }
                }
            }
        });
    }

    /**
     * 用户验证码登陆
     */

    public void getCodeRequest(Activity activity, String mobile, String code) {
        // The verification login posts only the mobile and code to /userInfo/sms, and passes the
        // activity to HttpUtils.post.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("verficationCode", code);
        String url = ConfUtils.SERVER_URL + "/userInfo/sms";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The "" + prefix turns a null body into the text "null", so the logger always
                // gets a non-null string.
                LoggerUtils.logE("json数据", "" + responseString);
                loginView.error();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // On a 200 reply the body is logged and its data.code is parsed, but no view
                // method is called on this path. A parse error is only printed.
                if (statusCode == 200) {
                    LoggerUtils.logE("json数据", "" + responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
