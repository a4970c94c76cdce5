/*
 * Lets the user pick a province and then a city from the application-wide PROVINCE and CITY lists,
 * showing them as rows in a single LinearLayout. Province rows come first; tapping one replaces
 * them with that province's city rows, and tapping a city reports the choice as a "province\tcity"
 * string over EventBus. The activity-level position field carries the chosen province index from
 * the province click to the city click. With the "islogin" extra true, the choice is also saved to
 * the "mine_city" preference and the next setup screen opens; otherwise the screen reports an
 * update and closes.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.ObdevoApplication;
import cyvimex.pth.app.common.ObdevoService;
import cyvimex.pth.app.ui.views.CustomDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.BaseAdapterHelper;
import com.obdevo.library.commonlib.CommonAdapter;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择城市，普通登录中，点击所在地选择省份和城市，选择后更新数据,如果是用户第一次登录，则在此选择城市和成绩
 */
public class ChooseCityActivity extends BaseActivity {

    @Bind(R.id.topview_select)
    TopView topview_select;
    @Bind(R.id.linear_city)
    LinearLayout linear_city;

    /**
     * Copied from the "islogin" intent extra; it decides whether a city tap saves, uploads and
     * moves on, or only posts an update and goes back.
     */
    boolean isLogin = false;
    List<String> city;
    Activity activity;
    CommonAdapter mainAdapter, moreAdapter;
    /**
     * position is the index into PROVINCE of the province whose cities are shown; ProvinceOnClick
     * sets it and CityOnClick reads it. morePos starts at -1, meaning no city matched.
     */
    private int position = 0, morePos = -1;
    boolean isOnclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectlist);
        // Binding must happen before initViews and initLayouts, which dereference topview_select
        // and linear_city.
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        activity = this;
        isLogin = getIntent().getExtras().getBoolean("islogin");
        // Records whether this is the first-login flow so it persists beyond this activity.
        PreferenceHelper.write("loginFirst", isLogin);
        initViews();
        initLayouts();
    }

    private void initLayouts() {
        // An empty province list means the data has not been loaded, so a dialog is shown instead
        // of an empty list.
        if (ObdevoApplication.getInstance().PROVINCE.size() != 0) {
            int provinceSize = ObdevoApplication.getInstance().PROVINCE.size();
            for (int i = 0; i < provinceSize; i++) {
                String province = ObdevoApplication.getInstance().PROVINCE.get(i);
                View layout = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                TextView subject = (TextView) layout.findViewById(R.id.tv_item_subject);
                ImageView arrow = (ImageView) layout.findViewById(R.id.img_arrow);
                subject.setText(ObdevoApplication.getInstance().PROVINCE.get(i));
                // The saved choice has the form "province\tcity"; for example "A\tB" splits into
                // ["A", "B"], and a province row named "A" gets the selected icon.
                String tmp = PreferenceHelper.readString("mine_city", "");
                // With no saved choice the arrow keeps whatever image the row layout defines.
                if (!tmp.equals("")) {
                    if (tmp.split("\t")[0].equals(province))
                        arrow.setImageResource(R.drawable.pay_select_pressed);
                    else
                        arrow.setImageResource(R.drawable.arrow_right);
                }
                // The row index i is captured so the click later picks CITY entry i, which
                // requires CITY to be ordered like PROVINCE.
                layout.setOnClickListener(new ProvinceOnClick(i)); //统一省份事件，根据省份更新城市列表
                linear_city.addView(layout);
            }
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            // The message tells a missing connection apart from a connected device that still has
            // no data.
            if (!NetworkUtils.isConnected())
                builder.setMessage("请检查网络连接");
            else
                builder.setMessage("暂无城市数据");
            builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Leaving the screen and starting ObdevoService happen together when the
                    // dialog is confirmed.
                    ActivityManager.getInstance().popActivity(activity);
                    startService(new Intent(activity, ObdevoService.class));
                }
            });
            builder.show();
        }
    }

    private void initViews() {
        // Only the left (back) button of the title bar is used; its click goes through
        // onBackPressed, so the login event below still fires.
        topview_select.setrightButtonVisibile(false);
        topview_select.setLeftButtonVisibile(true);
        // Draws a divider only between rows, not before the first or after the last.
        linear_city.setDividerDrawable(AppUtils.getDrawable(R.drawable.linearlayout_diver));
        linear_city.setDividerPadding(1);
        linear_city.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        topview_select.setTitleText("请选择省份和城市");
        topview_select.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {
            }
        });
    }


    private void initAdapter() {
        String tmp = PreferenceHelper.readString("mine_city", "");
        if (!tmp.equals("")) {
            String[] sqlits = tmp.split("\t");
            for (int i = 0; i < ObdevoApplication.getInstance().PROVINCE.size(); i++) {
                // Finds the index of the saved province so its row can be highlighted; position
                // stays 0 if nothing matches.
                if (ObdevoApplication.getInstance().PROVINCE.get(i).equals(sqlits[0])) {
                    position = i;
                    break;
                }
            }
        }
        mainAdapter = new CommonAdapter<String>(activity, ObdevoApplication.getInstance().PROVINCE, R.layout.select_item) {
            @Override
            protected void convertView(BaseAdapterHelper viewholder, String item) {
                viewholder.setText(R.id.tv_item_content, item);
                viewholder.setBackgroundColor(R.id.linear_item, AppUtils.getColor(R.color.theme_color_gray));
                viewholder.setVisible(R.id.img_item_choice, false);
                if (position == viewholder.getPosition())
                    viewholder.setBackgroundColor(R.id.linear_item, AppUtils.getColor(R.color.theme_color_white));
            }
        };
        mainAdapter.setSelectItem(position);

        if (ObdevoApplication.getInstance().CITY.size() != 0)
            initMore(ObdevoApplication.getInstance().CITY.get(position));
    }

    private void initMore(String[] citys) {
        String tmp = PreferenceHelper.readString("mine_city", "");
        city = Arrays.asList(citys);

        if (!tmp.equals("")) {
            String[] sqlits = tmp.split("\t");
            for (int i = 0; i < city.size(); i++) {
                // Index 1 of the split is the saved city name.
                if (city.get(i).equals(sqlits[1])) {
                    morePos = i;
                    break;
                }
            }
        }
        moreAdapter = new CommonAdapter<String>(activity, city, R.layout.select_item) {
            @Override
            protected void convertView(BaseAdapterHelper viewholder, String item) {
                viewholder.setText(R.id.tv_item_content, item);
                viewholder.setinVisible(R.id.img_item_choice, false);
                if (morePos == viewholder.getPosition()) {
                    viewholder.setinVisible(R.id.img_item_choice, true);
                    viewholder.setBackground(R.id.img_item_choice, AppUtils.getDrawable(R.drawable.pay_select_pressed));
                }
            }
        };
        moreAdapter.notifyDataSetChanged();
    }

    private void updateData() {
        if (isLogin && isOnclick) {
            //EventBus形式更新数据
            PreferenceHelper.write("mine_city", ObdevoApplication.getInstance().PROVINCE.get(position) + "\t" + city.get(morePos));
            EventBus.getDefault().post(ObdevoApplication.getInstance().PROVINCE.get(position) + "\t" + city.get(morePos), "uploadcity");
            Intent intent = new Intent(this, ChooseDirectDegreeAcitivty.class);
            intent.putExtra("islogin", true);
            intent.putExtra("type", "direct");
            startActivity(intent);
        } else {
            EventBus.getDefault().post(ObdevoApplication.getInstance().PROVINCE.get(position) + "\t" + city.get(morePos), "update");
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // In the login flow the previous screen is told, through the "loginbtnstatus" tag, to
        // update its login button.
        if (isLogin)
            EventBus.getDefault().post(0, "loginbtnstatus");
        // Removes this activity from the shared ActivityManager stack before the platform finishes
        // it.
        ActivityManager.getInstance().popActivity(this);
        super.onBackPressed();
    }

    /**
     * Click handler for a province row; it turns the same LinearLayout into the city list for that
     * province.
     */
    private class ProvinceOnClick implements View.OnClickListener { //省份的选择事件

        int pos;

        public ProvinceOnClick(int i) {
            pos = i;
        }

        @Override
        public void onClick(View v) {
            // Province rows are removed first because city rows are added to the same container.
            linear_city.removeAllViews();
            // Divider settings are applied again for the new rows, matching initViews.
            linear_city.setDividerDrawable(AppUtils.getDrawable(R.drawable.linearlayout_diver));
            linear_city.setDividerPadding(1);
            linear_city.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // Stored in the activity field so the city click can build the "province\tcity"
            // string.
            position = pos;
            // If no city data is loaded the container is simply left empty.
            if (ObdevoApplication.getInstance().CITY.size() != 0) {
                // Arrays.asList wraps the array held in CITY, so city rows index directly into
                // that array.
                city = Arrays.asList(ObdevoApplication.getInstance().CITY.get(pos));
                for (int i = 0; i < city.size(); i++) {
                    View layout = LayoutInflater.from(activity).inflate(R.layout.results_item, null);
                    TextView subject = (TextView) layout.findViewById(R.id.tv_item_subject);
                    ImageView arrow = (ImageView) layout.findViewById(R.id.img_arrow);
                    subject.setText(city.get(i));
                    String tmp = PreferenceHelper.readString("mine_city", "");
                    if (!tmp.equals("")) {
                        String[] sqlits = tmp.split("\t");
                        // Marks the city matching the saved one; this compares names only, so a
                        // same-named city in another province would also be marked.
                        if (city.get(i).equals(sqlits[1]))
                            arrow.setImageResource(R.drawable.pay_select_pressed);
                    }
                    // Each city row captures its own index into city.
                    layout.setOnClickListener(new CityOnClick(i));//统一城市单击事件
                    linear_city.addView(layout);
                }
            }
        }

    }

    /**
     * Click handler for a city row; it relies on position and city having been set by the province
     * click that built this row.
     */
    private class CityOnClick implements View.OnClickListener { //城市的选择事件

        int pos;

        public CityOnClick(int i) {
            pos = i;
        }

        @Override
        public void onClick(View v) {
            if (isLogin) { //登录情况下的点击事件
                //EventBus形式更新数据
                PreferenceHelper.write("mine_city", ObdevoApplication.getInstance().PROVINCE.get(position) + "\t" + city.get(pos));
                // Subscribers registered for the "uploadcity" tag receive the same
                // "province\tcity" string.
                EventBus.getDefault().post(ObdevoApplication.getInstance().PROVINCE.get(position) + "\t" + city.get(pos), "uploadcity");
                Intent intent = new Intent(ChooseCityActivity.this, ChooseDirectDegreeAcitivty.class);
                intent.putExtra("islogin", true);
                intent.putExtra("type", "direct");
                // This activity is not finished here, so it stays on the back stack under the next
                // screen.
                startActivity(intent);
            } else { //非登录情况下更新个人数据
                // Outside the login flow nothing is saved here; subscribers to the "update" tag
                // receive the choice before the screen closes.
                EventBus.getDefault().post(ObdevoApplication.getInstance().PROVINCE.get(position) + "\t" + city.get(pos), "update");
                onBackPressed();
            }
        }
    }

}
