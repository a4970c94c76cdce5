/*
 * Shows the system messages for the user id stored in preferences and records them as read.
 * initView sets up the title bar, an empty message list, the presenter and a vertical list layout,
 * and the presenter's request reports back through the NewsView callbacks showDialog,
 * showMsgsSysInfo and error. Tapping an unread row or the right-hand title text posts a
 * read-record request. A successful reply with data.code 0 reloads the list and posts 0 to
 * EventBus under the tag badge. The activity field, set in onAttach, is the context for every
 * request, dialog and back action.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvimex.pth.app.Model.JsonModel;
import cyvimex.pth.app.Model.NewsModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.NewsPresenter;
import cyvimex.pth.app.mvp.views.NewsView;
import cyvimex.pth.app.ui.adapter.NewsrecyclerAdapter;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SysinfoFragment extends BaseFragment implements NewsView {

    /**
     * Host activity captured in onAttach; every request, dialog and back navigation in this class
     * goes through it.
     */
    Activity activity;
    @Bind(R.id.topview_sysinfo)
    TopView topview_sysinfo;
    @Bind(R.id.recycler_sysinfo)
    RecyclerView recycler_sysinfo;
    NewsrecyclerAdapter adapter;
    NewsPresenter presenter;
    List<NewsModel.DataEntity> newMsgsList;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sysinfo, container, false);
    }

    @Override
    protected void initView() {
        topview_sysinfo.setTitleText(AppUtils.getString(R.string.str_msg_sysinfotitle));

        topview_sysinfo.setLeftButtonVisibile(true);
        topview_sysinfo.setRightText("全部已读");
        topview_sysinfo.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {
                // An id of 0 is the marker for recording every message as read; see
                // sysInfoRecordRequest.
                sysInfoRecordRequest(0);
            }
        });
        // Starts empty so the field is non-null before the first load replaces it.
        newMsgsList = new ArrayList<NewsModel.DataEntity>();
        initPresenter();
        initRecycler();

    }

    private void initPresenter() {
        presenter = new NewsPresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        // The results come back through the NewsView callbacks below, which close the loading
        // dialog.
        presenter.NewsRequest(activity,"sysInfos");
    }

    private void initRecycler() {
        // Changes to the rows don't change the list view's own size, so it can skip re-measuring;
        // the linear manager stacks rows in one vertical column.
        recycler_sysinfo.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recycler_sysinfo.setLayoutManager(layoutManager);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() when it is already set and otherwise falls back to the argument.
        if(getActivity() == null){
            this.activity = activity;
        }else {
            this.activity = getActivity();
        }
    }

    @Override
    public void badgeNum(JsonModel.DataEntity dataEntity) {

    }

    @Override
    public void showMsgsSysInfo(List<NewsModel.DataEntity> dataEntityList) {
        // Closes the loading dialog shown by showDialog before the result is drawn.
        dialog.dismiss();
        newMsgsList = dataEntityList;
        // On an empty result the adapter from an earlier load is taken off the screen.
        if (newMsgsList.size() > 0) {
            // A new adapter is built on every load, so a reload after a read request replaces the
            // old rows wholesale.
            adapter = new NewsrecyclerAdapter(newMsgsList, "sysinfos");
            recycler_sysinfo.setAdapter(adapter);
            adapter.setOnItemClickListener(new NewsrecyclerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // Reads from newMsgsList, which holds the latest load, so positions match
                        // the adapter built from that same list.
                        NewsModel.DataEntity sysInfo = newMsgsList.get(position);
                        // Only unread rows (status 0) send a request; tapping a read row does
                        // nothing.
                        if (sysInfo.getReadStatus() == 0) {
                            sysInfoRecordRequest(sysInfo.getSysInfoId());
                        }
                    }catch (Exception e){
                    }
                }
            });
        } else {
            recycler_sysinfo.setAdapter(null);
        }
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void error() {
        dialog.dismiss();
        // The message dialog's OK button closes it and leaves the screen through the host's back
        // handling.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("暂无数据");
        builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.onBackPressed();
                    }
                });
        builder.show();
    }

    /**
     * @param sysInfoId: 系统消息id
     */
    private void sysInfoRecordRequest(int sysInfoId) {

        // Posts a read record: an id of 0 sends the stored user id to saveSysInfo to record all
        // messages as read, any other id sends just that id to saveSingleSysInfo. For example,
        // tapping unread message 42 posts sysInfoId=42 to the server information URL plus
        // saveSingleSysInfo.
        RequestParams params = new RequestParams();
        String url = ConfUtils.SERVER_INFORMATION;
        if(sysInfoId ==0){
            params.put("userId", PreferenceHelper.readLong("userid"));
            url = url +"saveSysInfo";
        }else {
            params.put("sysInfoId", sysInfoId);
            url = url +"saveSingleSysInfo";
        }
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed post is only logged; the list and the badge stay as they were.
                LoggerUtils.logE("保存系统记录失败", "" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("保存系统记录成功", "" + responseString);
                // Only HTTP 200 replies are parsed, and the code that counts is the one nested
                // inside data, not a top-level field.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject jsonDate = jsonObject.getJSONObject("data");

                        // On code 0 the list is requested again so read states show, and 0 is
                        // posted under the tag badge; JSON errors are only printed.
                        if (jsonDate.getInt("code") == 0 ) {
                            presenter.NewsRequest(activity,"sysInfos");
                            EventBus.getDefault().post(0, "badge");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
