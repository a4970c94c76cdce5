/*
 * Lets the user share an invite link to a WeChat chat, the WeChat timeline or QQ. initView sets up
 * the header, registers the WeChat API and asks the server for a share title and description; the
 * reply overwrites the title and description fields, which every later share reads. Taps on the
 * three bound rows reach viewOnclick, which picks the WeChat scene or checks for QQ and creates a
 * Tencent instance before shareQQ. Both share paths build the same link from the data server URL
 * and the stored user id. The activity saved in onAttach is the context for the request, the SDK
 * calls and the back action.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;
import cyvimex.pth.app.utils.WeChatUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFragment extends BaseFragment {
    @Bind(R.id.linear_session)
    LinearLayout linearSession;
    @Bind(R.id.topview_invite)
    TopView topview_invite;
    @Bind(R.id.linear_timeline)
    LinearLayout linearTimeline;
    @Bind(R.id.linear_qq)
    LinearLayout linearQQ;
    /**
     * Created in initView; shareWX uses it, so WeChat shares need initView to have run.
     */
    private IWXAPI api;
    Activity activity;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all four bound ids, or the binder's required lookups fail.
        return inflater.inflate(R.layout.activity_wxentry, container, false);
    }

    @Override
    protected void initView() {
        // The right button is hidden, so the empty rightOnclick below has no effect.
        topview_invite.setrightButtonVisibile(false);
        topview_invite.setTitleText("邀请有礼");
        topview_invite.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        //注册wx
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        // The reply only updates title and description; it never starts a share itself.
        getShareRequest();
    }

    /**
     * Defaults used until a successful server reply replaces them.
     */
    private String title = "伴我考送你3天会员";
    private String description = "伴我考APP，帮助你考教师资格证、学历证、普通话证，所有课程免费学！";

    private void getShareRequest() {
        RequestParams params = new RequestParams();
        // The same stored user id is appended to the share links, so the text and the link come
        // from one user.
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_PERSONAL + "shareInfo";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged; title and description stay unchanged.
                LoggerUtils.logE("分享标题json失败", responseString + "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("分享标题json成功", responseString + "");
                try {
                    // Title and description change only on a 200 response whose data.code is 0; on
                    // failure, another code or a JSON error they keep the built-in defaults, as
                    // does a share sent before this reply arrives.
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            // isNull is also true when the key is absent, so a reply without
                            // linkTitle resets the title to the default even if an earlier reply
                            // set another one. A reply without a nested data object throws
                            // JSONException, which is caught below.
                            if (jsonObject.getJSONObject("data").getJSONObject("data").isNull("linkTitle")) {
                                title = "伴我考送你3天会员";
                            } else {
                                title = jsonObject.getJSONObject("data").getJSONObject("data").getString("linkTitle");
                            }
                            if (jsonObject.getJSONObject("data").getJSONObject("data").isNull("linkDescription")) {
                                description = "伴我考APP，帮助你考教师资格证、学历证、普通话证，所有课程免费学！";
                            } else {
                                description = jsonObject.getJSONObject("data").getJSONObject("data").getString("linkDescription");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is printed and the remaining fields are left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity from getActivity is preferred; the callback's argument is used only when
        // getActivity is still null.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @OnClick({R.id.linear_session, R.id.linear_timeline, R.id.linear_qq})
    void viewOnclick(View view) {
        // Ids other than the three listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.linear_session:
                shareWX(false);
                break;
            case R.id.linear_timeline:
                shareWX(true);
                break;
            case R.id.linear_qq:
                // Without QQ installed, a toast is shown and no Tencent instance is created.
                if (!isApkInstalled(activity, "com.tencent.mobileqq")) {
                    AppUtils.showToast("请先安装qq客户端");
                    return;
                }
                // A new instance is created on each QQ tap and stored in mTencent, which the
                // runnable posted in shareQQ reads later.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                shareQQ();
                break;
        }
    }


    private void shareWX(boolean isTimeline) {
        // 初始化一个WXWebpageObject对象
        String text = ConfUtils.SERVER_DATAURL + "shareAction!list.action?userId=" + PreferenceHelper.readLong("userid");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = text;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(
                webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.drawable.share_logo);
        msg.thumbData = WeChatUtils.bmpToByteArray(thumb, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // A true argument (timeline row) posts to the timeline, and a false one (session row)
        // sends to a chat.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    public boolean isApkInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package. The flag
            // also counts packages that were uninstalled but kept their data.
            context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Set only in viewOnclick's QQ branch.
     */
    private Tencent mTencent;


    private void shareQQ() {
        String tagUrl = ConfUtils.SERVER_DATAURL + "shareAction!list.action?userId=" + PreferenceHelper.readLong("userid");
        final Bundle bundle = new Bundle();
        // Title and summary are read when the user taps, so they reflect the server reply only if
        // it has already arrived.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, tagUrl);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);

        try {
            // shareToQQ runs later from linearQQ's message queue on the UI thread, using the final
            // bundle. mTencent is read when the runnable runs, so a null there skips the share.
            linearQQ.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mTencent) {
                        mTencent.shareToQQ(activity, bundle, qqShareListener);
                    }
                }
            });
        } catch (Exception e) {
            AppUtils.showToast("请先安装qq客户端");
        }
    }

    /**
     * onCancel skips its toast only when this equals 5; with the starting value 1 the toast is
     * shown.
     */
    private int shareType = 1;

    /**
     * Receives the result of shareToQQ, and each outcome only shows a toast with its details.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (shareType != 5) {
                AppUtils.showToast("onCancel: ");
            }
        }

        @Override
        public void onComplete(Object response) {
            AppUtils.showToast("onComplete: " + response.toString());
        }

        @Override
        public void onError(UiError e) {
            AppUtils.showToast("onError: " + e.errorMessage);
        }
    };

}
