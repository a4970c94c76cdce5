/*
 * Profile screen fragment that shows the user's name, phone, saved city, direction, degree,
 * membership state, avatar by sex and SMS-alert state, read mostly from PreferenceHelper and
 * ConfUtils in initView. Taps go through onViewClick, which either opens a FragmentToActivity page
 * picked by a "who" extra or opens a picker activity after recording which picker was used in the
 * static type. The picker's answer comes back as an EventBus "update" event. refreshView uses type
 * to decide which label and preference to update and what to post or upload next. Other EventBus
 * subscribers refresh the sex icon, user name, SMS label and VIP labels when other screens report
 * changes.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.common.ObdevoService;
import cyvimex.pth.app.ui.activity.ChooseCityActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment {
    /**
     * Context used for intents, the exit dialog, the service start and HTTP calls; set in onAttach
     * so it is available before the views are clicked.
     */
    Activity activity;
    /**
     * Shared between onViewClick and refreshView: it must be set to "city", "direct" or "degree"
     * before the picker returns, because refreshView branches on it; any other value falls into
     * the direction branch.
     */
    public static String type;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_mobile)
    TextView tv_mobile;
    @Bind(R.id.linear_invite)
    LinearLayout linear_invite;
    @Bind(R.id.linear_city)
    LinearLayout linear_city;
    @Bind(R.id.linear_direct)
    LinearLayout linear_direct;
    @Bind(R.id.linear_degree)
    LinearLayout linear_degree;
    @Bind(R.id.linear_cash)
    LinearLayout linear_cash;
    @Bind(R.id.linear_alert)
    LinearLayout linear_alert;
    @Bind(R.id.linear_about)
    LinearLayout linear_about;
    @Bind(R.id.linear_exit)
    LinearLayout linear_exit;

    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.tv_direction)
    TextView tv_direction;
    @Bind(R.id.tv_degree)
    TextView tv_degree;
    @Bind(R.id.img_user)
    ImageView img_user;
    @Bind(R.id.tv_alert)
    TextView tv_alert;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.tv_open_vip)
    TextView tvOpenVip;
    @Bind(R.id.linear_vip)
    LinearLayout linearVip;
    @Bind(R.id.img_openvip)
    ImageView imgOpenVip;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the @Subscriber methods can also fire
        // while the view is not showing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tv_username.setText(ConfUtils.username);
        // A stored value replaces the layout's default text only when it is not empty; an empty or
        // absent preference leaves the label as designed.
        if (!PreferenceHelper.readString("mobile", "").equals("")) {
            tv_mobile.setText(PreferenceHelper.readString("mobile"));
        }
        if (!PreferenceHelper.readString("mine_city", "").equals("")) {
            tv_city.setText(PreferenceHelper.readString("mine_city"));
        }
        if (!PreferenceHelper.readString("mine_degree", "").equals("")) {
            tv_degree.setText(PreferenceHelper.readString("mine_degree"));
        }
        if (!PreferenceHelper.readString("mine_direct", "").equals("")) {
            tv_direction.setText(PreferenceHelper.readString("mine_direct"));
        }
        // Status 0 and 2 both show the non-member labels and button image; any other value is
        // shown as an active membership with a remaining-days count.
        if (PreferenceHelper.readInt("vip", 0)==0||PreferenceHelper.readInt("vip", 0)==2) {
            tvVip.setText("未开通");
            tvOpenVip.setText("开通会员");
            imgOpenVip.setImageResource(R.drawable.memberbtn);
        } else {
            tvOpenVip.setText("会员中心");
            // vipday is read with no default here, unlike openVip, which passes 0.
            tvVip.setText("剩余" + PreferenceHelper.readInt("vipday") + "天");
            imgOpenVip.setImageResource(R.drawable.member);
        }

        // Sex 0 shows the male icon and every other value shows the female one; refreshSex applies
        // the same rule when the sex changes later.
        if (ConfUtils.sex == 0) {
            img_user.setBackgroundResource(R.drawable.ic_man);
        } else {
            img_user.setBackgroundResource(R.drawable.ic_woman);
        }

        if (ConfUtils.openSmsRemind) {
            tv_alert.setText("开通");
        } else {
            tv_alert.setText("关闭");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() may not be set yet during onAttach, so the passed-in activity is the
        // fallback.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    /**
     * Every id listed here needs a case in the switch; an id without a case is a click that does
     * nothing.
     */
    @OnClick({R.id.linear_invite, R.id.linear_city, R.id.linear_direct, R.id.linear_degree, R.id.img_user, R.id.linear_cash, R.id.linear_alert, R.id.linear_about, R.id.linear_exit, R.id.img_openvip, R.id.linear_vip})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.linear_vip:
                Intent vip = new Intent(activity, FragmentToActivity.class);
                vip.putExtra("who", "vip");
                startActivity(vip);
                break;
            case R.id.img_openvip:
                // When the network is off, the tap is ignored without any message; linear_vip
                // opens the same "vip" page without this check.
                if (NetworkUtils.isConnected()) {
                    Intent vip2 = new Intent(activity, FragmentToActivity.class);
                    vip2.putExtra("who", "vip");
                    startActivity(vip2);
                }

                break;
            case R.id.img_user:
                if (NetworkUtils.isConnected()) {

                    Intent user = new Intent(activity, FragmentToActivity.class);
                    user.putExtra("who", "userinfo");
                    startActivity(user);
                }

                break;
            case R.id.linear_invite:
                Intent intent = new Intent(activity, FragmentToActivity.class);
                intent.putExtra("who", "invite");
                startActivity(intent);
                break;
            case R.id.linear_city:
                // type is written before the picker starts so that the later "update" event is
                // sent to the city branch of refreshView.
                type = "city";
                Intent city = new Intent(activity, ChooseCityActivity.class);
                // islogin false tells the picker it was opened from the profile, not from the
                // login flow.
                city.putExtra("islogin", false);

                startActivity(city);
                break;
            case R.id.linear_direct:
                type = "direct";
                Intent direct = new Intent(activity, ChooseDirectDegreeAcitivty.class);
                direct.putExtra("type", "direct");
                direct.putExtra("islogin", false);

                startActivity(direct);
                break;
            case R.id.linear_degree:
                type = "degree";
                Intent degree = new Intent(activity, ChooseDirectDegreeAcitivty.class);
                degree.putExtra("type", "degree");
                degree.putExtra("islogin", false);
                startActivity(degree);
                break;
            case R.id.linear_cash:
                Intent cash = new Intent(activity, FragmentToActivity.class);
                cash.putExtra("who", "usercoupon");
                startActivity(cash);
                break;
            case R.id.linear_alert:
                Intent alert = new Intent(activity, FragmentToActivity.class);
                alert.putExtra("who", "setalert");
                startActivity(alert);
                break;
            case R.id.linear_about:
                Intent about = new Intent(activity, FragmentToActivity.class);
                about.putExtra("who", "about");
                startActivity(about);
                break;
            case R.id.linear_exit:
                // The service is started as soon as exit is tapped, before the user answers the
                // dialog, so it runs even if the user cancels.
                Intent obdevoService = new Intent(activity, ObdevoService.class);
                activity.startService(obdevoService);
                final NormalDialog dialog = new NormalDialog(activity);
                // STYLE_TWO gives a two-button dialog; the two listeners below map in order to the
                // left button and the right button.
                dialog.content("是否确定退出登录？").isTitleShow(false).contentGravity(Gravity.CENTER).cornerRadius(5).style(NormalDialog.STYLE_TWO).titleTextSize(18).btnTextColor(AppUtils.getColor(R.color.theme_color_tabtext), AppUtils.getColor(R.color.theme_color_tabselect)).show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The first button only closes the dialog and keeps the user logged in.
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Logout clears the stored phone, password, profile choices, verification
                        // and step keys; keys not listed here, such as vip and userid, stay in
                        // preferences.
                        PreferenceHelper.remove("mobile");
                        PreferenceHelper.remove("pwd");
                        PreferenceHelper.remove("mine_city");
                        PreferenceHelper.remove("mine_direct");
                        PreferenceHelper.remove("mine_degree");
                        PreferenceHelper.remove("verification");
                        PreferenceHelper.remove("stepb3");
                        PreferenceHelper.remove("stepc4");
                        PreferenceHelper.remove("stepd4");
                        // The login screen is launched before the host activity finishes, so the
                        // app is not left with no activity on screen.
                        AppUtils.LanuchActivity(activity, LoginActivity.class);
                        activity.finish();
                    }
                });
                break;
        }

    }

    @Subscriber(tag = "smsalert")
    void smsAlert(int result) {
        // Only 1 shows the enabled label; every other value shows the disabled one.
        if (result == 1) {
            tv_alert.setText("开通");
        } else {
            tv_alert.setText("关闭");
        }
    }

    @Subscriber(tag = "update")
    private void refreshView(String text) {
        LoggerUtils.logE("刷新个人中心页面", ">>>>");
        // type is the static field set when a picker was opened; text is the label the picker
        // returned.
        if (type.equals("city")) {
            tv_city.setText(text);
            PreferenceHelper.write("mine_city", text);
            // City changes are not uploaded here; they are passed on as "uploadcity" for another
            // subscriber, and "showhuodong" is posted with true.
            EventBus.getDefault().post(text, "uploadcity");
            EventBus.getDefault().post(true, "showhuodong");
        } else if (type.equals("degree")) {
            tv_degree.setText(text);
            PreferenceHelper.write("mine_degree", text);

            // Degree text is expected as two tab-separated parts, the degree and the user
            // category. For example, "A\t在校生" becomes "A;0", and "A\tB" becomes "A;1".
            String[] degrees = text.split("\t");
            String degree = degrees[0];

            if (TextUtils.equals(degrees[1], "在校生")) {
                degree = degree + ";0";
            } else {
                degree = degree + ";1";
            }

            // The column names and the values are both joined by ';' in the same order, so
            // education gets the degree and userType gets the 0/1 flag.
            saveUserDetail("education;userType", degree);
        } else {
            tv_direction.setText(text);
            PreferenceHelper.write("mine_direct", text);
            // Direction changes are saved locally and sent on as "uploaddirect" for another
            // subscriber to upload.
            EventBus.getDefault().post(text, "uploaddirect");
        }
    }


    /**
     * Posts one or more user-detail columns for the stored userid to the personal server's
     * saveUserDetail endpoint; columnNames and columnValues are matching ';'-joined lists.
     */
    private void saveUserDetail(String columnNames, String columnValues) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("columnNames", columnNames);
        params.put("columnValues", columnValues);
        String url = ConfUtils.SERVER_PERSONAL + "saveUserDetail";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Failure is only logged; the label and preference updated in refreshView are not
                // rolled back.
                LoggerUtils.logE("修改学历失败", s + "");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LoggerUtils.logE("修改学历成功", s);
                // The response is parsed only for status 200, and the code read from data is not
                // used, so the outcome only affects the log.
                if (i == 200) {
                    try {
                        JSONObject result = new JSONObject(s);
                        result = result.getJSONObject("data");
                        result.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Posts the exam type id, plus the direction only when one is given, to saveUserExamType. When
     * the server reports code 0, it posts "refresh" and "updateStudy" so other screens reload.
     */
    private void saveUserExamType(int id, String direct) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("examTypeId", id);
        // An empty direction leaves the examDirection parameter out of the request entirely,
        // rather than sending an empty value.
        if (!direct.equals(""))
            params.put("examDirection", direct);
        String url = ConfUtils.SERVER_PERSONAL + "saveUserExamType";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // A non-200 status and a non-zero code are both ignored without any message;
                    // only code 0 triggers the refresh events.
                    if (i == 200) {
                        JSONObject result = new JSONObject(s);

                        result = result.getJSONObject("data");
                        int code = result.getInt("code");

                        if (code == 0) {
                            LoggerUtils.logE("修改成功", "!!!");

                            EventBus.getDefault().post("", "refresh");
                            EventBus.getDefault().post("", "updateStudy");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Subscriber(tag = "sex")
    void refreshSex(int sex) {
        if (sex == 0) {
            img_user.setBackgroundResource(R.drawable.ic_man);
        } else {
            img_user.setBackgroundResource(R.drawable.ic_woman);
        }
    }

    @Subscriber(tag = "username")
    void refreshusername(String username) {
        tv_username.setText(username);
    }

    @Subscriber(tag = "openvip")
    void openVip(String vipdate) {
        tvOpenVip.setText("会员中心");
        tvVip.setText("剩余" + PreferenceHelper.readInt("vipday", 0) + "天");
        imgOpenVip.setImageResource(R.drawable.member);
    }
}
