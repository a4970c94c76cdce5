/*
 * Shows one step of a flow, mandarin, major or university item. newInstance packs url, type,
 * title, time and status into the arguments. initView reads them to title the bar, load the page
 * into the WebView and label the action button, and onClick reads them again to pick one of four
 * save requests. Each request posts form parameters that mix ids held in static fields of
 * FlowFragment with the user id from preferences. On an HTTP 200 it posts a "refresh" event and
 * shows the shared dialog, whose button leaves the screen.
 */
package cyvimex.pth.app.ui.fragment;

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

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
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
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import org.simple.eventbus.EventBus;

/**
 * Expects the arguments set by newInstance: every getArguments() lookup below dereferences the
 * bundle directly.
 */
public class SetupStepsFragment extends BaseFragment {

    @Bind(R.id.topview_setsteps)
    TopView topViewSetsteps;


    /**
     * A single dialog, created in initView, serves both the already-signed-up branch and every
     * success handler. Each use overwrites its content, button text and click callback before
     * showing it.
     */
    NormalDialog normalDialog;

    @Bind(R.id.btn_setsteps)
    Button btnSetsteps;

    @Bind(R.id.web_setsteps)
    WebView webSetsteps;



    /**
     * type selects the request path: "flow", "mandarin" and "major" are matched by name, and any
     * other value is handled as a university. For flow and mandarin, status 0 makes a click send
     * stepStatus 1, and any other value sends 0. For the other types, a null time means the user
     * has not signed up yet.
     */
    public static SetupStepsFragment newInstance(String url, String type, String title, String time, int status) {

        Bundle args = new Bundle();
        args.putString("url",url);
        args.putString("type",type);
        args.putString("title",title);
        args.putString("time",time);
        args.putInt("status",status);
        SetupStepsFragment fragment = new SetupStepsFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_steps, container, false);
    }

    @Override
    protected void initView() {




        topViewSetsteps.setTitleText(getArguments().getString("title"));
        topViewSetsteps.setrightButtonVisibile(false);
        // The right button is hidden just above, so only the left (back) handler does anything.
        topViewSetsteps.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                getActivity().onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }

        });

        // Because the dialog cannot be cancelled by back or by an outside touch, it closes only
        // through its own button, and that button also leaves the screen.
        normalDialog = new NormalDialog(getActivity());

        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);


        initWebView();

        // type must be non-null, since equals is called on it. The label chosen here is also state
        // for onClick. For example, type "major" with a non-null time gets "已报名", which onClick
        // matches to show the dialog instead of sending a request. Type "flow" with status 0 gets
        // "设置完成".
        if (getArguments().getString("type").equals("flow")||getArguments().getString("type").equals("mandarin")){
            if (getArguments().getInt("status") == 0) {
                btnSetsteps.setText("设置完成");
            } else {
                btnSetsteps.setText("设置未完成");
            }
        }else {
            if (getArguments().getString("time")==null){
                btnSetsteps.setText("点击报名");
            }else {
                btnSetsteps.setText("已报名");
            }
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {

        // The cache mode is fixed once, from connectivity at setup time. Online, pages bypass the
        // cache. Offline, cached copies are used even if stale, and the network is tried only when
        // nothing is cached.
        webSetsteps.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (NetworkUtils.isConnected()) {
            webSetsteps.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSetsteps.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Script and the storage APIs are enabled so pages that run JavaScript or keep local data
        // work inside this view.
        webSetsteps.getSettings().setJavaScriptEnabled(true);
        webSetsteps.getSettings().setDomStorageEnabled(true);
        webSetsteps.getSettings().setDatabaseEnabled(true);
        webSetsteps.getSettings().setAppCacheEnabled(true);

        // Loading the link here and returning true keeps every followed link inside this WebView
        // instead of handing it to another app.
        webSetsteps.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        String dataUrl = getArguments().getString("url");

        // An empty url skips loading and leaves the WebView blank.
        if (!TextUtils.equals(dataUrl, "")) {
            webSetsteps.loadUrl(dataUrl);
        }
    }





    /**
     * The label check comes before the type check, so a signed-up major or university item only
     * shows the dialog and sends nothing. initView never gives flow or mandarin that label, so
     * those types always reach their request branch.
     */
    @OnClick(R.id.btn_setsteps)
    public void onClick() {

        RequestParams params = new RequestParams();

        if (btnSetsteps.getText().equals("已报名")) {
            normalDialog
                    .content("您已经报过名了!")
                    .isTitleShow(false)
                    .contentGravity(Gravity.CENTER)
                    .widthScale(0.85f)
                    .titleTextSize(18)
                    .cornerRadius(5)
                    .btnNum(1)
                    .btnText("确定")
                    .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect));

            // Confirming dismisses the dialog and backs out of the step screen.
            normalDialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {

                    normalDialog.dismiss();
                    getActivity().onBackPressed();

                }
            });
            normalDialog.show();
        } else if (getArguments().getString("type").equals("flow")){//流程

            // The step id comes from a static field of FlowFragment, so it must already be set
            // there when this screen is clicked.
            params.put("projectStepId",FlowFragment.projectStepId);
            params.put("userId", PreferenceHelper.readLong("userid"));

            int status;
            // The saved status is the opposite of the one passed in: status 0 sends stepStatus 1,
            // and anything else sends 0. The same value goes to the handler so it can broadcast
            // it.
            if (getArguments().getInt("status") == 0) {

                params.put("stepStatus", 1);
                status = 1;

            } else {

                params.put("stepStatus", 0);
                status = 0;
            }

            userFlowRequest(params,status);

        }else if (getArguments().getString("type").equals("major")){//专业

            // Major and university saves send only the item id and the user id; no status is
            // included.
            params.put("projectMajorId",FlowFragment.projectMajorId);
            params.put("userId", PreferenceHelper.readLong("userid"));

            majorRequest(params);
        }else if (getArguments().getString("type").equals("mandarin")){//普通话

            params.put("mandarinStepId",FlowFragment.mandarinStepId);
            params.put("userId", PreferenceHelper.readLong("userid"));

            // This uses the same inversion as the flow branch, but the new value is not passed on,
            // so the mandarin refresh event carries an empty string.
            if (getArguments().getInt("status") == 0) {

                params.put("stepStatus", 1);
            } else {

                params.put("stepStatus", 0);

            }

            mandarinRequest(params);

        }else {//学校

            // Every type other than flow, major and mandarin ends up here as a university sign-up.
            params.put("universityId", FlowFragment.universityId);
            params.put("userId", PreferenceHelper.readLong("userid"));

            universitiyRequest(params);
        }

    }


    /**
     * 保存普通话报名状态
     */
    private void mandarinRequest(RequestParams params) {

        // On failure a toast tells the user: no dialog is shown and the screen stays open.
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "saveUserMandarinStatus", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("保存普通话流程步骤失败", "" + responseString);
                AppUtils.showToast("设置失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                // Only status 200 counts as success. Any other status reaching onSuccess does
                // nothing: no toast, no dialog and no refresh event.
                if (statusCode == 200) {

                    LoggerUtils.logE("保存普通话流程步骤成功", "" + response);

                    // Subscribers tagged "refresh" receive an empty string here, while the flow
                    // save sends the new status.
                    EventBus.getDefault().post("", "refresh");


                    normalDialog
                            .content("设置成功!")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .widthScale(0.85f)
                            .titleTextSize(18)
                            .cornerRadius(5)
                            .btnNum(1)
                            .btnText("确定")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect));

                    normalDialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {

                            normalDialog.dismiss();
                            getActivity().onBackPressed();

                        }
                    });
                    // The response arrives asynchronously, so the dialog is shown only while the
                    // fragment is still attached. If the user has already left, the refresh event
                    // is still posted but nothing is displayed.
                    if (isAdded()) normalDialog.show();

                }
            }
        });
    }

    /**
     * 报名专业状态
     */
    private void majorRequest(RequestParams params) {

        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "saveUserMajorRegister", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // A failure gives a toast only, and the screen stays open, so the user can tap
                // again to resend.
                LoggerUtils.logE("保存专业失败", "" + responseString);
                AppUtils.showToast("报名失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                // The response body is only logged, never parsed, so success depends on the HTTP
                // status alone.
                if (statusCode == 200) {
                    LoggerUtils.logE("保存专业成功", "" + response);

                    EventBus.getDefault().post("", "refresh");
                    normalDialog
                            .content("报名成功!")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .widthScale(0.85f)
                            .titleTextSize(18)
                            .cornerRadius(5)
                            .btnNum(1)
                            .btnText("确认返回")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect));

                    normalDialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {

                            normalDialog.dismiss();
                            getActivity().onBackPressed();

                        }
                    });
                    // This uses the same attached check as the mandarin save, for a response that
                    // arrives after the user has left.
                    if (isAdded()) normalDialog.show();

                }

            }

        });
    }

    /**
     * 报名大学的状态
     */
    private void universitiyRequest(RequestParams params) {


        // This sends the university id and user id built in onClick's final branch. A failure
        // leaves the screen open, as in the major save.
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "saveUniversityRegister", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("保存大学失败", "" + responseString);
                AppUtils.showToast("报名失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // As in the other saves, the body is not inspected; a 200 alone triggers the
                // refresh event and the dialog.
                if (statusCode == 200) {

                    LoggerUtils.logE("保存大学成功", "" + response);
                    EventBus.getDefault().post("", "refresh");
                    normalDialog
                            .content("报名成功!")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .widthScale(0.85f)
                            .titleTextSize(18)
                            .cornerRadius(5)
                            .btnNum(1)
                            .btnText("确认返回")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect));

                    normalDialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {

                            normalDialog.dismiss();
                            getActivity().onBackPressed();

                        }
                    });
                    if (isAdded()) normalDialog.show();
                }
            }




        });
    }

    /**
     * 保存流程状态
     */
    private void userFlowRequest(RequestParams params, final int status) {

        // status is the value just sent as stepStatus. It is final so the anonymous handler can
        // read it.
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "saveUserStepStatus", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("保存流程步骤失败", "" + responseString);
                AppUtils.showToast("设置失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if (statusCode == 200) {

                    LoggerUtils.logE("保存流程步骤成功", "" + response);

                    // Listeners on "refresh" get the new status as text. For example, saving a
                    // step opened with status 0 broadcasts "1".
                    EventBus.getDefault().post(String.valueOf(status), "refresh");

                    normalDialog
                            .content("设置成功")
                            .isTitleShow(false)
                            .contentGravity(Gravity.CENTER)
                            .widthScale(0.85f)
                            .titleTextSize(18)
                            .cornerRadius(5)
                            .btnNum(1)
                            .btnText("确定")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_tabselect));

                    normalDialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {

                            normalDialog.dismiss();
                            getActivity().onBackPressed();

                        }
                    });
                    // The dialog is shown only while attached, since the callback may arrive after
                    // the screen is gone.
                    if (isAdded()) normalDialog.show();

                }
            }



        });
    }
}
