/*
 * Lists one course's videos from the VideoDb table through LitePal in two lists: unfinished ones
 * (downloadstatus below 3) and finished ones (status 3), for the courseId stored by newInstance.
 * initView builds the downloading list and hands its rows to DownloadService. Row buttons and the
 * three menu rows write new statuses to the table and then send message 2 to the handler, which
 * reloads the rows and restarts the service. The service reports back through the EventBus tags
 * progress, download and finish, which arrive while the fragment is registered between onCreate
 * and onDestroy. videoDbs, downMap, barMap and buttonMap are all keyed by row position and must
 * stay in step with the loading adapter.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.common.DownloadService;
import cyvimex.pth.app.database.VideoDb;

import butterknife.Bind;
import butterknife.OnClick;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.BaseAdapterHelper;
import com.obdevo.library.commonlib.CommonAdapter;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.viewlib.CustomListView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Statuses used here are 1 downloading, 2 paused and 3 finished. A row button reading 暂停 means the
 * row is downloading, and 开始 means it is paused.
 */
public class CoursedownFragment extends BaseFragment {
    /**
     * The host activity, used for the adapters, the service intents and unit conversions. It is
     * set in onAttach.
     */
    Activity activity;
    @Bind(R.id.lv_downloading)
    CustomListView lvDownloading;
    @Bind(R.id.lv_downloaded)
    CustomListView lvDownloaded;
    @Bind(R.id.linear_menu)
    LinearLayout linear_menu;
    @Bind(R.id.tv_menu1)
    TextView tvMenu1;
    @Bind(R.id.linear_menu1)
    LinearLayout linearMenu1;
    @Bind(R.id.tv_menu2)
    TextView tvMenu2;
    @Bind(R.id.linear_menu2)
    LinearLayout linearMenu2;
    @Bind(R.id.tv_menu3)
    TextView tvMenu3;
    @Bind(R.id.linear_menu3)
    LinearLayout linearMenu3;
    //是否是删除操作
    boolean isDelete = false;
    //下载列表数据
    List<VideoDb> videoDbs;
    //下载中适配器
    CommonAdapter loadingAdapter;
    //下载完成适配器
    CommonAdapter completeAdapter;
    //条目选中状态集合
    Map<Integer, Boolean> downMap;
    //进度条map集合
    Map<Integer, ProgressBar> barMap;
    //Button集合
    Map<Integer, Button> buttonMap;

    /**
     * Every query below reads the course id back from the arguments under courseId, so the
     * fragment must be created here or be given that argument.
     */
    public static BaseFragment newInstance(int course_id) {
        CoursedownFragment coursedownFragment = new CoursedownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", course_id);
        coursedownFragment.setArguments(bundle);
        return coursedownFragment;
    }

