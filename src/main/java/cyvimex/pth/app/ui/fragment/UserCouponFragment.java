/*
 * Loads the user's unused coupons and lists them, or shows a message dialog that closes the
 * screen. initView sets up the title bar, shows the loading dialog and, when online, posts the
 * stored user id to the userAllCoupons endpoint. A successful reply with data.code 0 is parsed
 * with Gson into UserCouponModel, and its unused-coupon list feeds a ListView adapter. An empty
 * list or a JSON error leads to noCouponShowDialog instead. A static helper converts full-width
 * characters to their half-width forms.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cyvimex.pth.app.Model.UserCouponModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.BaseAdapterHelper;
import com.obdevo.library.commonlib.CommonAdapter;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * @description: 我的优惠券
 */
public class UserCouponFragment extends BaseFragment {


    Activity activity;
    @Bind(R.id.topview_usercoupon)
    TopView topview_usercoupon;
    @Bind(R.id.lv_usercoupon)
    ListView lvUsercoupon;
    CommonAdapter adapter;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usercoupon, container, false);
    }

    @Override
    protected void initView() {
        topview_usercoupon.setrightButtonVisibile(false);
        topview_usercoupon.setTitleText("我的优惠券");
        topview_usercoupon.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }
            @Override
            public void rightOnclick() {
            }
        });
        // Guards against showing the loading dialog a second time when it is already up.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Offline means no request is sent; the loading dialog is closed, and the message dialog
        // explains the reason and closes the screen.
        if (!NetworkUtils.isConnected()) {
            dialog.dismiss();
            noCouponShowDialog();
        } else {
            UserCouponRequest();
        }
    }


    /**
     * The user id comes from preferences; both response handlers close the loading dialog.
     */
    private void UserCouponRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_PERSONAL + "userAllCoupons";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Failure only logs and closes the loader, leaving an empty list and no message.
                dialog.dismiss();
                LoggerUtils.logE("我的优惠券失败", "----" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("我的优惠券成功", "----" + responseString);
                dialog.dismiss();
                // A non-200 success or a data.code other than 0 leaves the list empty with no
                // dialog.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);

                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            // The whole data object is handed to Gson, so UserCouponModel mirrors
                            // it and its own getData() holds the coupon lists.
                            UserCouponModel couponModel = new Gson().fromJson(jsondata.toString(), UserCouponModel.class);

                            initListView(couponModel.getData().getNoUsedCoupons());

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        noCouponShowDialog();
                    }

                }
            }
        });

    }


    /**
     * Builds one row per unused coupon; an empty list goes to the no-coupon dialog instead of
     * showing a blank list.
     */
    private void initListView(final List<UserCouponModel.DataEntity.NoUsedCouponsEntity> noUsedCoupons) {
        if (noUsedCoupons.size() == 0) {
            noCouponShowDialog();
        } else {
            adapter = new CommonAdapter<UserCouponModel.DataEntity.NoUsedCouponsEntity>(activity, noUsedCoupons, R.layout.recycler_item_coupon) {
                @Override
                protected void convertView(BaseAdapterHelper viewholder, UserCouponModel.DataEntity.NoUsedCouponsEntity item) {
                    // This screen hides the choice image of the coupon row layout.
                    viewholder.setVisible(R.id.img_item_choice, false);
                    String str = "￥"+item.getMoney();
                    SpannableString sp = new SpannableString("￥"+item.getMoney());
                    // The currency sign (indices 0 to 1) is drawn at 12dp and the amount after it
                    // at 30dp bold; for money 50 the text is ￥50, so the large span covers indices
                    // 1 to 3. str holds the same text only to give that end index.
                    sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(30, true), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewholder.setText(R.id.tv_item_couponprice,sp);
                    viewholder.setText(R.id.tv_item_desc,item.getDescription());
                    viewholder.setText(R.id.tv_item_expirydate,"有效期至："+item.getUseDate());
                }
            };
            lvUsercoupon.setAdapter(adapter);

        }
    }


    /**
     * 全角字符转半角字符
     */
    public static String ToDBC(String input) {
        // Maps the ideographic space 12288 to an ASCII space and each char from 65281 to 65374
        // down by 65248 into the ASCII range 33 to 126; for example full-width Ａ (65313) becomes A
        // (65). Other chars pass through, and a null input throws.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * The message is chosen from connectivity at the moment the dialog is built, so one dialog
     * covers both offline and empty results; OK dismisses it and goes back through the host
     * activity.
     */
    public void noCouponShowDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        if (!NetworkUtils.isConnected()) {
            builder.setMessage("请检查网络连接");
        } else {
            builder.setMessage("暂无优惠券");
        }
        builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.onBackPressed();
                    }
                });
        builder.show();

    }


    @Override
    public void onAttach(Activity context) {
        activity = getActivity();
        super.onAttach(context);
    }
}
