/*
 * Shows a course's sections for offline use, grouped under chapter headers, and drives the
 * download state of each video section. initView reads the section list and course id that
 * newInstance put in the arguments and inserts a VideoDb row per video section. SectionViews then
 * builds DownLoadAdapter, whose rows re-read their section's VideoDb status by URL on each bind.
 * Taps, swipe-deletes and the allstart, allstop and alldelete bus events rewrite those rows with
 * LitePal and restart DownloadService with the course's rows. The progress, stopdown and finish
 * events only redraw the list, and the fragment is on EventBus from onCreate to onDestroy.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyvimex.pth.app.Model.DetailModel;
import cyvimex.pth.app.Model.LearnModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.common.DownloadService;
import cyvimex.pth.app.database.VideoDb;
import cyvimex.pth.app.database.VideoPlayDb;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.MediaPlayerActivity;
import cyvimex.pth.app.ui.activity.OpenVipActivity;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.MD5Utils;

import butterknife.Bind;

import cn.aigestudio.downloader.bizs.DLManager;

import com.daimajia.swipe.SwipeLayout;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.BaseAdapterHelper;
import com.obdevo.library.commonlib.CommonAdapter;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.ActionSheet;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;

import org.byteam.superadapter.list.BaseViewHolder;
import org.byteam.superadapter.list.IMultiItemViewType;
import org.byteam.superadapter.list.SuperAdapter;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 课程离线文件提示
 */

public class CourseOfflineFragment extends BaseFragment {

