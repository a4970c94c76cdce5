/*
 * Shows the reminder state for one step date. newInstance stores the date string, and onAttach
 * keeps the host activity for the back button. initView titles the bar and calls initViews.
 * initViews picks an icon and message from the global openSmsRemind flag and from how the date
 * compares with now via getIntervalDays. The hint and the switch are always hidden, so the screen
 * reports state and offers no toggle.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.utils.ConfUtils;

import butterknife.Bind;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.viewlib.TopView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowAlertFragment extends BaseFragment {


    Activity activity;
    @Bind(R.id.topview_alert)
    TopView topview_alert;



    @Bind(R.id.img_alert_sms)
    ImageView imgAlertSms;

    @Bind(R.id.tv_alert_hint)
    TextView tvAlertHint;


    @Bind(R.id.relative_switch)
    RelativeLayout relativeSwitch;


    @Bind(R.id.linear_alert_closed)
    LinearLayout linearAlertClosed;

    @Bind(R.id.tv_show_alert)
    TextView tvShowAlert;



    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setalert, container, false);
    }

    /**
     * An empty content string means no date is published yet; otherwise the date is parsed as
     * yyyy-MM-dd.
     */
    public static BaseFragment newInstance(String content) {
        ShowAlertFragment f = new ShowAlertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", content);
        f.setArguments(bundle);
        return f;
    }


    @Override
    protected void initView() {
        topview_alert.setrightButtonVisibile(false);
        topview_alert.setTitleText("提醒");

        topview_alert.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }

        });

        initViews();


    }


    private void initViews() {

        imgAlertSms.setImageResource(R.drawable.ic_alarm);

        tvAlertHint.setVisibility(View.GONE);
        relativeSwitch.setVisibility(View.GONE);
        linearAlertClosed.setVisibility(View.VISIBLE);
        String date = getArguments().getString("date");
        // With reminders off globally, the date is not examined at all.
        if (ConfUtils.openSmsRemind) {

            if (TextUtils.equals(date, "")) {
                tvShowAlert.setText(AppUtils.getString(R.string.str_alert_unpublish));
            } else {

                // days stays 0 if parsing fails, which takes the expired branch below.
                int days = 0;
                SimpleDateFormat sdf  =   new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date olddate = sdf.parse(date);
                    Date nowdate = new Date();
                    days=getIntervalDays(nowdate,olddate);
                    LoggerUtils.logE("天数",""+days);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // days is now minus the date in whole days, truncated toward zero. A date 36 hours
                // ahead gives -1 and is reported as reminding. A date only 12 hours ahead gives 0
                // and is reported as expired, as are today and any past date.
                if (days>=0){
                    imgAlertSms.setImageResource(R.drawable.alertoff);
                    tvShowAlert.setText("自动提醒未开启,因为该步骤已经过期了!");
                }else {
                    imgAlertSms.setImageResource(R.drawable.alerton);
                    tvShowAlert.setText("自动提醒已开启,系统将于" + date + "的前一天自动发送消息或短信提醒您!");
                }
            }
        } else {

            imgAlertSms.setImageResource(R.drawable.alertoff);
            tvShowAlert.setText(AppUtils.getString(R.string.str_alert_closed));
        }
    }


    @Override
    public void onAttach(Activity context) {

        // The cast requires the host to be a BaseActivity; any other host makes attaching throw
        // ClassCastException.
        if (context == null){

            activity=getActivity();
        }else {

            activity = (BaseActivity) context;
        }

        super.onAttach(context);
    }


    /**
     * 计算第一个日期减去第二个日期相差的天数
     * @return 相差天数, 任一日期为空时返回-1
     */
    private int getIntervalDays(Date startDate, Date endDate) {

        if (null == startDate || null == endDate) {
            return -1;
        }

        long intervalMilli = startDate.getTime() - endDate.getTime();

        // Integer division drops the partial day in both directions: +30 hours gives 1, and -30
        // hours gives -1.
        return (int) (intervalMilli / (24 * 60 * 60 * 1000));
    }
}
