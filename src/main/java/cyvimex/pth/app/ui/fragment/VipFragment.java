/*
 * Shows the membership screen. After the layout is inflated and bound, initView fills the header,
 * positions the membership block, reflects the stored vip flag and day count, and loads a
 * membership page into a WebView. Taps on the ad area, the membership button and the exchange link
 * all go through onClick. On the exchange path, the entered code is posted to the server. On
 * success the handler updates the stored days, the shared vip date and the on-screen label, then
 * broadcasts the new date on the event bus. The fragment also listens on the event bus for a
 * signal to close its host activity.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.OpenVipActivity;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.DialogUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VipFragment extends BaseFragment {

    @Bind(R.id.topview_vip)
    TopView topViewVip;
    @Bind(R.id.btn_vip)
    Button btnVip;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.linear_open)
    LinearLayout linearOpen;
    @Bind(R.id.wb_member)
    WebView wbMember;
    @Bind(R.id.et_cdkey)
    EditText etCdkey;
    @Bind(R.id.tv_exchange)
    TextView tvExchange;
    @Bind(R.id.linear_ad)
    LinearLayout linearAd;
    @Bind(R.id.tv_ad)
    TextView tvAd;

    /**
     * Host activity, assigned in onAttach and read by the back button, the activity launch, the
     * HTTP call and the result dialogs.
     */
    Activity activity;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the container is used only for layout parameters
        // and the caller adds the view.
        return inflater.inflate(R.layout.fragment_vip, container, false);
    }

    @Override
    protected void initView() {
        // The shared tip text may hold the literal string "null", which is shown as an empty label
        // rather than as that word.
        if(AppMainActivity.tips.equals("null")){
            tvAd.setText("");
        }else{
            tvAd.setText(AppMainActivity.tips);
        }
        topViewVip.setLeftButtonVisibile(true);
        topViewVip.setrightButtonVisibile(false);
        topViewVip.setTitleText("会员中心");
        topViewVip.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is a quarter of the screen height plus 10dp in pixels. For example, on a
        // 1920px-tall screen where 10dp becomes 30px, the margin is 480 + 30 = 510px.
        lp.setMargins(0, AppUtils.getScreenHeight() / 4 + AppUtils.dip2px(activity, 10), 0, 0);
        linearOpen.setLayoutParams(lp);

        // Stored vip values 0 and 2 both mean non-member: the button offers to open membership and
        // the days line is hidden but keeps its space. Any other value shows the stored day count
        // and ConfUtils.vipDate, and relabels the button as renewal.
        if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
            btnVip.setText("开通会员");
            tvVip.setVisibility(View.INVISIBLE);
        } else {
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText("剩余(" + PreferenceHelper.readInt("vipday") + "天)" + " 截至日期:" + ConfUtils.vipDate);
            btnVip.setText("会员续期");
        }
        setWebView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so finishVip can receive
        // events for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Enables JavaScript, DOM storage, database and app cache for the page.
     * LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
     * fetches from the network only otherwise.
     */
    private void setWebView() {
        wbMember.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wbMember.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wbMember.getSettings().setJavaScriptEnabled(true);
        wbMember.getSettings().setDomStorageEnabled(true);
        wbMember.getSettings().setDatabaseEnabled(true);
        wbMember.getSettings().setAppCacheEnabled(true);
        // Loading the url in the same view and returning true keeps link navigation inside this
        // WebView instead of passing it to another app.
        wbMember.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The address is the configured data-server base joined directly with member.html, so the
        // base has to end with a path separator.
        String dataUrl = ConfUtils.SERVER_DATAURL + "member.html";
        wbMember.loadUrl(dataUrl);

    }

    @Override
    public void onAttach(Activity context) {
        if (context == null) {
            activity = context;
        } else {
            activity = getActivity();
        }
        super.onAttach(context);
    }


    /**
     * Dispatches by view id for the three views wired in the binder. The ad area opens its dialog
     * only when AppMainActivity.operateType is not 1. The exchange link sends the code only if it
     * is non-empty; whitespace-only text counts as non-empty and is sent as typed.
     */
    @OnClick({R.id.linear_ad, R.id.btn_vip, R.id.tv_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_ad:
                if (AppMainActivity.operateType != 1) {
                    DialogUtils.wechatAdDialog(getActivity());
                }
                break;
            case R.id.btn_vip:
                AppUtils.LanuchActivity(activity, OpenVipActivity.class);
                break;
            case R.id.tv_exchange:
                String cdkey = etCdkey.getText().toString();
                if (!TextUtils.isEmpty(cdkey)) {
                    cdKeyRequest(cdkey);
                } else {
                    AppUtils.showToast("输入兑换码不能为空！");
                }
                break;
        }

    }

    /**
     * Posts the stored user id, the code and a fixed position of "0" to the exchangeCode endpoint
     * on the personal server. The handler runs later and builds dialogs on activity, so the host
     * and this fragment's views must still exist when the reply arrives.
     */
    private void cdKeyRequest(String key) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("exchangeCode", key);
        params.put("position", "0");
        String url = ConfUtils.SERVER_PERSONAL + "exchangeCode";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every failure callback, whatever the status or body, shows the same fixed
                // message in a dialog that cannot be dismissed by back or by an outside tap, only
                // by its button.
                LoggerUtils.logE("兑换码失败", responseString + "");
                final NormalDialog dialog = new NormalDialog(activity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                        .content("兑换码已兑换或不存在")
                        .contentGravity(Gravity.CENTER)
                        .style(NormalDialog.STYLE_ONE)
                        .btnNum(1)
                        .cornerRadius(5)
                        .btnText("确定")
                        .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect))
                        .setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("兑换码成功", responseString + "");
                // Only status 200 leads to any dialog; any other success status is logged and then
                // ignored.
                if (statusCode == 200) {
                    final NormalDialog dialog = new NormalDialog(activity);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The reply nests a result object under data, holding code and an inner
                        // data object. Code 0 is a successful exchange, and code 2 shows the
                        // server's exchangeContent text. For any other code, neither branch
                        // configures the dialog before it is shown.
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            // The new day count is the stored count plus exchangeDays: for
                            // example, 5 stored and 30 granted gives 35. It is computed now but
                            // written only when the user confirms. vipDate, by contrast, changes
                            // immediately on the next line.
                            final int days = PreferenceHelper.readInt("vipday", 0) + jsonObject.getJSONObject("data").getJSONObject("data").getInt("exchangeDays");
                            ConfUtils.vipDate = jsonObject.getJSONObject("data").getJSONObject("data").getString("vipDate");
                            dialog.title("兑换成功")
                                    .titleTextColor(AppUtils.getColor(R.color.theme_color_tabselect))
                                    .titleTextSize(16)
                                    .titleTextColor(AppUtils.getColor(R.color.theme_color_black))
                                    .style(NormalDialog.STYLE_ONE)
                                    .content(jsonObject.getJSONObject("data").getJSONObject("data").getString("exchangeContent"))
                                    .contentGravity(Gravity.CENTER)
                                    .btnNum(1)
                                    .cornerRadius(5)
                                    .btnText("确定")
                                    .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect))
                                    .setOnBtnClickL(new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            // Writing vipday must come before the label update,
                                            // because the label reads the stored value back. The
                                            // new date is then broadcast under the openvip tag,
                                            // and vip is set to 1 so the next initView treats the
                                            // user as a member.
                                            dialog.dismiss();
                                            etCdkey.setText("");
                                            PreferenceHelper.write("vipday", days);
                                            tvVip.setVisibility(View.VISIBLE);
                                            tvVip.setText("剩余(" + PreferenceHelper.readInt("vipday") + "天)" + " 截至日期:" + ConfUtils.vipDate);
                                            EventBus.getDefault().post(ConfUtils.vipDate, "openvip");
                                            PreferenceHelper.write("vip", 1);
                                        }

                                    });
                        } else if (jsonObject.getJSONObject("data").getInt("code") == 2) {
                            dialog.isTitleShow(false)
                                    .content(jsonObject.getJSONObject("data").getJSONObject("data").getString("exchangeContent"))
                                    .contentGravity(Gravity.CENTER)
                                    .style(NormalDialog.STYLE_ONE)
                                    .btnNum(1)
                                    .cornerRadius(5)
                                    .btnText("确定")
                                    .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect))
                                    .setOnBtnClickL(new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                        }

                                    });
                        }
                        dialog.show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Closes the host activity when true arrives on the finishvip tag; false does nothing.
     */
    @Subscriber(tag = "finishvip")
    void finishVip(boolean isSuccess) {
        if (isSuccess) {
            activity.finish();
        }
    }

    /**
     * Returns the date maxDayCount days after currentDate as yyyy-MM-dd and drops the time of day.
     * Because the calendar is lenient, an overflowing day rolls into the next month: the 30th of a
     * 31-day month plus 5 days gives the 4th of the following month. A negative count moves
     * backward. Both the calendar and the formatter use the default time zone and locale.
     */
    public static String formatDate(Date currentDate, int maxDayCount) {
        String dateText = "";
        Calendar strCal = new GregorianCalendar();
        Date date = null;
        strCal.setTime(currentDate);
        Calendar calendar = new GregorianCalendar(strCal.get(Calendar.YEAR),
                strCal.get(Calendar.MONTH), strCal.get(Calendar.DAY_OF_MONTH)
                + maxDayCount);
        if (null != calendar) {
            date = calendar.getTime();
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        dateText = fmt.format(date);
        return dateText;
    }

}
