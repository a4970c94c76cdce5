/*
 * Shows a titled web page inside a fragment and lets the user share it through the WeChat SDK, or
 * copy an account id and open the WeChat app. newInstance stores a title, a url and a type in the
 * arguments; onAttach keeps the activity that initView then uses to register the SDK, configure
 * the WebView, load the url and start wechatRequest. That request fills remindContent and
 * wechatId, which the add dialog and the type 2 share link read later, so both stay unset until it
 * has succeeded. The three header views reach onClick through the generated binder.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;
import cyvimex.pth.app.utils.WeChatUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment {


    @Bind(R.id.wv_loadurl)
    WebView wvLoadurl;
    @Bind(R.id.linear_back)
    LinearLayout linearBack;
    @Bind(R.id.tv_top_title)
    TextView tvTopTitle;
    @Bind(R.id.img_top_down)
    ImageView imgTopDown;
    @Bind(R.id.img_top_share)
    ImageView imgTopShare;


    /**
     * Text for the add dialog; set only by a successful wechatRequest, otherwise null.
     */
    String remindContent;
    /**
     * Set in onAttach, which runs before initView, and used as the context for the SDK, the
     * dialogs and the clipboard.
     */
    Activity activity;
    private IWXAPI api;
    /**
     * Account id that the add dialog copies and that type 2 share links carry; filled by
     * wechatRequest.
     */
    String wechatId;


    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }


    /**
     * The type argument only matters in shareWX: -1 and 1 share the url unchanged, 2 appends the
     * user and account ids, and any other value shares an empty url.
     */
    public static BaseFragment newInstance(String title, String url, int type) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("dataurl", url);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        // Needs activity, so onAttach must have run first; this same api object later sends the
        // share requests.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        String title = getArguments().getString("title");
        tvTopTitle.setText(title);
        wvLoadurl.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Online the page is always fetched fresh; offline it falls back to whatever the cache
        // holds, going to the network only when nothing is cached.
        if (NetworkUtils.isConnected()) {
            wvLoadurl.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            wvLoadurl.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        wvLoadurl.getSettings().setJavaScriptEnabled(true);
        wvLoadurl.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        wvLoadurl.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能
        wvLoadurl.getSettings().setAppCacheEnabled(true);//开启 Application Caches 功能
        // Loading every link in this same WebView and returning true keeps navigation inside the
        // fragment instead of handing it to another app.
        wvLoadurl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        //加载需要显示的网页
        String url = getArguments().getString("dataurl");
        // An empty url leaves the WebView blank, but the account request below still runs.
        if (!TextUtils.equals(url, "")) {
            wvLoadurl.loadUrl(url);
        }
        wechatRequest();
    }

    @Override
    public void onAttach(Activity activity) {
        // Falls back to getActivity when the framework passes null, so later code can rely on the
        // field.
        if (activity == null) {
            this.activity = getActivity();
        } else {
            this.activity = activity;
        }
        super.onAttach(activity);
    }

    /**
     * Posts the stored user id and reads a nested reply: code 0 under data, with the fields under
     * data.data, sets remindContent and wechatId. Any other code leaves both fields as they were.
     */
    private void wechatRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "wechat";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                LoggerUtils.logE("微信公众号失败", "" + s);
                // Not asked again at once, which looped while the server failed: the page asks when it opens again.

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                LoggerUtils.logE("微信公众号成功", "" + s);
                // A success callback with any status other than 200 is ignored.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject dataObject = jsonObject.getJSONObject("data").getJSONObject("data");
                            // Each field is copied only when present and not JSON null, so a reply
                            // carrying one field keeps the other field's earlier value.
                            if (!dataObject.isNull("remindContent")) {
                                remindContent = dataObject.getString("remindContent");
                            }
                            if (!dataObject.isNull("wechatId")) {
                                wechatId = dataObject.getString("wechatId");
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
     * isTimeline false sends to a chat session; true sends to Moments.
     */
    private void shareWX(boolean isTimeline) {
        // Timeline is kept as the default scene and chosen below only when isTimeline is true.
        int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        String url = "";
        if (getArguments().getInt("type") == -1 || getArguments().getInt("type") == 1) {
            url = getArguments().getString("dataurl");
        } else if (getArguments().getInt("type") == 2) {
            // For example, a dataurl of page?id=5 with user 42 becomes
            // page?id=5&userId=42&wechatId= followed by the stored account id. The dataurl is
            // expected to carry a query string already, since the ids are joined with &.
            url = getArguments().getString("dataurl") + "&userId=" + PreferenceHelper.readLong("userid") + "&wechatId=" + wechatId;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The page title becomes the description and a bundled logo becomes the thumbnail.
        msg.description = getArguments().getString("title");
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        msg.thumbData = WeChatUtils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = isTimeline ? mTargetScene : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }


    /**
     * Shows remindContent with open and cancel actions; opened before wechatRequest has succeeded,
     * the text area is empty.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_wechatadd);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_contnet = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_open = (TextView) dialog.findViewById(R.id.tv_open);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_contnet.setText(remindContent);
        // The layout's close action is hidden, leaving only open and cancel.
        tv_close.setVisibility(View.GONE);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Copies wechatId to the clipboard before opening the app, so the user can paste
                // it there.
                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", wechatId);
                copy.setPrimaryClip(myClip);
                // A separate api instance is created and registered just to open the app.
                IWXAPI mApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                mApi.registerApp("YOUR_WECHAT_APP_ID");
                mApi.openWXApp();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick({R.id.linear_back, R.id.img_top_down, R.id.img_top_share})
    public void onClick(View view) {
        // Reached through the debounced listeners that the binder installs on these three views.
        switch (view.getId()) {
            case R.id.linear_back:
                activity.onBackPressed();
                break;
            case R.id.img_top_down:
                showDialog();
                break;
            case R.id.img_top_share:
                // Row 0 shares to a chat session and row 1 to the timeline, matching the flag that
                // shareWX takes.
                final String[] stringItems = {"分享到微信", "分享到朋友圈"};
                final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems, null);
                dialog.isTitleShow(false).layoutAnimation(null);
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (position == 0) {
                            shareWX(false);
                        } else {
                            shareWX(true);
                        }
                    }
                });

                dialog.show();
                break;
        }

    }

}
