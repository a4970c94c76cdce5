/*
 * Main screen hosting four bottom tabs, each backed by a fragment that is added once under the
 * tags "tab0" to "tab3" and afterwards only hidden or shown. onCreate restores the user id, builds
 * tabs and fragments, shows tab 0, then starts three network requests: unread counts through
 * NewsPresenter, which calls back badgeNum; a WeChat reminder text stored in the static tips
 * field; and an activity popup whose type lands in operateType. EventBus subscriptions let other
 * screens finish this activity, refresh badges, return to tab 0, or repeat the popup and reminder
 * requests. The activity joins ActivityManager and EventBus on create and leaves both on destroy.
 */
package cyvimex.pth.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cyvimex.pth.app.Model.JsonModel;
import cyvimex.pth.app.Model.NewsModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.NewsPresenter;
import cyvimex.pth.app.mvp.views.NewsView;
import cyvimex.pth.app.ui.fragment.CourseFragment;
import cyvimex.pth.app.ui.fragment.FlowFragment;
import cyvimex.pth.app.ui.fragment.MineFragment;
import cyvimex.pth.app.ui.fragment.NewsFragment;
import cyvimex.pth.app.ui.fragment.StudyFragment;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TabMenuView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主界面：底部四个Tab（流程、学习、消息、我的）。四个Fragment一开始全部添加再隐藏/显示，
 * 这样它们的EventBus订阅一直有效
 */
public class AppMainActivity extends BaseActivity implements NewsView {

    /**
     * 广告条文字（微信公众号提示），没有时为空串
     */
    public static String tips = "";
    /**
     * 弹窗活动类型，0表示没有活动
     */
    public static int operateType;

    /**
     * Tab views and fragments share indexes: 0 flow, 1 study, 2 news, 3 mine. badgeNum relies on
     * index 2 being the news tab holding a NewsFragment.
     */
    private TabMenuView[] tabViews;
    private BaseFragment[] fragments;
    /**
     * -1 means no tab has been shown yet, so the first switchTab has nothing to hide.
     */
    private int currentTab = -1;

    NewsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmain);
        ActivityManager.getInstance().pushActivity(this);
        EventBus.getDefault().register(this);

        // Falls back to the stored user id when the shared static is still 0, for example when the
        // static state was lost while the saved login remains.
        if (ConfUtils.UserId == 0) {
            ConfUtils.UserId = PreferenceHelper.readLong("userid");
        }

        // Tabs must exist before switchTab, which restyles every tab view, and fragments must
        // exist before it shows one.
        initTabs();
        initFragments();
        switchTab(0);

        presenter = new NewsPresenter();
        presenter.setView(this);
        // The reply arrives asynchronously in badgeNum.
        presenter.NewsRequest(this, "noReadInfoCount");

        wechatRequest();
        getActivities();
    }

    private void initTabs() {
        tabViews = new TabMenuView[]{
                (TabMenuView) findViewById(R.id.tab_flow),
                (TabMenuView) findViewById(R.id.tab_study),
                (TabMenuView) findViewById(R.id.tab_news),
                (TabMenuView) findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            // Final copy of the loop index, so each listener keeps its own tab number.
            final int index = i;
            // Every badge starts at 0 until the unread-count reply arrives.
            tabViews[i].setBadge(0);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }
    }

    /**
     * 流程Tab：教师资格证用CourseFragment（报考/笔试/面试/普通话/领证），其它项目用FlowFragment
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        fragments = new BaseFragment[4];
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the fragment manager may already hold the tagged fragments; reusing
            // them avoids stacking a second copy of each tab in the same container.
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("tab" + i);
            if (fragment == null) {
                fragment = newTabFragment(i);
                ft.add(R.id.frame_appmain, fragment, "tab" + i);
            }
            // Every fragment starts hidden; switchTab then shows exactly one.
            ft.hide(fragment);
            fragments[i] = fragment;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        ft.commitAllowingStateLoss();
    }

    private BaseFragment newTabFragment(int index) {
        switch (index) {
            case 0:
                // The choice is made once, from the project name at creation time; after a project
                // change the "appmain" event finishes this activity, and the next instance chooses
                // again.
                if ("教师资格证".equals(ConfUtils.projectName)) {
                    return new CourseFragment();
                }
                return new FlowFragment();
            case 1:
                return new StudyFragment();
            case 2:
                return new NewsFragment();
            default:
                return new MineFragment();
        }
    }

    private void switchTab(int index) {
        // Tapping the tab that is already selected does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when currentTab is still -1.
        if (currentTab >= 0) {
            ft.hide(fragments[currentTab]);
        }
        ft.show(fragments[index]);
        ft.commitAllowingStateLoss();
        currentTab = index;
        // Restyles all four tabs so only the chosen one has the selected icon and text color.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setIconSelect(i == index);
            tabViews[i].setTextColor(AppUtils.getColor(i == index ? R.color.theme_color_tabselect : R.color.theme_color_tabtext));
        }
    }

    // 请求微信公众号提示
    private void wechatRequest() {
        RequestParams params = new RequestParams();
        // The user id is read from preferences here, not from ConfUtils.UserId.
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "wechat";
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("微信公众号失败", responseString + "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The reply nests a "data" object with its own code and a second "data"
                        // holding the payload; only code 0 is used.
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data");
                            // A null remindContent clears tips but leaves ConfUtils.wechatContent
                            // with its previous value.
                            if (object.isNull("remindContent")) {
                                tips = "";
                            } else {
                                tips = object.getString("remindContent");
                                ConfUtils.wechatContent = tips;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so tips keeps its old value.
                    e.printStackTrace();
                }
            }
        });
    }

    // 请求活动弹窗
    private void getActivities() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "popupContent";
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject data = jsonObject.getJSONObject("data").getJSONObject("data");
                            // operateType is stored even when it is 0, so readers of the static
                            // field can see that no activity exists.
                            operateType = data.getInt("operateType");
                            // The reply may arrive after the user has left; the isFinishing check
                            // keeps the dialog off a closing activity.
                            if (operateType != 0 && !isFinishing()) {
                                showActivities(data.getString("pictureUrl"), data.getString("operateUrl"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 活动弹窗，点图片看活动详情
     */
    private void showActivities(String pictureUrl, final String operateUrl) {
        final Dialog popDialog = new Dialog(this, R.style.FullDialog);
        popDialog.setContentView(R.layout.dialog_activities);
        ImageView img_act = (ImageView) popDialog.findViewById(R.id.img_actvities);
        ImageView img_close = (ImageView) popDialog.findViewById(R.id.img_close);
        // The picture path is relative and gets the SERVER_DATAURL prefix.
        Glide.with(this)
                .load(ConfUtils.SERVER_DATAURL + pictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_act);
        img_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDialog.dismiss();
                // Opens the activity details in FragmentToActivity's webview mode with the full
                // URL.
                Intent it = new Intent(AppMainActivity.this, FragmentToActivity.class);
                it.putExtra("who", "webview");
                it.putExtra("title", "活动详情");
                it.putExtra("type", -1);
                it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + operateUrl);
                startActivity(it);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDialog.dismiss();
                // Closing posts false to "showhuodong"; this activity's own showHuodong ignores
                // false, so no new request follows.
                EventBus.getDefault().post(false, "showhuodong");
            }
        });
        popDialog.show();
    }

    @Override
    public void showMsgsSysInfo(List<NewsModel.DataEntity> dataList) {

    }

    /**
     * 未读数：消息Tab显示总数，消息页各入口显示各自的数
     */
    @Override
    public void badgeNum(JsonModel.DataEntity data) {
        // A null result leaves the badges as they were.
        if (data == null) {
            return;
        }
        // The tab badge is the sum of the three counts; for example 2 new messages, 1 system
        // notice and 0 service replies show 3.
        tabViews[2].setBadge(data.getNewMsgCount() + data.getSysInfoCount() + data.getServiceReplayCount());
        ((NewsFragment) fragments[2]).badgeNum(data);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void error() {

    }

    //切换项目后关闭，之后重新打开
    @Subscriber(tag = "appmain")
    void finishMain(String str) {
        // The String payload is ignored; any post to "appmain" closes the screen.
        finish();
    }

    //消息已读或地市变化后刷新未读数
    @Subscriber(tag = "badge")
    void refreshBadge(int type) {
        // The int payload is ignored; every post re-requests the unread counts.
        presenter.NewsRequest(this, "noReadInfoCount");
    }

    //修改地市或方向后回到流程页
    @Subscriber(tag = "homeTop")
    void backHome(boolean top) {
        if (top) {
            switchTab(0);
        }
    }

    //地市变化后重新请求活动
    @Subscriber(tag = "showhuodong")
    void showHuodong(boolean show) {
        if (show) {
            getActivities();
        }
    }

    //地市变化后公众号可能不同
    @Subscriber(tag = "wechatDialog")
    void refreshWechat(boolean refresh) {
        if (refresh) {
            wechatRequest();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets ActivityManager run its exit handling before the default back behavior.
        ActivityManager.getInstance().exitActivity();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus stops delivering tagged events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