    /**
     * Filled by CourseOfflineFragment$$ViewBinder from the layout inflated in CreateView. The bulk
     * bus handlers post their dialogs through this view, so they depend on it being bound.
     */
    @Bind(R.id.lv_chaptersection)
    ListView lvChaptersection;
    CommonAdapter sectionAdapter;
    /**
     * Section list from the "data" argument. Adapter positions index into it, and getItemViewType
     * reads each item's predecessor from it.
     */
    List<LearnModel> detailDatas;
    /**
     * Maps a section key to the ProgressBar last bound for that section. The key is the chapter id
     * and section id joined as strings, so chapter 3 and section 41 give "341";
     * DownloadService.progressList is read with keys of the same form.
     */
    LinkedHashMap<String, ProgressBar> barMap;
    LinkedHashMap<String, TextView> playMap;
    /**
     * Host activity kept from onAttach. Dialogs, intents and the cache-directory file paths are
     * built with it.
     */
    Activity activity;
    int pos;
    int filePos;
    /**
     * Holds whichever action sheet was opened last, by setAlertView or one of the bulk handlers.
     * Each sheet's item listener dismisses the sheet through this field.
     */
    ActionSheetDialog sheetDialog;
    List<VideoDb> videoDbs;
    /**
     * Built by SectionViews inside initView. The bus handlers, the handler and deleteVideo refresh
     * the list through it.
     */
    DownLoadAdapter downLoadAdapter;
    CommonAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the span in which the @Subscriber
        // methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The passed activity is used only when getActivity() still returns null at this point;
        // otherwise the host the fragment reports is kept.
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_catalog, container, false);
    }

    @Override
    protected void initView() {
        // Requires arguments built by newInstance. The "data" list and the "courseid" int are read
        // with no presence check, so a fragment created any other way has nothing to read here.
        detailDatas = (List<LearnModel>) getArguments().getSerializable("data");
        barMap = new LinkedHashMap<>();
        playMap = new LinkedHashMap<>();
        for (int i = 0; i < detailDatas.size(); i++) {
            LearnModel sections = detailDatas.get(i);
            // The download URL is the section URL plus ".f20.mp4", so "v/12" becomes
            // "v/12.f20.mp4". That string keys the VideoDb row, the DLManager cancel and every
            // later lookup by URL, so each of those places must append the same suffix.
            String videoUrl = sections.getSectionUrl() + ".f20.mp4";
            List<VideoDb> vdb = initData(videoUrl);
            // A VideoDb row is inserted only for a video section and only when none exists for this
            // URL yet, so opening the fragment again keeps the stored status and sizes and adds no
            // duplicate rows, and download-all queues no document or exam section.
            if (vdb.size() == 0 && sections.getSectionType() == 0) {
                VideoDb videoDb = new VideoDb();
                videoDb.setVideourl(videoUrl);
                videoDb.setChapterid(sections.getChapterId());
                videoDb.setSectionid(sections.getSectionId());
                // Storing the course id lets downloadService and the bulk handlers select all of
                // this course's rows with one query.
                videoDb.setCourseid(getArguments().getInt("courseid"));
                // sectionname has the form bwk001_<course>_<chapter>_<section>; course 7, chapter
                // 2 and section 15 give "bwk001_7_2_15". Its MD5 plus ".mp4" names the local file
                // in the "movies" cache directory. deleteAll reads this stored name, while
                // setAlertView, deleteVideo and the handler rebuild it from the same pattern.
                videoDb.setSectionname("bwk001_" + getArguments().getInt("courseid") + "_" + sections.getChapterId() + "_" +
                        sections.getSectionId());
                videoDb.save();
            }
        }
        // Runs after the loop, so the first bind already finds a row for every video section.
        SectionViews();

    }

    /**
     * Packs the section list and course id into the arguments that initView later reads. The
     * Serializable cast needs a list class that implements Serializable, such as ArrayList.
     */
    public static BaseFragment newInstance(List<LearnModel> detailDatas, int courseId) {
        CourseOfflineFragment fragment = new CourseOfflineFragment();
        Bundle bundle = new Bundle();
        LoggerUtils.logD("课程id", courseId + "");
        // The keys "data" and "courseid" must match the names that initView and the other methods
        // read back.
        bundle.putSerializable("data", (Serializable) detailDatas);
        bundle.putInt("courseid", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化所有课程，返回videodb
     */
    private List<VideoDb> initData() {
        videoDbs = DataSupport.where("courseid = ?", String.valueOf(getArguments().getInt("courseid"))).find(VideoDb.class);
        return videoDbs;
    }

    private void itemViews(final List<DetailModel.DetailData.SectionsEntity> sections) {
        sectionAdapter = new CommonAdapter<DetailModel.DetailData.SectionsEntity>(getActivity(), sections, R.layout.list_item_offline) {
            @Override
            protected void convertView(BaseAdapterHelper viewholder, DetailModel.DetailData.SectionsEntity item) {
                viewholder.setText(R.id.tv_item_filename, item.getSectionName());
                if (item.getSectionType() == 0) {
                    viewholder.setText(R.id.tv_item_hint, "视频");
                    String videoUrl = item.getSectionUrl() + ".f20.mp4";
                    List<VideoDb> vdb = initData(videoUrl);
                    if (vdb != null && vdb.size() > 0) {
                        if (vdb.get(0).getDownloadstatus() == 0 || vdb.get(0).getDownloadstatus() == -1) {
                            viewholder.setVisible(R.id.pb_item_download, false);
                            viewholder.setVisible(R.id.btn_item_operate, true);
                            viewholder.setVisible(R.id.tv_item_size, false);
                        } else if (vdb.get(0).getDownloadstatus() == 1) {
                            viewholder.setVisible(R.id.pb_item_download, true);
                            viewholder.setVisible(R.id.btn_item_operate, false);
                            viewholder.setVisible(R.id.tv_item_size, true);
                            if (DownloadService.progressList.size() > 0 && vdb.get(0).getTotalsize() > 0) {
                                int prs = DownloadService.progressList.get(String.valueOf(item.getChapterId()) + String.valueOf(item.getSectionId()));
                                int total = vdb.get(0).getTotalsize();
                                LoggerUtils.logE("进度值", prs + "---" + total);
                                if (prs > 0) {
                                    long progress = prs * 100 / total;
                                    viewholder.setBProgress(R.id.pb_item_download, (int) progress);
                                    String size = getDownloadPerSize(prs, total);
                                    viewholder.setText(R.id.tv_item_size, "大小：" + size);
                                }
                            }
                        } else if (vdb.get(0).getDownloadstatus() == 2) {
                            viewholder.setVisible(R.id.pb_item_download, true);
                            viewholder.setVisible(R.id.btn_item_operate, false);
                            viewholder.setVisible(R.id.tv_item_size, true);
                            if (vdb.get(0).getDownloadsize() == 0) {
                                viewholder.setBProgress(R.id.pb_item_download, 0);
                            } else {
                                viewholder.setBProgress(R.id.pb_item_download, (vdb.get(0).getDownloadsize() * 100 / vdb.get(0).getTotalsize()));
                            }
                            viewholder.setText(R.id.tv_item_size, "大小：" + getDownloadPerSize(vdb.get(0).getDownloadsize(), vdb.get(0).getTotalsize()));
                        } else if (vdb.get(0).getDownloadstatus() == 3) {
                            viewholder.setVisible(R.id.pb_item_download, false);
                            viewholder.setVisible(R.id.btn_item_operate, false);
                            viewholder.setVisible(R.id.tv_item_localplay, true);
                        }
                    }
                } else {
                    viewholder.setVisible(R.id.btn_item_operate, false);
                    viewholder.setVisible(R.id.pb_item_download, false);
                    viewholder.setText(R.id.tv_item_size, "");
                    if (item.getSectionType() == 1) {
                        viewholder.setText(R.id.tv_item_hint, "资料");
                    } else {
                        viewholder.setText(R.id.tv_item_hint, "试卷");
                    }
                }
                if (item.getTimeLength() == 0) {
                    viewholder.setVisible(R.id.tv_item_time, false);
                } else {
                    viewholder.setVisible(R.id.tv_item_time, true);
                    viewholder.setText(R.id.tv_item_time, "时长: " + item.getTimeLength() + "分钟");
                }
                final SwipeLayout swipeLayout = (SwipeLayout) viewholder.getView(R.id.swipe_delete);
                View ll_delete = swipeLayout.findViewById(R.id.tv_item_delete);
                ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeLayout.close();
                    }
                });
                viewholder.setOnClickListener(R.id.relative_item_down, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
                            final NormalDialog dialog = new NormalDialog(activity);
                            dialog.content("请先开通会员")//
                                    .isTitleShow(false).contentGravity(Gravity.CENTER)
                                    .cornerRadius(5)//
                                    .btnText("取消开通", "开通会员")//
                                    .btnTextColor(AppUtils.getColor(R.color.theme_color_tabtext),
                                            AppUtils.getColor(R.color.theme_color_tabselect));//
                            dialog.setOnBtnClickL(
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                        }
                                    },
                                    new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            dialog.dismiss();
                                            getActivity().startActivity(new Intent(getActivity(), OpenVipActivity.class));
                                            return;
                                        }
                                    }
                            );
                            dialog.show();
                        } else {
                            if (item.getSectionType() != 0) {
                                Intent it = new Intent(activity, FragmentToActivity.class);
                                it.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                it.putExtra("who", "webview");
                                it.putExtra("type", item.getSectionType());
                                it.putExtra("title", item.getSectionName());
                                it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + item.getSectionUrl());
                                startActivity(it);
                            } else {
                                List<VideoDb> vdb = initData(item.getSectionUrl() + ".f20.mp4");
                                if (vdb.size() > 0) {
                                    VideoDb video = vdb.get(0);
                                }

                            }
                        }
                    }
                });
            }
        };

    }

    /**
     * Builds DownLoadAdapter over detailDatas with two row types and attaches it to the list. A
     * row starts a new chapter when its chapter differs from the chapter of the row above it.
     */
    public void SectionViews() {
        downLoadAdapter = new DownLoadAdapter(activity, detailDatas, new IMultiItemViewType<LearnModel>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, LearnModel learnModel) {
                int viewType;
                // Type 0 marks the first section of each chapter and type 1 marks the rest, so
                // chapters A, A, B give types 0, 1, 0. Past position 0 the check calls equals on
                // the item's chapter, so getChapter must not return null there.
                if (position == 0) {
                    viewType = 0;
                } else {
                    LearnModel item = detailDatas.get(position);
                    LearnModel lastItem = detailDatas.get(position - 1);
                    if (item.getChapter().equals(lastItem.getChapter())) {
                        viewType = 1;
                    } else {
                        viewType = 0;
                    }
                }
                return viewType;
            }

            @Override
            public int getLayoutId(int viewType) {
                int layoutId;
                // Type 0 rows use list_item_download, which carries the chapter title view
                // tv_item_chapter; onBind fills that view only for this type.
                if (viewType == 0) {
                    layoutId = R.layout.list_item_download;
                } else {
                    layoutId = R.layout.list_item_offline;
                }
                return layoutId;
            }
        });
        lvChaptersection.setAdapter(downLoadAdapter);

    }

    /**
     * 用于弹出dialog 的view
     */
    private void setAlertView(final VideoDb vdb, final LearnModel sections, final int pos) {
        // This one NormalDialog is configured by whichever status branch applies. The last branch
        // shows sheetDialog instead and never shows this dialog.
        final NormalDialog dialog = new NormalDialog(activity);
        getActivity().setTheme(R.style.ActionSheetStyleIOS);
        final ActionSheet detail = new ActionSheet(getActivity());
        // Deletion writes -1, so a deleted video offers a download again, the same as a
        // never-started one.
        if (vdb.getDownloadstatus() == 0 || vdb.getDownloadstatus() == -1) {
            dialog.content("下载本地")//
                    .isTitleShow(false).contentGravity(Gravity.CENTER).titleTextSize(18)
                    .cornerRadius(5)//
                    .btnText("取消", "确定")//
                    .btnTextColor(AppUtils.getColor(R.color.theme_color_black), AppUtils.getColor(R.color.theme_color_red));//
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // A blank VideoDb carrying only the new status serves as the update
                            // template. LitePal changes that column in every row with this URL and
                            // leaves the stored sizes as they are.
                            VideoDb videoDb = new VideoDb();
                            videoDb.setDownloadstatus(1);
                            videoDb.updateAll("videourl = ?", vdb.getVideourl());
                            // Restarting the service hands it the course's current rows, now
                            // including this one marked 1.
                            downloadService();

                        }
                    }
            );
            dialog.show();
        } else if (vdb.getDownloadstatus() == 1) {
            dialog.content("暂停下载")//
                    .isTitleShow(false).contentGravity(Gravity.CENTER).titleTextSize(18)
                    .cornerRadius(5)//
                    .btnText("取消", "确定")//
                    .btnTextColor(AppUtils.getColor(R.color.theme_color_black), AppUtils.getColor(R.color.theme_color_red));//
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            VideoDb videoDb = new VideoDb();
                            videoDb.setDownloadstatus(2);
                            // The bar's current percent is stored as downprogress. onBind draws a
                            // paused row from that column, so the row shows where the download
                            // stopped. The bar is the one barMap holds under this section's key.
                            videoDb.setDownprogress(barMap.get(String.valueOf(sections.getChapterId()) + String.valueOf(sections.getSectionId())).getProgress());
                            videoDb.updateAll("videourl = ?", vdb.getVideourl());
                            // This branch does not restart the service; instead it posts the video
                            // URL on the bus under the "stop" tag.
                            EventBus.getDefault().post(vdb.getVideourl(), "stop");
                        }

                    }
            );
            dialog.show();
        } else if (vdb.getDownloadstatus() == 2) {
            dialog.content("恢复下载")//
                    .isTitleShow(false).contentGravity(Gravity.CENTER).titleTextSize(18)
                    .cornerRadius(5)//
                    .btnText("取消", "确定")//
                    .btnTextColor(AppUtils.getColor(R.color.theme_color_black), AppUtils.getColor(R.color.theme_color_red));//
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            VideoDb videoDb = new VideoDb();
                            // Resuming flips the status back to 1 and restarts the service with
                            // the course rows, the same steps as a first download.
                            videoDb.setDownloadstatus(1);
                            videoDb.updateAll("videourl = ?", vdb.getVideourl());
                            downloadService();
                        }
                    }
            );
            dialog.show();
        } else {
            // Reached for status 3 and for any value not handled above. Item 0 plays the local
            // file and item 1 asks to delete it.
            String[] item = {"本地播放", "删除视频"};
            sheetDialog = new ActionSheetDialog(activity, item, null);
            sheetDialog.isTitleShow(false).show();
            sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        // The path is rebuilt from the bwk001 name pattern that initView stores as
                        // sectionname, hashed with MD5 and placed in the "movies" cache directory.
                        File oldfile = new File(FileIoUtils.getDiskCacheDir(activity, "movies").getPath(), MD5Utils.getMd5("bwk001_" + getArguments().getInt("courseid") + "_" + sections.getChapterId() + "_" + sections.getSectionId()) + ".mp4");
                        LoggerUtils.logE("播放文件", oldfile.getPath());
                        // When the file is missing, nothing happens and the sheet stays open.
                        if (oldfile.exists()) { // 文件存在
                            int p = 0;
                            // The start position is the videoprogress of the first VideoPlayDb row
                            // for this section id, or 0 when there is no such row.
                            List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", String.valueOf(sections.getSectionId())).find(VideoPlayDb.class);
                            if (videoPlayDbs.size() > 0) {
                                p = videoPlayDbs.get(0).getVideoprogress();
                            }
                            // The player gets the file path, section name, section id and start
                            // position as extras. The sheet is dismissed just before it starts.
                            Intent intent = new Intent(activity, MediaPlayerActivity.class);
                            intent.putExtra("video_path", oldfile.getPath().toString());
                            intent.putExtra("video_name", sections.getSectionName());
                            intent.putExtra("video_id", sections.getSectionId());
                            intent.putExtra("video_progress", p);
                            sheetDialog.dismiss();
                            startActivity(intent);
                        }
                    } else {
                        sheetDialog.dismiss();
                        deleteVideo(sections, pos);
                    }
                }
            });
        }

    }

    /**
     * Once the user confirms, this cancels the DLManager task keyed by the video URL and removes
     * the local file. It then resets the section's row to status -1 with size 0, restarts the
     * service with the updated rows and redraws the list. The cancel button only closes the
     * dialog.
     */
    private void deleteVideo(final LearnModel sections, final int pos) {
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.content("确定删除本地视频吗?")//
                .isTitleShow(false).contentGravity(Gravity.CENTER).titleTextSize(18)
                .cornerRadius(5)//
                .btnText("取消", "删除")//
                .btnTextColor(AppUtils.getColor(R.color.theme_color_black), AppUtils.getColor(R.color.theme_color_red));//
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The task is identified by the same URL string that keys the VideoDb row.
                        DLManager.getInstance(activity).dlCancel(sections.getSectionUrl() + ".f20.mp4");
                        File oldfile = new File(FileIoUtils.getDiskCacheDir(activity, "movies").getPath(), MD5Utils.getMd5("bwk001_" + getArguments().getInt("courseid") + "_" + sections.getChapterId() + "_" + sections.getSectionId()) + ".mp4");
                        if (oldfile.exists()) {
                            oldfile.delete();
                            // Logs whether the file still exists after the delete call.
                            LoggerUtils.logE("删除本地文件", oldfile.exists() + "");
                        }
                        VideoDb videoDb = new VideoDb();
                        videoDb.setDownloadstatus(-1);
                        videoDb.setDownloadsize(0);
                        videoDb.updateAll("videourl = ?", sections.getSectionUrl() + ".f20.mp4");
                        // The restart gives the service the course rows, including this one now at
                        // -1.
                        downloadService();
                        downLoadAdapter.notifyDataSetChanged();
                    }
                }
        );
        dialog.show();
    }

    /**
     * Re-reads every VideoDb row of this course and sends the whole list to DownloadService as the
     * "downloaddata" extra. The download, resume and delete paths and the bulk start, stop and
     * delete handlers call this after writing their statuses. The local list shadows the videoDbs
     * field and leaves that field unchanged.
     */
    private void downloadService() {
        List<VideoDb> videoDbs = DataSupport.where("courseid = ?", String.valueOf(getArguments().getInt("courseid"))).find(VideoDb.class);
        Intent down = new Intent(getActivity(), DownloadService.class);
        down.putExtra("downloaddata", (Serializable) videoDbs);
        // When the service is already running, startService delivers the new intent to that
        // instance rather than creating a second one.
        getActivity().startService(down);
    }

    /**
     * 通过url ,判断数据库中视频的状态
     *
     * @param url
     */
    private List<VideoDb> initData(String url) {
        // Returns every row whose videourl equals url, possibly none. Callers read only the first
        // row.
        return DataSupport.where("videourl = ?", url).find(VideoDb.class);
    }

    /**
     * Acts on the "alldelete" event only when its payload is true. The work is posted with a 200
     * ms delay on the list view, which runs it on that view's UI thread.
     */
    @Subscriber(tag = "alldelete")
    void deleteAll(final boolean delete) {
        if (delete) {
            lvChaptersection.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<VideoDb> videoDbs = DataSupport.where("courseid = ?", String.valueOf(getArguments().getInt("courseid"))).find(VideoDb.class);
                    // When the course has no rows, only an informational dialog appears and
                    // nothing is deleted.
                    if (videoDbs.size() == 0) {
                        final NormalDialog dialog = new NormalDialog(activity);
                        dialog.content("你还没有下载本节课程哦!")//
                                .btnNum(1)
                                .contentGravity(Gravity.CENTER)
                                .btnText("确认")
                                .isTitleShow(false)
                                .cornerRadius(5)//
                                .btnTextColor(AppUtils.getColor(R.color.theme_color_red))
                                .show();
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // A titled sheet with a single item serves as the confirmation. The only
                        // item is at position 0, so any item tap passes the check below.
                        sheetDialog = new ActionSheetDialog(activity, new String[]{"确认"}, null);
                        sheetDialog.title("是否删除本节课中的全部视频").titleTextColor(AppUtils.getColor(R.color.theme_color_tabtext)).titleTextSize_SP(14).layoutAnimation(null).show();
                        sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                sheetDialog.dismiss();
                                if (position == 0) {
                                    // The rows are read again at confirm time rather than taken
                                    // from the list that chose which dialog to show.
                                    List<VideoDb> videoDbs = DataSupport.where("courseid = ?", String.valueOf(getArguments().getInt("courseid"))).find(VideoDb.class);
                                    // Each course row gets its status reset to -1 and its size to
                                    // 0. Its DLManager task is cancelled, and the local file named
                                    // by the MD5 of its stored sectionname is deleted.
                                    for (int i = 0; i < videoDbs.size(); i++) {
                                        VideoDb videoDb = new VideoDb();
                                        videoDb.setDownloadstatus(-1);
                                        videoDb.setDownloadsize(0);
                                        videoDb.updateAll("videourl = ?", videoDbs.get(i).getVideourl());
                                        DLManager.getInstance(activity).dlCancel(videoDbs.get(i).getVideourl());
                                        File oldfile = new File(FileIoUtils.getDiskCacheDir(activity, "movies").getPath(), MD5Utils.getMd5(videoDbs.get(i).getSectionname()) + ".mp4");
                                        if (oldfile.exists()) {
                                            oldfile.delete();
                                        }
                                    }
                                    // The service runs the downloads, so it too must drop them.
                                    downloadService();
                                    // The redraw makes every visible row re-read its now-reset
                                    // status.
                                    downLoadAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }, 200);
        }
    }

    /**
     * Runs on any "allstart" payload, true or false, after the same 200 ms post on the list view.
     */
    @Subscriber(tag = "allstart")
    void startAll(boolean start) {
        lvChaptersection.postDelayed(new Runnable() {
            @Override
            public void run() {
                sheetDialog = new ActionSheetDialog(activity, new String[]{"确认"}, null);
                sheetDialog.title("是否下载本节课中的全部视频").titleTextColor(AppUtils.getColor(R.color.theme_color_tabtext)).titleTextSize_SP(14).layoutAnimation(null).show();
                sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        sheetDialog.dismiss();
                        if (position == 0) {
                            // Posts the pause-all label under the "text" tag before any status
                            // changes.
                            EventBus.getDefault().post("全部暂停", "text");
                            List<VideoDb> videoDbs = DataSupport.where("courseid = ?", String.valueOf(getArguments().getInt("courseid"))).find(VideoDb.class);
                            // When the course has no rows, confirming does nothing and the service
                            // is not started.
                            if (videoDbs.size() > 0) {
                                for (VideoDb vdb : videoDbs) {
                                    // Every row not at 3 moves to 1, including never-started,
                                    // paused and deleted (-1) rows. The loaded row serves as its
                                    // own update template, matched by its URL.
                                    if (vdb.getDownloadstatus() != 3) {
                                        vdb.setDownloadstatus(1);
                                        vdb.updateAll("videourl = ?", vdb.getVideourl());
                                    }
                                }
                                downloadService();
                            }
                        }
                    }
                });
            }
        }, 200);

    }

    /**
     * 全部暂停
     *
     * @param stop
     */
    @Subscriber(tag = "allstop")
    void stopAll(boolean stop) {
        // Also runs on any payload. The row list is read once when this runnable runs, and the
        // confirm handler works from that same list.
        lvChaptersection.postDelayed(new Runnable() {
            @Override
            public void run() {
                final List<VideoDb> videoDbs = DataSupport.where("courseid = ?", String.valueOf(getArguments().getInt("courseid"))).find(VideoDb.class);
                if (videoDbs.size() == 0) {
                    final NormalDialog dialog = new NormalDialog(activity);
                    dialog.content("你还没有下载本节课程哦!")//
                            .btnNum(1)
                            .contentGravity(Gravity.CENTER)
                            .isTitleShow(false)
                            .cornerRadius(5)//
                            .btnText("确认")
                            .btnTextColor(AppUtils.getColor(R.color.theme_color_red))
                            .show();
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    sheetDialog = new ActionSheetDialog(activity, new String[]{"确认"}, null);
                    sheetDialog.title("是否暂停下载本节课中的全部视频").titleTextColor(AppUtils.getColor(R.color.theme_color_tabtext)).titleTextSize_SP(14).layoutAnimation(null).show();
                    sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            sheetDialog.dismiss();
                            if (position == 0) {
                                // Posts the download-all label under the "text" tag, the
                                // counterpart of the post in startAll.
                                EventBus.getDefault().post("全部下载", "text");
                                for (VideoDb vdb : videoDbs) {
                                    // Only downloading (1) sections pause; never-started and finished ones keep their state.
                                    if (vdb.getDownloadstatus() == 1) {
                                        vdb.setDownloadstatus(2);
                                        // The progress comes from the service's byte count, not from a bar, which a row never
                                        // bound lacks and a recycled row shares with another section.
                                        Integer done = DownloadService.progressList.get(String.valueOf(vdb.getChapterid()) + String.valueOf(vdb.getSectionid()));
                                        if (done != null && vdb.getTotalsize() > 0)
                                            vdb.setDownprogress((int) (done * 100L / vdb.getTotalsize()));
                                        vdb.updateAll("videourl = ?", vdb.getVideourl());
                                    }
                                }
                                // The restart hands the service the rows now at 2.
                                downloadService();
                            }
                        }
                    });
                }
            }
        }, 200);

    }

    @Subscriber(tag = "filesize")
    private void updateSize(LinkedHashMap<Integer, Integer> map) {
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i) > 0) {
                filePos = i;
            }
        }
    }

    /**
     * just update a progress of item.
     *
     * @param map
     */
    @Subscriber(tag = "progress")
    void updateProgress(LinkedHashMap<String, Integer> map) {
        downLoadAdapter.notifyDataSetChanged();
    }

    /**
     * 暂停下载
     *
     * @param stop
     */
    @Subscriber(tag = "stopdown")
    void stopDownload(boolean stop) {
        downLoadAdapter.notifyDataSetChanged();
    }

    /**
     * Integer division by 1048576, the bytes in a MiB, truncates before formatting. For example,
     * 5,767,168 of 20,971,520 bytes gives "5M/20M", and 0 of 0 gives "0M/0M".
     */
    public String getDownloadPerSize(int finished, int total) {
        DecimalFormat DF = new DecimalFormat("0");
        return DF.format(finished / 1048576) + "M/" + DF.format(total / 1048576) + "M";
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * onFinish routes through it, so the redraw happens on that thread rather than on the thread
     * that delivered the event.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    File file = (File) msg.obj;
                    // The null check covers a finish event that arrives before initView has built
                    // the adapter.
                    if (downLoadAdapter != null) {
                        downLoadAdapter.notifyDataSetChanged();
                    }
                    break;
                case 4:
                    LearnModel sections = (LearnModel) msg.obj;
                    File oldfile = new File(FileIoUtils.getDiskCacheDir(activity, "movies").getPath(), MD5Utils.getMd5("bwk001_" + getArguments().getInt("courseid") + "_" + sections.getChapterId() + "_" + sections.getSectionId()) + ".mp4");
                    LoggerUtils.logE("播放文件", oldfile.getPath());
                    if (oldfile.exists()) { // 文件存在
                        int p = 0;
                        List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", String.valueOf(sections.getSectionId())).find(VideoPlayDb.class);
                        if (videoPlayDbs.size() > 0) {
                            p = videoPlayDbs.get(0).getVideoprogress();
                        }
                        Intent intent = new Intent(activity, MediaPlayerActivity.class);
                        intent.putExtra("video_path", oldfile.getPath().toString());
                        intent.putExtra("video_name", sections.getSectionName());
                        intent.putExtra("video_id", sections.getSectionId());
                        intent.putExtra("video_progress", p);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Binds both row types with the same status logic, and type 0 also fills the chapter title. A
     * change to one case has to be copied into the other.
     */
    class DownLoadAdapter extends SuperAdapter<LearnModel> {

        public DownLoadAdapter(Context context, List<LearnModel> data, IMultiItemViewType<LearnModel> multiItemViewType) {
            super(context, data, multiItemViewType);
        }

        @Override
        protected void onBind(int viewType, final BaseViewHolder holder, final int position, final LearnModel item) {
            switch (viewType) {
                case 0:
                    holder.setText(R.id.tv_item_chapter, item.getChapter());
                    holder.setText(R.id.tv_item_filename, item.getSectionName());
                    final ProgressBar bar = (ProgressBar) holder.getView(R.id.pb_item_download);
                    final TextView view = (TextView) holder.getView(R.id.tv_item_localplay);
                    // The entry is overwritten on every bind, so each key points at the bar of the
                    // row that last showed this section.
                    barMap.put(String.valueOf(item.getChapterId()) + String.valueOf(item.getSectionId()), bar);

                    if (item.getSectionType() == 0) {
                        holder.setText(R.id.tv_item_hint, "视频");
                        String videoUrl = item.getSectionUrl() + ".f20.mp4";
                        // Each bind queries VideoDb by URL on the UI thread. When no row exists,
                        // the status views keep whatever this reused row showed before.
                        List<VideoDb> vdb = initData(videoUrl);
                        if (vdb != null && vdb.size() > 0) {
                            // Statuses 0 and -1 show the operate button, 1 shows live progress, 2
                            // shows stored progress and 3 shows the local-play label. Each branch
                            // sets all four views because list rows are reused and would otherwise
                            // keep the previous section's visibility.
                            if (vdb.get(0).getDownloadstatus() == 0 || vdb.get(0).getDownloadstatus() == -1) {
                                holder.setVisibility(R.id.pb_item_download, View.GONE);
                                holder.setVisibility(R.id.btn_item_operate, View.VISIBLE);
                                holder.setVisibility(R.id.tv_item_size, View.GONE);
                                holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                            } else if (vdb.get(0).getDownloadstatus() == 1) {
                                holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                                holder.setVisibility(R.id.pb_item_download, View.VISIBLE);
                                holder.setVisibility(R.id.btn_item_operate, View.GONE);
                                holder.setVisibility(R.id.tv_item_size, View.VISIBLE);
                                // Live progress appears only when the service has reported at
                                // least one section and this row's total size is known. Otherwise
                                // the bar and the size text keep their earlier values.
                                if (DownloadService.progressList.size() > 0 && vdb.get(0).getTotalsize() > 0) {
                                    // progressList has no entry for a section the service has not
                                    // taken up yet (e.g. another course's downloads run); it shows no progress.
                                    Integer prs = DownloadService.progressList.get(String.valueOf(vdb.get(0).getChapterid()) + String.valueOf(vdb.get(0).getSectionid()));
                                    int total = vdb.get(0).getTotalsize();
                                    LoggerUtils.logE("进度值", prs + "---" + total);
                                    if (prs != null && prs > 0) {
                                        // Long arithmetic keeps prs * 100 from overflowing;
                                        // 3,000,000 of 12,000,000 bytes gives 25. A count of zero
                                        // leaves the bar unchanged.
                                        long progress = prs * 100L / total;
                                        // The bar was stored under the item's ids above and is
                                        // read here under the row's ids, which name the same
                                        // section.
                                        barMap.get(String.valueOf(vdb.get(0).getChapterid()) + String.valueOf(vdb.get(0).getSectionid())).setProgress((int) progress);
                                        String size = getDownloadPerSize(prs, total);
                                        holder.setText(R.id.tv_item_size, "大小：" + size);
                                    }
                                }
                            } else if (vdb.get(0).getDownloadstatus() == 2) {
                                holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                                holder.setVisibility(R.id.pb_item_download, View.VISIBLE);
                                holder.setVisibility(R.id.btn_item_operate, View.GONE);
                                holder.setVisibility(R.id.tv_item_size, View.VISIBLE);
                                // A paused row shows the downprogress saved when it paused, not a
                                // value computed from the sizes.
                                holder.setProgress(R.id.pb_item_download, vdb.get(0).getDownprogress());
                                // The size text uses the stored downloadsize and totalsize,
                                // converted to whole MiB by getDownloadPerSize.
                                holder.setText(R.id.tv_item_size, "大小：" + getDownloadPerSize(vdb.get(0).getDownloadsize(), vdb.get(0).getTotalsize()));
                            } else if (vdb.get(0).getDownloadstatus() == 3) {
                                holder.setVisibility(R.id.pb_item_download, View.GONE);
                                holder.setVisibility(R.id.btn_item_operate, View.GONE);
                                holder.setVisibility(R.id.tv_item_size, View.GONE);
                                holder.setVisibility(R.id.tv_item_localplay, View.VISIBLE);
                            }
                        }
                    } else {
                        holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                        holder.setVisibility(R.id.btn_item_operate, View.GONE);
                        holder.setVisibility(R.id.pb_item_download, View.GONE);
                        holder.setText(R.id.tv_item_size, "");
                        // Non-video sections have no download controls. Type 1 gets one hint label
                        // and every other non-zero type gets the other.
                        if (item.getSectionType() == 1) {
                            holder.setText(R.id.tv_item_hint, "资料");
                        } else {
                            holder.setText(R.id.tv_item_hint, "试卷");
                        }
                    }
                    // A time length of 0 hides the label; otherwise the label shows the length
                    // followed by a minutes suffix.
                    if (item.getTimeLength() == 0) {
                        holder.setVisibility(R.id.tv_item_time, View.GONE);
                    } else {
                        holder.setVisibility(R.id.tv_item_time, View.VISIBLE);
                        holder.setText(R.id.tv_item_time, "时长: " + item.getTimeLength() + "分钟");
                    }
                    final SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_delete);
                    View ll_delete = swipeLayout.findViewById(R.id.tv_item_delete);
                    // Tapping delete on the swiped-open row closes the swipe and asks to delete
                    // this section's local video.
                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            swipeLayout.close();
                            deleteVideo(item, position);
                        }
                    });
                    holder.setOnClickListener(R.id.relative_item_down, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A stored vip value of 0 or 2, where 0 is also the value when the
                            // preference is unset, leads to the membership prompt. Any other value
                            // lets the tap through, and the section type is checked only after
                            // that.
                            if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
                                final NormalDialog dialog = new NormalDialog(activity);
                                dialog.content("请先开通会员")//
                                        .isTitleShow(false).contentGravity(Gravity.CENTER)
                                        .cornerRadius(5)//
                                        .btnText("取消开通", "开通会员")//
                                        .btnTextColor(AppUtils.getColor(R.color.theme_color_tabtext),
                                                AppUtils.getColor(R.color.theme_color_tabselect));//
                                dialog.setOnBtnClickL(
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                            }
                                        },
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                                getActivity().startActivity(new Intent(getActivity(), OpenVipActivity.class));
                                                return;
                                            }
                                        }
                                );
                                dialog.show();
                            } else {
                                // Non-video sections open FragmentToActivity in its webview mode,
                                // with ConfUtils.SERVER_DATAURL joined to the section URL.
                                // FLAG_ACTIVITY_NO_HISTORY keeps that activity off the back stack
                                // once the user leaves it.
                                if (item.getSectionType() != 0) {
                                    Intent it = new Intent(activity, FragmentToActivity.class);
                                    it.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    it.putExtra("who", "webview");
                                    it.putExtra("type", item.getSectionType());
                                    it.putExtra("title", item.getSectionName());
                                    it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + item.getSectionUrl());
                                    startActivity(it);
                                } else {
                                    // The row is read again at tap time, so setAlertView branches
                                    // on the current status rather than the one drawn at bind.
                                    // With no row, the tap does nothing.
                                    List<VideoDb> vdb = initData(item.getSectionUrl() + ".f20.mp4");
                                    if (vdb.size() > 0) {
                                        VideoDb video = vdb.get(0);
                                        setAlertView(video, item, position);
                                    }

                                }
                            }
                        }
                    });
                    break;
                // Works like case 0 without the chapter title. Here progressList is keyed by the
                // item's ids, while the bar is read under the row's ids.
                case 1:
                    holder.setText(R.id.tv_item_filename, item.getSectionName());
                    final ProgressBar bar1 = (ProgressBar) holder.getView(R.id.pb_item_download);
                    barMap.put(String.valueOf(item.getChapterId()) + String.valueOf(item.getSectionId()), bar1);

                    if (item.getSectionType() == 0) {
                        holder.setText(R.id.tv_item_hint, "视频");
                        String videoUrl = item.getSectionUrl() + ".f20.mp4";
                        List<VideoDb> vdb = initData(videoUrl);
                        if (vdb != null && vdb.size() > 0) {
                            if (vdb.get(0).getDownloadstatus() == 0 || vdb.get(0).getDownloadstatus() == -1) {
                                holder.setVisibility(R.id.pb_item_download, View.GONE);
                                holder.setVisibility(R.id.btn_item_operate, View.VISIBLE);
                                holder.setVisibility(R.id.tv_item_size, View.GONE);
                                holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                            } else if (vdb.get(0).getDownloadstatus() == 1) {
                                holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                                holder.setVisibility(R.id.pb_item_download, View.VISIBLE);
                                holder.setVisibility(R.id.btn_item_operate, View.GONE);
                                holder.setVisibility(R.id.tv_item_size, View.VISIBLE);
                                if (DownloadService.progressList.size() > 0 && vdb.get(0).getTotalsize() > 0) {
                                    Integer prs = DownloadService.progressList.get(String.valueOf(item.getChapterId()) + String.valueOf(item.getSectionId()));
                                    int total = vdb.get(0).getTotalsize();
                                    LoggerUtils.logE("进度值", prs + "---" + total);
                                    if (prs != null && prs > 0) {
                                        long progress = prs * 100L / total;
                                        LoggerUtils.logE("bar进度条的值", progress + "");
                                        barMap.get(String.valueOf(vdb.get(0).getChapterid()) + String.valueOf(vdb.get(0).getSectionid())).setProgress((int) progress);
                                        String size = getDownloadPerSize(prs, total);
                                        holder.setText(R.id.tv_item_size, "大小：" + size);
                                    }
                                }
                            } else if (vdb.get(0).getDownloadstatus() == 2) {
                                holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                                holder.setVisibility(R.id.pb_item_download, View.VISIBLE);
                                holder.setVisibility(R.id.btn_item_operate, View.GONE);
                                holder.setVisibility(R.id.tv_item_size, View.VISIBLE);
                                holder.setProgress(R.id.pb_item_download, vdb.get(0).getDownprogress());
                                holder.setText(R.id.tv_item_size, "大小：" + getDownloadPerSize(vdb.get(0).getDownloadsize(), vdb.get(0).getTotalsize()));
                            } else if (vdb.get(0).getDownloadstatus() == 3) {
                                holder.setVisibility(R.id.pb_item_download, View.GONE);
                                holder.setVisibility(R.id.btn_item_operate, View.GONE);
                                holder.setVisibility(R.id.tv_item_size, View.GONE);
                                holder.setVisibility(R.id.tv_item_localplay, View.VISIBLE);
                            }
                        }
                    } else {
                        holder.setVisibility(R.id.tv_item_localplay, View.GONE);
                        holder.setVisibility(R.id.btn_item_operate, View.GONE);
                        holder.setVisibility(R.id.pb_item_download, View.GONE);
                        holder.setText(R.id.tv_item_size, "");
                        if (item.getSectionType() == 1) {
                            holder.setText(R.id.tv_item_hint, "资料");
                        } else {
                            holder.setText(R.id.tv_item_hint, "试卷");
                        }
                    }
                    if (item.getTimeLength() == 0) {
                        holder.setVisibility(R.id.tv_item_time, View.GONE);
                    } else {
                        holder.setVisibility(R.id.tv_item_time, View.VISIBLE);
                        holder.setText(R.id.tv_item_time, "时长: " + item.getTimeLength() + "分钟");
                    }
                    final SwipeLayout swipeLayout1 = (SwipeLayout) holder.getView(R.id.swipe_delete);
                    View ll_delete1 = swipeLayout1.findViewById(R.id.tv_item_delete);
                    ll_delete1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            swipeLayout1.close();
                            deleteVideo(item, position);
                        }
                    });
                    holder.setOnClickListener(R.id.relative_item_down, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PreferenceHelper.readInt("vip", 0) == 0 || PreferenceHelper.readInt("vip", 0) == 2) {
                                final NormalDialog dialog = new NormalDialog(activity);
                                dialog.content("请先开通会员")//
                                        .isTitleShow(false).contentGravity(Gravity.CENTER)
                                        .cornerRadius(5)//
                                        .btnText("取消开通", "开通会员")//
                                        .btnTextColor(AppUtils.getColor(R.color.theme_color_tabtext),
                                                AppUtils.getColor(R.color.theme_color_tabselect));//
                                dialog.setOnBtnClickL(
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                            }
                                        },
                                        new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                                getActivity().startActivity(new Intent(getActivity(), OpenVipActivity.class));
                                                return;
                                            }
                                        }
                                );
                                dialog.show();
                            } else {
                                if (item.getSectionType() != 0) {
                                    Intent it = new Intent(activity, FragmentToActivity.class);
                                    it.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    it.putExtra("who", "webview");
                                    it.putExtra("type", item.getSectionType());
                                    it.putExtra("title", item.getSectionName());
                                    it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + item.getSectionUrl());
                                    startActivity(it);
                                } else {
                                    List<VideoDb> vdb = initData(item.getSectionUrl() + ".f20.mp4");
                                    if (vdb.size() > 0) {
                                        VideoDb video = vdb.get(0);
                                        setAlertView(video, item, position);
                                    }

                                }
                            }
                        }
                    });
                    break;
            }
        }


    }

    @Subscriber(tag = "finish")
    void onFinish(File file) {
        Message msg = Message.obtain();
        msg.obj = file;
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a fragment
        // that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