    /**
     * Fragment与Activity建立关联的时候调用
     *
     * @param context Activity上下文
     */
    @Override
    public void onAttach(Activity context) {
        if (context == null) this.activity = context;
        else this.activity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the Subscriber methods below. This pairs with the unregister in onDestroy, so
        // events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container supplies only layout parameters, and the caller
        // attaches the returned view.
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    protected void initView() {
        // The maps and adapters are recreated on every view creation, so positions from an earlier
        // view are dropped and the new lists get their adapters and header.
        downMap = new HashMap<Integer, Boolean>();
        barMap = new HashMap<Integer, ProgressBar>();
        buttonMap = new HashMap<Integer, Button>();
        loadingAdapter = null;
        completeAdapter = null;
        linear_menu.setVisibility(View.GONE);
        initData();
        // These labels set the normal mode that viewOnclick reads back: 删除 enters delete mode,
        // 全部开始 starts all and 全部暂停 pauses all.
        if (videoDbs.size() > 0) {
            linear_menu.setVisibility(View.VISIBLE);
            tvMenu1.setText("删除");
            tvMenu2.setText("全部开始");
            tvMenu3.setText("全部暂停");
            initDownloadingView();
        }
        // The finished list is built from its own query whether or not anything is still
        // downloading.
        if (getCompList().size() > 0) {
            if (videoDbs.size() == 0) {

            }
            initDownloadCompleteView("");
        }
    }

    /**
     * 初始化数据
     */
    private List<VideoDb> initData() {
        // LitePal binds the two ? placeholders in order, both as strings. Status below 3 picks the
        // unfinished rows, and the result also replaces the videoDbs field.
        videoDbs = DataSupport.where("courseid = ? and downloadstatus < ?",
                String.valueOf(getArguments().getInt("courseId")), "3").find(VideoDb.class);
        return videoDbs;
    }

    /**
     * 初始化下载中的View
     */
    private void initDownloadingView() {
        if (videoDbs.size() == 0) {
        } else {
            //开启下载服务
            Intent intent = new Intent(activity, DownloadService.class);
            // The service gets the whole unfinished list each time it is started. Later status
            // changes restart it the same way through message 2.
            intent.putExtra("downloaddata", (Serializable) videoDbs);
            activity.startService(intent);
            // A second call only swaps the rows. downMap, the header and the adapter binding are
            // set up once per view, so a header is never added twice.
            if (loadingAdapter != null) {
                loadingAdapter.clear();
                loadingAdapter.addAll(videoDbs);
            } else {
                for (int i = 0; i < videoDbs.size(); i++) {
                    downMap.put(i, false);
                }
                loadingAdapter = new CommonAdapter<VideoDb>(activity, videoDbs, R.layout.list_item_download) {
                    @Override
                    protected void convertView(BaseAdapterHelper viewholder, final VideoDb item) {
                        // The shown name is the section name with spaces removed and everything up
                        // to and including the first 节 cut off. For example, 第1节 绪论 becomes 第1节绪论,
                        // indexOf gives 2 and substring(3) gives 绪论. Without 节, indexOf is -1 and
                        // the whole name is kept.
                        String str = item.getSectionname().replaceAll(" ", "");
                        int i = str.indexOf("节");
                        String name = str.substring(i + 1, str.length());
                        viewholder.setText(R.id.tv_item_filename, name);
                        final Button btn_operate = viewholder.getView(R.id.btn_item_operate);

                        //集合中的键值
                        final int pos = viewholder.getPosition();
                        buttonMap.put(pos, btn_operate);
                        barMap.put(pos, (ProgressBar) viewholder.getView(R.id.pb_item_download));
                        if (isDelete) {
                            if (downMap.get(viewholder.getPosition())) {
                            }
                        }

                        // Status 1 shows 暂停 (tap to pause) and status 2 shows 开始 (tap to start).
                        // Any other status leaves the button text as it was.
                        if (item.getDownloadstatus() == 1) {
                            viewholder.setText(R.id.btn_item_operate, "暂停");
                        } else if (item.getDownloadstatus() == 2) {
                            viewholder.setText(R.id.btn_item_operate, "开始");
                        }
                        // The click decides by the button's current text, not by item's status. It
                        // writes the opposite status to every table row with this video URL, and
                        // message 2 then reloads the list and restarts the service.
                        buttonMap.get(pos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The new VideoDb carries only the status to write, and updateAll
                                // applies the fields set on it to every matching row.
                                VideoDb videoDb = new VideoDb();
                                Button button = buttonMap.get(pos);
                                if (button.getText().equals("暂停")) {
                                    videoDb.setDownloadstatus(2);
                                    videoDb.updateAll("videourl = ?", item.getVideourl());
                                    button.setText("开始");
                                    handler.sendEmptyMessage(2);
                                } else {
                                    videoDb.setDownloadstatus(1);
                                    videoDb.updateAll("videourl = ?", item.getVideourl());
                                    button.setText("暂停");
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                    }
                };
                // The header labels the downloading list, with 8dp of padding on each side
                // converted to pixels.
                TextView headtv = new TextView(activity);
                headtv.setText("下载中");
                headtv.setTextSize(AppUtils.sp2px(activity, 6));
                headtv.setPadding(AppUtils.dip2px(activity, 8),
                        AppUtils.dip2px(activity, 8),
                        AppUtils.dip2px(activity, 8),
                        AppUtils.dip2px(activity, 8));
                headtv.setTextColor(AppUtils.getColor(R.color.theme_color_green));
                lvDownloading.addHeaderView(headtv);
                lvDownloading.setAdapter(loadingAdapter);
            }
        }
    }

    /**
     * 查出下载完成的集合
     */
    private List<VideoDb> getCompList() {
        // Status 3 marks a finished video. initView only checks whether this list is empty.
        return DataSupport.where("courseid = ? and downloadstatus = ?",
                String.valueOf(getArguments().getInt("courseId")), "3").find(VideoDb.class);
    }


    /**
     * 初始化已下载的View
     *
     * @param url 下载完成的url
     */
    private void initDownloadCompleteView(String url) {
        //判断是否还有没有下载完成的视频
        List<VideoDb> videoDbList = DataSupport.where("courseid = ? and downloadstatus < ?",
                String.valueOf(getArguments().getInt("courseId")), "3").find(VideoDb.class);
        //查出已下载完成的集合
        List<VideoDb> videoDbs = DataSupport.where("courseid = ? and downloadstatus = ?",
                String.valueOf(getArguments().getInt("courseId")), "3").find(VideoDb.class);
        //设置下载中的ListView隐藏
        if ((videoDbList == null || videoDbList.size() == 0) && lvDownloading != null) {
            // The downloading list is hidden once the table holds no unfinished row for this
            // course. The null check covers a call made while no view is bound.
            lvDownloading.setVisibility(View.GONE);
        }
        // Nothing is built while no video is finished. The first call that finds finished rows
        // creates the adapter, and later calls only append.
        if (videoDbs.size() != 0) {
            if (completeAdapter != null) {
                //查询当前下载完成的视频
                List<VideoDb> completeVideoDbs = DataSupport.where("courseid = ? and downloadstatus = ? and videourl = ?",
                        String.valueOf(getArguments().getInt("courseId")), "3", url)
                        .find(VideoDb.class);
                // Once completeAdapter exists, adds only the rows matching url.
                completeAdapter.addAll(completeVideoDbs);
            } else {
                // The first call lists every finished video, named as in the downloading list.
                completeAdapter = new CommonAdapter<VideoDb>(activity, videoDbs, R.layout.list_item_download) {
                    @Override
                    protected void convertView(BaseAdapterHelper viewholder, VideoDb item) {
                        String str = item.getSectionname().replaceAll(" ", "");
                        // The name follows the same rule as the downloading rows, and finished
                        // rows hide their operate button.
                        viewholder.setText(R.id.tv_item_filename, str.substring(str.indexOf("节") + 1, str.length()));
                        viewholder.setVisible(R.id.btn_item_operate, false);
                    }
                };
                lvDownloaded.setAdapter(completeAdapter);
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so both messages
     * run there. Message 1 means a download finished, and message 2 means reload the downloading
     * list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //下载完成
                case 1:
                    // obj holds the finished video's URL, which initDownloadCompleteView uses to
                    // query just that row.
                    String str = (String) msg.obj;
                    if (loadingAdapter != null && msg.arg1 >= 0) {
                        // Removes the finished row at msg.arg1, set by onFinish (-1 when the video
                        // is not in this list), from the adapter and from videoDbs alike.
                        loadingAdapter.remove(msg.arg1);
                        videoDbs.remove(msg.arg1);
                        loadingAdapter.notifyDataSetChanged();
                    }
                    // This runs even when arg1 is -1, so a finished video of this course still
                    // reaches the finished list.
                    initDownloadCompleteView(str);
                    break;
                //刷新下载列表
                case 2:
                    // Clearing first and adding the fresh query afterwards keeps the adapter's
                    // rows identical to videoDbs.
                    loadingAdapter.clear();
                    // Reloads the videoDbs field too, so its positions stay those of the list.
                    videoDbs = DataSupport.where("courseid = ? and downloadstatus < ?",
                            String.valueOf(getArguments().getInt("courseId")), "3").find(VideoDb.class);
                    //开启下载服务
                    Intent intent = new Intent(activity, DownloadService.class);
                    intent.putExtra("downloaddata", (Serializable) videoDbs);
                    // startService on a service that is already running delivers the new intent to
                    // it rather than creating a second service instance.
                    activity.startService(intent);
                    loadingAdapter.addAll(videoDbs);
                    break;
            }
        }
    };

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.linear_menu1, R.id.linear_menu2, R.id.linear_menu3})
    void viewOnclick(View view) {
        // Each menu row acts according to its current label, so the labels are the mode. Normal
        // mode shows 删除, 全部开始 and 全部暂停. Delete mode shows 全部 or 取消, then 删除 and 返回.
        switch (view.getId()) {
            case R.id.linear_menu1:
                // In delete mode, menu1 toggles between marking every row (全部 becomes 取消) and
                // clearing all marks (取消 becomes 全部).
                if (tvMenu1.getText().equals("全部")) {
                    for (int i = 0; i < videoDbs.size(); i++) {
                        downMap.put(i, true);
                    }
                    tvMenu1.setText("取消");
                    loadingAdapter.notifyDataSetChanged();
                } else if (tvMenu1.getText().equals("取消")) {
                    for (int i = 0; i < videoDbs.size(); i++) {
                        downMap.put(i, false);
                    }
                    tvMenu1.setText("全部");
                    loadingAdapter.notifyDataSetChanged();
                } else {
                    // Any other label, which here is 删除, switches into delete mode and relabels
                    // all three rows.
                    tvMenu1.setText("全部");
                    tvMenu1.setTextColor(AppUtils.getColor(R.color.theme_color_tabselect));
                    tvMenu2.setText("删除");
                    tvMenu3.setText("返回");
                    isDelete = true;
                    loadingAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.linear_menu2:
                // Every button turns to 暂停, and only paused rows get status 1 in the table. One
                // message 2 afterwards reloads the list and restarts the service with the new
                // statuses.
                if (tvMenu2.getText().equals("全部开始")) {
                    for (int i = 0; i < videoDbs.size(); i++) {
                        // This needs a bound button at every index i, the same as barMap below.
                        Button button = buttonMap.get(i);
                        button.setText("暂停");
                        //暂停中(2)的改为下载中(1)
                        if (videoDbs.get(i).getDownloadstatus() == 2) {
                            VideoDb videoDb = new VideoDb();
                            videoDb.setDownloadstatus(1);
                            videoDb.updateAll("videourl = ?", videoDbs.get(i).getVideourl());
                        }
                    }
                    handler.sendEmptyMessage(2);
                } else if (tvMenu2.getText().equals("删除") && videoDbs.size() > 0) {
                    // Goes over the rows of videoDbs, which holds the list's rows in their
                    // positions; downMap may keep more keys after the list shrank. Message 2
                    // reloads the list and videoDbs after the loop.
                    for (int i = 0; i < videoDbs.size(); i++) {
                        // Each marked row is deleted from the table, its download is stopped and
                        // its file removed, and its mark is cleared. One message 2 is sent per
                        // deleted row. Those messages run only after this click returns, so
                        // videoDbs keeps its indexes throughout the loop.
                        if (downMap.get(i)) {
                            LoggerUtils.logE("要删除的值", i + "");
                            isDelete = false;
                            DataSupport.deleteAll(VideoDb.class, "videourl = ?", videoDbs.get(i).getVideourl());
                            // Message 2 no longer hands this row to the service, so it is told to stop it.
                            EventBus.getDefault().post(videoDbs.get(i).getVideourl(), "stop");
                            //删除本地文件
                            deleteLocalFile(videoDbs.get(i).getSectionname());
                            downMap.put(i, false);
                            handler.sendEmptyMessage(2);
                        }
                    }
                }

                break;
            case R.id.linear_menu3:
                // Every button turns to 开始. Rows with status 1 get status 2, and the bar's current
                // percentage is saved as downprogress so it can be shown again.
                if (tvMenu3.getText().equals("全部暂停")) {
                    for (int i = 0; i < videoDbs.size(); i++) {
                        Button button = buttonMap.get(i);
                        button.setText("开始");
                        // barMap is filled as the rows are bound; CustomListView binds every row.
                        ProgressBar progressBar = barMap.get(i);
                        progressBar.setProgress(progressBar.getProgress());
                        //下载中(1)的改为暂停(2)
                        if (videoDbs.get(i).getDownloadstatus() == 1) {
                            VideoDb videoDb = new VideoDb();
                            videoDb.setDownloadstatus(2);
                            videoDb.setDownprogress(progressBar.getProgress());
                            videoDb.updateAll("videourl = ?", videoDbs.get(i).getVideourl());
                        }
                    }
                    handler.sendEmptyMessage(2);
                } else if (tvMenu3.getText().equals("返回")) {
                    // Leaves delete mode: restores the normal labels and colour and clears every
                    // mark.
                    tvMenu1.setTextColor(AppUtils.getColor(R.color.theme_color_black));
                    tvMenu1.setText("删除");
                    tvMenu2.setText("全部开始");
                    tvMenu3.setText("全部暂停");
                    isDelete = false;
                    for (int i = 0; i < videoDbs.size(); i++) {
                        downMap.put(i, false);
                    }
                    loadingAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 删除本地的文件
     *
     * @param secname 小节名称
     */
    private void deleteLocalFile(String secname) {
        // The file name follows the same rule as the list rows, so 第1节 绪论 gives 绪论. Every file
        // with exactly that name in the movies cache directory is deleted.
        String replacename = secname.replaceAll(" ", "");
        int i = replacename.indexOf("节");
        String filename = replacename.substring(i + 1, replacename.length());
        File filedir = FileIoUtils.getDiskCacheDir(activity, "movies");
        File[] files = filedir.listFiles();
        // listFiles returns null when the directory is missing or cannot be read, and then nothing
        // is deleted.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().equals(filename)) {
                f.delete();
            }
        }
    }

    /**
     * 更新进度条
     *
     * @param map 集合
     */
    @Subscriber(tag = "progress")
    void updateProgress(Map<String, Integer> map) {
        // DownloadService posts the bytes done keyed by chapter id and section id, for every
        // course; a row of this list without an entry, a bar or a known size keeps its bar.
        for (int i = 0; i < videoDbs.size(); i++) {
            // The key is the chapter id followed by the section id as text, so chapter 12 and
            // section 3 give 123. The percentage uses long arithmetic: 5,000,000 done of
            // 20,000,000 gives 500,000,000 / 20,000,000 = 25.
            Integer done = map.get(String.valueOf(videoDbs.get(i).getChapterid()) + String.valueOf(videoDbs.get(i).getSectionid()));
            LoggerUtils.logE("进度条的值", String.valueOf(done));
            ProgressBar progressBar = barMap.get(i);
            if (done != null && progressBar != null && videoDbs.get(i).getTotalsize() > 0)
                progressBar.setProgress((int) (done * 100L / videoDbs.get(i).getTotalsize()));
        }
        // Rebinding the rows also refreshes barMap and buttonMap with the current views.
        if (loadingAdapter != null) loadingAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新下载列表
     *
     * @param url 当前下载的url
     */
    @Subscriber(tag = "download")
    void updateListView(String url) {
        // videoDbs is reloaded first because both following calls read it. If no unfinished row is
        // left, initDownloadingView does nothing, and initDownloadCompleteView then hides the
        // downloading list and appends the row for url.
        initData();
        initDownloadingView();
        initDownloadCompleteView(url);
    }

    @Subscriber(tag = "finish")
    void onFinish(String videoUrl) {
        // Passes the url, and in arg1 the finished row's position (-1 when not in this list), to
        // the handler so the list update runs on the handler's thread.
        Message msg = Message.obtain();
        msg.obj = videoUrl;
        msg.what = 1;
        msg.arg1 = -1;
        // If the URL appears more than once, the last matching position is used.
        for (int i = 0; i < videoDbs.size(); i++) {
            if (videoDbs.get(i).getVideourl().equals(videoUrl)) msg.arg1 = i;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Ends the subscription started in onCreate, so no more progress, download or finish
        // events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
