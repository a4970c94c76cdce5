/*
 * Shows one switch for SMS reminders, starting from the cached ConfUtils.openSmsRemind flag. A
 * toggle flips the switch at once, posts the new state with tag "smsalert" (1 for on, 0 for off),
 * and sends it to the saveUserDetail endpoint. The server's answer then either updates the cached
 * flag or reverses both the switch and the event.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.SwitchView;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SetAlertFragment extends BaseFragment {
    @Bind(R.id.topview_alert)
    TopView topview_alert;
    @Bind(R.id.sv_sms)
    SwitchView svSms;
    /**
     * Host activity from onAttach, used for the back button and as the HTTP request context.
     */
    Activity activity;

    @Override
    protected View CreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setalert, container, false);
    }

    @Override
    protected void initView() {
        topview_alert.setrightButtonVisibile(false);
        topview_alert.setTitleText("设置提醒");
        topview_alert.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        // The switch starts from the cached flag, not from a server read.
        if (ConfUtils.openSmsRemind) {
            svSms.setState(true);
        } else {
            svSms.setState(false);
        }
        svSms.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // The switch flips and "smsalert" is posted right away, before the server answers;
                // a failed request flips both back in setAlertRequest.
                svSms.toggleSwitch(true);
                EventBus.getDefault().post(1, "smsalert");
                setAlertRequest(1);
            }

            @Override
            public void toggleToOff(View view) {
                svSms.toggleSwitch(false);
                EventBus.getDefault().post(0, "smsalert");
                setAlertRequest(0);
            }
        });
    }

    @Override
    public void onAttach(Activity context) {
        if (context == null) {
            activity = getActivity();
        } else {
            activity = context;
        }
        super.onAttach(context);
    }

    private void setAlertRequest(final int state) {
        // The request names one column, openSmsRemind, with value "1" or "0", for the user id
        // stored under "userid".
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("columnNames", "openSmsRemind");
        params.put("columnValues", String.valueOf(state));
        String url = ConfUtils.SERVER_PERSONAL + "saveUserDetail";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("修改提醒失败", "" + responseString);
                AppUtils.showToast("设置提醒失败");
                // Puts the switch back to its state before the tap: for state 1 it sets the switch
                // off and posts 0, and for state 0 it sets it on and posts 1.
                svSms.toggleSwitch(state == 0);
                EventBus.getDefault().post(1 - state, "smsalert");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("修改提醒成功", responseString);
                // A success callback with another status code, such as 201, changes nothing, so
                // the switch keeps its new position while the cached flag keeps the old value.
                if (statusCode == 200) {
                    try {
                        JSONObject response = new JSONObject(responseString);
                        // The cached flag is updated only on HTTP 200 with data.code equal to 0;
                        // another code puts the switch back, and a JSON error leaves all as it was.
                        if (response.getJSONObject("data").getInt("code") == 0) {
                            if (state == 1) {
                                // initView reads this cached flag the next time the screen opens.
                                ConfUtils.openSmsRemind = true;
                            } else {
                                ConfUtils.openSmsRemind = false;
                            }
                        } else {
                            svSms.toggleSwitch(state == 0);
                            EventBus.getDefault().post(1 - state, "smsalert");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
