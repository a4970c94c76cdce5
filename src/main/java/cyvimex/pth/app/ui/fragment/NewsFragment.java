/*
 * Shows a message screen with two entry rows carrying unread badges above a news list.
 * NewsPresenter loads the list and reports back through the NewsView methods, which fill the
 * adapter, toggle the empty label and handle the loading dialog. badgeNum updates the badges from
 * counts fetched elsewhere. Registering with EventBus in onCreate and unregistering in onDestroy
 * lets a refreshNews event reload the list. Tapping an entry row or a news item opens
 * FragmentToActivity, and the "who" extra chooses the screen it shows.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.JsonModel;
import cyvimex.pth.app.Model.NewsModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.NewsPresenter;
import cyvimex.pth.app.mvp.views.NewsView;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.adapter.NewsrecyclerAdapter;
import cyvimex.pth.app.utils.ConfUtils;

import com.obdevo.library.viewlib.TopView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 消息：系统消息和客服两个入口（带未读数），下面是资讯列表
 */
public class NewsFragment extends BaseFragment implements NewsView {

    /**
     * Host activity captured in onAttach. It is the Context for intents, the layout manager and
     * presenter requests, and its type decides whether the back button is shown.
     */
    Activity activity;
    TopView topviewNews;
    RelativeLayout relativeSysinfo;
    RelativeLayout relativeService;
    TextView tvSysinfoBadge;
    TextView tvServiceBadge;
    TextView tvNewsEmpty;
    RecyclerView recyclerNews;

    NewsrecyclerAdapter adapter;
    NewsPresenter presenter;
    List<NewsModel.DataEntity> newsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the refreshNews subscriber keeps
        // receiving events while the fragment is hidden or its view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses getActivity() when it is already set and falls back to the argument otherwise.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        topviewNews = (TopView) view.findViewById(R.id.topview_news);
        relativeSysinfo = (RelativeLayout) view.findViewById(R.id.relative_news_sysinfo);
        relativeService = (RelativeLayout) view.findViewById(R.id.relative_news_service);
        tvSysinfoBadge = (TextView) view.findViewById(R.id.tv_news_sysinfobadge);
        tvServiceBadge = (TextView) view.findViewById(R.id.tv_news_servicebadge);
        tvNewsEmpty = (TextView) view.findViewById(R.id.tv_news_empty);
        recyclerNews = (RecyclerView) view.findViewById(R.id.recycler_news);
        return view;
    }

    @Override
    protected void initView() {
        topviewNews.setTitleText("消息");
        //在FragmentToActivity里打开时才有返回
        topviewNews.setLeftButtonVisibile(activity instanceof FragmentToActivity);
        topviewNews.setrightButtonVisibile(false);
        topviewNews.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                if (activity instanceof FragmentToActivity) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void rightOnclick() {

            }
        });
        // Both entry rows open FragmentToActivity, and the "who" extra tells it which screen to
        // host.
        relativeSysinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FragmentToActivity.class);
                intent.putExtra("who", "sys");
                startActivity(intent);
            }
        });
        relativeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FragmentToActivity.class);
                intent.putExtra("who", "faqservice");
                startActivity(intent);
            }
        });
        // Badges start hidden; real counts arrive later through badgeNum.
        showBadge(tvSysinfoBadge, 0);
        showBadge(tvServiceBadge, 0);

        newsList = new ArrayList<>();
        recyclerNews.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built on newsList itself, so item clicks and the empty-state checks read
        // the same list object the adapter was given.
        adapter = new NewsrecyclerAdapter(newsList, "newsmsgs");
        recyclerNews.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsrecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside newsList are ignored, and items without a content URL open
                // nothing.
                if (position < 0 || position >= newsList.size()) {
                    return;
                }
                NewsModel.DataEntity news = newsList.get(position);
                if (news.getMsgContentUrl() == null) {
                    return;
                }
                Intent it = new Intent(activity, FragmentToActivity.class);
                it.putExtra("who", "webview");
                it.putExtra("title", news.getMsgName());
                it.putExtra("type", -1);
                // The item's content URL is joined to SERVER_DATAURL, which ends in "/". The field
                // is read at click time, so it picks up any value set after login.
                it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + news.getMsgContentUrl());
                startActivity(it);
            }
        });

        // The view is attached before onViewCreate and the request so that callbacks into the
        // NewsView methods have a target.
        presenter = new NewsPresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        presenter.NewsRequest(activity, "newMsgs");
    }

    @Override
    public void showMsgsSysInfo(List<NewsModel.DataEntity> dataList) {
        // dialog comes from BaseFragment. It is dismissed here whether or not showDialog actually
        // showed it.
        dialog.dismiss();
        // A null result becomes an empty list, so notifyData always receives a list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        adapter.notifyData(dataList);
        // The empty label is decided from newsList, the list handed to the adapter, after
        // notifyData has run.
        tvNewsEmpty.setVisibility(newsList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 各入口的未读数，由主界面取得后传过来
     */
    @Override
    public void badgeNum(JsonModel.DataEntity data) {
        // tvSysinfoBadge stays null until CreateView has run, so counts delivered before the view
        // exists are dropped instead of throwing.
        if (data == null || tvSysinfoBadge == null) {
            return;
        }
        showBadge(tvSysinfoBadge, data.getSysInfoCount());
        showBadge(tvServiceBadge, data.getServiceReplayCount());
    }

    /**
     * A positive count is shown, capped as text: 5 shows "5" and 150 shows "99+". Zero or a
     * negative count hides the badge.
     */
    private void showBadge(TextView badge, int count) {
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog() {
        //作为隐藏的Tab加载时不弹加载框
        if (!isHidden()) {
            dialog.show();
        }
    }

    @Override
    public void error() {
        dialog.dismiss();
        // A failed load keeps whatever is already listed. The empty label appears only when
        // nothing has been loaded.
        if (newsList.size() == 0) {
            tvNewsEmpty.setVisibility(View.VISIBLE);
        }
    }

    //地市变化后资讯不同
    @Subscriber(tag = "refreshNews")
    void refreshNews(int type) {
        // presenter is created in initView, so an event that arrives before then is ignored. After
        // that, the event repeats the same request used on the first load.
        if (presenter != null) {
            presenter.NewsRequest(activity, "newMsgs");
        }
    }
}
