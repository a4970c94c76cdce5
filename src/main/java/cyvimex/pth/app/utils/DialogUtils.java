/*
 * Builds dialogs on an Activity: a cancelable progress dialog, and a prompt that offers to open
 * WeChat. getInstance stores the Activity in a static field that initDialog reads, so it must be
 * called with the current page before initDialog. wechatAdDialog takes its Activity as a parameter
 * and does not use that field.
 */
package cyvimex.pth.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cyvimex.pth.app.R;

/**
 * 对话框工具：加载框和添加微信公众号提示框。
 */
public class DialogUtils {

    private static final String WX_APP_ID = "your_wechat_app_id";

    private static DialogUtils instance = new DialogUtils();
    /**
     * Shared by all callers; it holds whichever Activity was last passed to getInstance.
     */
    private static Activity activity;

    /**
     * 记下当前页面，之后 initDialog 在它上面创建对话框
     */
    public static DialogUtils getInstance(Activity context) {
        activity = context;
        return instance;
    }

    /**
     * 新建一个加载框
     */
    public static SweetAlertDialog initDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText("加载中...");
        // Cancelable, so the back key can dismiss the loading dialog.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 添加微信公众号提示框，内容为 ConfUtils.wechatContent
     */
    public static void wechatAdDialog(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_wechatadd);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_open = (TextView) dialog.findViewById(R.id.tv_open);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        // Without wechatContent, the text from the layout stays.
        if (ConfUtils.wechatContent != null) {
            tv_content.setText(ConfUtils.wechatContent);
        }
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the WeChat API is registered with WX_APP_ID and
                // the WeChat app is opened.
                dialog.dismiss();
                IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
                api.registerApp(WX_APP_ID);
                api.openWXApp();
            }
        });
        // Close and cancel share one listener that only dismisses the dialog.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        tv_close.setOnClickListener(dismiss);
        tv_cancel.setOnClickListener(dismiss);
        dialog.show();
    }
}
