/*
 * Shows the membership price from ConfUtils.vip and the member status read from preferences, then
 * opens PayCourseActivity with that price under "vipmoney". The status line and button text depend
 * on the stored "vip" value: 1 shows the remaining days, 2 shows expired, and anything else,
 * including a missing value, shows not a member.
 */
package cyvimex.pth.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.utils.ConfUtils;

import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

/**
 * 开通会员：显示会员价格（登录时取得的ConfUtils.vip），确认后进入支付页的会员支付
 */
public class OpenVipActivity extends BaseActivity {

    TopView topViewOpenvip;
    TextView tvPrice;
    TextView tvStatus;
    Button btnOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openvip);
        ActivityManager.getInstance().pushActivity(this);

        topViewOpenvip = (TopView) findViewById(R.id.topview_openvip);
        tvPrice = (TextView) findViewById(R.id.tv_openvip_price);
        tvStatus = (TextView) findViewById(R.id.tv_openvip_status);
        btnOpen = (Button) findViewById(R.id.btn_openvip);

        topViewOpenvip.setLeftButtonVisibile(true);
        topViewOpenvip.setrightButtonVisibile(false);
        topViewOpenvip.setTitleText("开通会员");
        topViewOpenvip.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });

        // Two decimal places; for example 98.5 is shown as ¥98.50.
        tvPrice.setText(String.format("¥%.2f", ConfUtils.vip));
        //vip 0 未购买，1 有效，2 已过期
        int vip = PreferenceHelper.readInt("vip", 0);
        if (vip == 1) {
            // Days come from "vipday", and 0 is shown when it is absent.
            tvStatus.setText("会员剩余" + PreferenceHelper.readInt("vipday", 0) + "天");
            btnOpen.setText("会员续期");
        } else if (vip == 2) {
            tvStatus.setText("会员已过期");
            btnOpen.setText("会员续期");
        } else {
            tvStatus.setText("您还不是会员");
            btnOpen.setText("立即开通");
        }

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有会员价格时支付页会当作课程支付，所以不进入
                if (ConfUtils.vip <= 0) {
                    AppUtils.showToast("暂时无法获取会员价格，请稍后再试");
                    return;
                }
                // Reached only with a positive price, so PayCourseActivity always receives a
                // usable "vipmoney".
                Intent intent = new Intent(OpenVipActivity.this, PayCourseActivity.class);
                intent.putExtra("vipmoney", ConfUtils.vip);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the ActivityManager stack.
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
