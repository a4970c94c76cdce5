/*
 * Lists a course's chapters and sections, and turns a tap on a row into a study report plus a
 * player, a web page or a prompt. newInstance packs the section list, purchase flag and course id
 * into arguments. initView reads them back into SectionAdapter, which picks a chapter or section
 * layout for each row. A row tap calls LearnRequest and plans, and plans decides by isBuy, the
 * free flag, the URL and the section type. Video goes through playDialog, which records the chosen
 * URL per section in VideoPlayDb, then playVideo, which reads the saved progress back.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cyvimex.pth.app.Model.DetailModel;
import cyvimex.pth.app.Model.LearnModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.database.VideoDb;
import cyvimex.pth.app.database.VideoPlayDb;
import cyvimex.pth.app.ui.activity.CourseDetailActivity;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.MediaPlayerActivity;
import cyvimex.pth.app.ui.activity.OpenVipActivity;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.CommonAdapter;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.list.BaseViewHolder;
import org.byteam.superadapter.list.IMultiItemViewType;
import org.byteam.superadapter.list.SuperAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

/**
 * 课程目录
 */

public class CoursecatalogFragment extends BaseFragment {
    /**
     * Set by CoursecatalogFragment$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.linear_coursedown)
    LinearLayout linear_coursedown;
    @Bind(R.id.lv_chaptersection)
    ListView lv_chaptersection;
    CommonAdapter adapter;
    /**
     * Rows in display order, one section per row; a row starts a chapter when its chapter differs
     * from the row before it.
     */
    List<LearnModel> detailDatas;
    boolean showDownload = false;
    /**
     * Context for the adapter, dialogs and intents, set in onAttach; every method here that shows
     * UI or starts an activity through it needs it set first.
     */
    Activity activity;
    Map<Integer, Boolean> checkMap;
    /**
     * Purchase flag from the arguments; while false, only rows whose free flag is 1 can be played
     * or opened.
     */
    boolean isBuy;

    SectionAdapter sectionAdapter;

    /**
     * 新建Fragment对象
     * @param detailDatas 课程数据
     * @param buycourse 是否已购
     */
    public static BaseFragment newInstance(List<LearnModel> detailDatas,boolean buycourse,int courseid) {
        CoursecatalogFragment fragment=new CoursecatalogFragment();
        Bundle bundle=new Bundle();
        // The cast needs a list class that implements Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        bundle.putSerializable("data", (Serializable) detailDatas);
        bundle.putBoolean("buycourse",buycourse);
        // Read back by saveOrUpdateDb when it stores a VideoDb row.
        bundle.putInt("courseid",courseid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefers getActivity() and falls back to the activity passed in when that returns null,
        // so activity is set either way before the view is built.
        if(getActivity() == null){
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the default bus drops its reference to this
        // fragment once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalog,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        // getArguments() is non-null only when the fragment came from newInstance; the unchecked
        // cast assumes "data" holds a list of LearnModel.
        isBuy=getArguments().getBoolean("buycourse");
        detailDatas= (List<LearnModel>) getArguments().getSerializable("data");
        lv_chaptersection.setVisibility(View.VISIBLE);//章节小节
        chapSectionView();
    }

    //章节小节
    private void chapSectionView() {
        // The adapter and getItemViewType below both use detailDatas, so the type callback indexes
        // the same rows that the adapter binds.
        sectionAdapter = new SectionAdapter(activity, detailDatas, new IMultiItemViewType<LearnModel>() {
            @Override
            public int getViewTypeCount() {
                // Must stay 2 to cover the two types, 0 and 1, returned below.
                return 2;
            }

            @Override
            public int getItemViewType(int position, LearnModel detailData) {
                // Row 0 always starts a chapter; each later row is a section (1) when its chapter
                // equals the previous row's, and a chapter header (0) otherwise. For chapters A,
                // A, B the types come out as 0, 1, 0. equals is called on the current row's
                // chapter, so every row after the first needs a non-null chapter.
                int type;
                if (position == 0) {
                    type = 0;
                }else if (detailDatas.get(position).getChapter().equals(detailDatas.get(position-1).getChapter())) {
                    //type 1 section
                    type = 1;
                } else {//章
                    //type 0 chapter
                    type = 0;
                }
                return type;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 1 uses the section layout; type 0 uses the catalog layout, which onBind's
                // case 0 also fills with the chapter title.
                return viewType == 1 ? R.layout.list_item_section : R.layout.list_item_catalog;
            }
        });
        lv_chaptersection.setAdapter(sectionAdapter);
    }

    /**
     * 保存到数据库
     *
     * @param url      视频地址
     * @param sections
     */
    private void saveOrUpdateDb(String url, DetailModel.DetailData.SectionsEntity sections) {
        //先查找，没找到就保存
        List<VideoDb> videoDbs = DataSupport.where("videourl = ?", sections.getSectionUrl()).find(VideoDb.class);
        LoggerUtils.logE("数据库", "----" + videoDbs.size());
        // The lookup above matches on sections.getSectionUrl(), while the new row stores url. A
        // row with download status 1 is saved, and a "download" event carrying url is posted, only
        // when the lookup finds nothing, so a second call for a URL already stored does nothing.
        if (videoDbs.size() == 0) {
            VideoDb videoDb = new VideoDb();
            videoDb.setVideourl(url);
            videoDb.setSectionid(sections.getSectionId());
            // Bundle.getInt returns 0 when "courseid" is absent, so the row would then carry
            // course id 0.
            videoDb.setCourseid(getArguments().getInt("courseid"));
            videoDb.setSectionname(sections.getSectionName());
            videoDb.setDownloadstatus(1);
            videoDb.save();
            //提醒下载管理器去下载
            EventBus.getDefault().post(url, "download");
        }
    }

    /**
     * 学习章节
     */
    private void LearnRequest(int sectionId) {
        // Reports the tapped section to the server; the call returns at once and the answer
        // arrives later in the handler.
        String serUrl = ConfUtils.SERVER_LEARN + "saveUserCoursePlan";
        RequestParams params = new RequestParams();
        // userId is read from preferences as a long; sectionId is the tapped row's id.
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("sectionId", sectionId);
        LoggerUtils.logE("学习章节参数", params.toString());
        HttpUtils.post(activity, serUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Only status 200 is parsed. The body must hold an object "data" with an int
                // "code", and code 0 posts the value 1 tagged "refreshSection". A missing key or a
                // body that is not JSON raises JSONException, which is printed and otherwise
                // ignored.
                if (i == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        int code = jsonData.getInt("code");
                        if (code == 0) {
                            //刷新adapter
                            EventBus.getDefault().post(1, "refreshSection");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    //正常点击事件
    private void plans(final LearnModel sections) {
        String sectionUrl = sections.getSectionUrl();
        // Order of checks: not bought and not free opens the membership prompt. Otherwise a null
        // or empty URL shows showErrorDialog, type 0 opens playDialog, and any other type opens a
        // web page.
        if (!isBuy) {
            if (sections.getFree() == 1) {//免费的，必须播放
                if (sectionUrl != null && !sectionUrl.equals("")) {
                    if (sections.getSectionType() == 0) {//0视频，1是web资料
                        // The network type string must be non-null, since equals is called on it.
                        // Only an exact "WIFI" hides the hint in playDialog.
                        if (NetworkUtils.getInstance(activity).getNetworkType().equals("WIFI")) {
                            playDialog(true, sectionUrl, sections.getSectionName(), sections.getSectionId());
                        } else {
                            playDialog(false, sectionUrl, sections.getSectionName(), sections.getSectionId());
                        }
                    } else {
                        // Non-video sections open FragmentToActivity in webview mode, with dataurl
                        // built as SERVER_DATAURL followed by the section URL unchanged.
                        Intent it = new Intent(activity, FragmentToActivity.class);
                        it.putExtra("who", "webview");
                        it.putExtra("title", sections.getSectionName());
                        it.putExtra("type", sections.getSectionType());
                        it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + sectionUrl);
                        startActivity(it);
                    }
                } else {//如果没有播放链接
                    //提示暂无章节
                    showErrorDialog();
                }
            } else {//只能看简介，不能播放
                //提示跳转到开通会员
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                // Reached only when not bought and the free flag is not 1; the positive button
                // dismisses the prompt and then opens OpenVipActivity.
                builder.setMessage("请先开通会员");

                builder.setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, OpenVipActivity.class));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } else {//已经购买
            // The bought branch repeats the URL and type checks of the free branch without looking
            // at the free flag.
            if (sectionUrl != null && !sectionUrl.equals("")) {
                if (sections.getSectionType() == 0) {//0视频，1是web资料
                    if (NetworkUtils.getInstance(activity).getNetworkType().equals("WIFI")) {
                        playDialog(true, sectionUrl, sections.getSectionName(), sections.getSectionId());
                    } else {
                        playDialog(false, sectionUrl, sections.getSectionName(), sections.getSectionId());
                    }
                } else {
                    Intent it = new Intent(activity, FragmentToActivity.class);
                    it.putExtra("who", "webview");
                    it.putExtra("type", sections.getSectionType());
                    it.putExtra("title", sections.getSectionName());
                    it.putExtra("dataurl", ConfUtils.SERVER_DATAURL + sectionUrl);
                    startActivity(it);
                }
            } else {//如果没有播放链接
                //提示暂无章节
                showErrorDialog();
            }
        }
    }

    /**
     * Used by both branches of plans when a section has no URL; its one button only dismisses.
     */
    private void showErrorDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("暂无章节内容");
        builder.setPositiveButton(AppUtils.getString(R.string.str_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 播放窗口
     */
    private void playDialog(boolean isWifi, final String url, final String name, final int sectionId) {
        final Dialog dialog = new Dialog(activity, R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_choiceplay);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_hint = (TextView) dialog.findViewById(R.id.tv_dialog_hint);
        TextView tv_gaoqing = (TextView) dialog.findViewById(R.id.tv_gaoqing);
        TextView tv_biaoqing = (TextView) dialog.findViewById(R.id.tv_biaoqing);
        TextView tv_liuchang = (TextView) dialog.findViewById(R.id.tv_liuchang);
        // isWifi only controls tv_hint: it is shown off Wi-Fi and hidden on it.
        if (isWifi) {
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
        }

        tv_gaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For url "abc" this gives "abc.f30.mp4"; the other two buttons differ only in
                // their .f20 and .f10 suffixes and share the same record-then-play steps.
                String gaoqingUrl = url + ".f30" + ".mp4";
                List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", String.valueOf(sectionId)).find(VideoPlayDb.class);
                // Upsert keyed by section id. A new row gets id, name and URL. For an existing
                // row, updateAll writes only the URL, because setVideourl is the only setter
                // called on the update object, so the stored progress stays for playVideo to
                // resume from.
                if (videoPlayDbs.size() == 0) {
                    VideoPlayDb videoPlayDb = new VideoPlayDb();
                    videoPlayDb.setSectionid(sectionId);
                    videoPlayDb.setSectionname(name);
                    videoPlayDb.setVideourl(gaoqingUrl);
                    videoPlayDb.save();
                } else {//根据章节id更新路径
                    VideoPlayDb videoPlayDb = new VideoPlayDb();
                    videoPlayDb.setVideourl(gaoqingUrl);
                    videoPlayDb.updateAll("sectionid = ?", String.valueOf(sectionId));
                }
                // Runs after the upsert, so playVideo finds a row for this section.
                playVideo(gaoqingUrl, name, sectionId);
            }
        });
        tv_biaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String biaoqingUrl = url + ".f20" + ".mp4";
                List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", String.valueOf(sectionId)).find(VideoPlayDb.class);
                if (videoPlayDbs.size() == 0) {
                    VideoPlayDb videoPlayDb = new VideoPlayDb();
                    videoPlayDb.setSectionid(sectionId);
                    videoPlayDb.setSectionname(name);
                    videoPlayDb.setVideourl(biaoqingUrl);
                    videoPlayDb.save();
                } else {//根据章节id更新路径
                    VideoPlayDb videoPlayDb = new VideoPlayDb();
                    videoPlayDb.setVideourl(biaoqingUrl);
                    videoPlayDb.updateAll("sectionid = ?", String.valueOf(sectionId));
                }
                playVideo(biaoqingUrl, name, sectionId);
            }
        });
        tv_liuchang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String liuchangUrl = url + ".f10" + ".mp4";
                List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", String.valueOf(sectionId)).find(VideoPlayDb.class);
                if (videoPlayDbs.size() == 0) {
                    VideoPlayDb videoPlayDb = new VideoPlayDb();
                    videoPlayDb.setSectionid(sectionId);
                    videoPlayDb.setSectionname(name);
                    videoPlayDb.setVideourl(liuchangUrl);
                    videoPlayDb.setVideoprogress(0);
                    videoPlayDb.save();
                } else {//根据章节id更新路径
                    VideoPlayDb videoPlayDb = new VideoPlayDb();
                    videoPlayDb.setVideourl(liuchangUrl);
                    videoPlayDb.updateAll("sectionid = ?", String.valueOf(sectionId));
                }
                playVideo(liuchangUrl, name, sectionId);
            }
        });
        dialog.show();
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoUrl, String videoName, int sectionId) {
        // Progress starts at 0 and takes the first matching row's value when the section has any
        // VideoPlayDb row.
        int progress = 0;
        List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", String.valueOf(sectionId)).find(VideoPlayDb.class);
        if (videoPlayDbs.size() > 0) {
            progress = videoPlayDbs.get(0).getVideoprogress();
        }
        Intent intentPlay = new Intent(activity, MediaPlayerActivity.class);
        // Strips every tab character from the URL before it reaches the player.
        videoUrl = videoUrl.replaceAll("\t", "");
        // MediaPlayerActivity receives the path, the name, the section id and the start progress
        // under these extra keys.
        intentPlay.putExtra("video_path", videoUrl);
        intentPlay.putExtra("video_name", videoName);
        intentPlay.putExtra("video_id", sectionId);
        intentPlay.putExtra("video_progress", progress);
        startActivity(intentPlay);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Binds each LearnModel row into one of the two layouts chosen by getItemViewType. Both cases
     * fill the same section views and attach the same click handling, and case 0 also sets the
     * chapter title.
     */
    class SectionAdapter extends SuperAdapter<LearnModel> {

        public SectionAdapter(Context mContext, List<LearnModel> items, IMultiItemViewType<LearnModel> multiItemViewType) {
            super(mContext, items, multiItemViewType);
        }

        @Override
        protected void onBind(int viewType, BaseViewHolder holder, final int position, final LearnModel item) {
            switch (viewType) {
                case 0:
                    holder.setText(R.id.tv_item_chapter, item.getChapter());
                    holder.setText(R.id.tv_item_section, item.getSectionName());
                    //已学过的章节标记为绿色，其余还原（行会被复用）
                    holder.setBackgroundRes(R.id.img_circle,R.drawable.shape_circle_read);
                    // coursePlans is a static list on CourseDetailActivity and must be non-null.
                    // The first entry whose section id equals this row's turns the circle green
                    // and ends the scan; rows with no match keep the background just reset.
                    for(int i=0;i<CourseDetailActivity.coursePlans.size();i++){
                        if(item.getSectionId()==CourseDetailActivity.coursePlans.get(i).getSectionId()){
                            holder.setBackgroundRes(R.id.img_circle,R.drawable.shape_circle_solid_green);
                            break;
                        }
                    }
                    String typelb;
                    // Types 0 and 1 get their own labels; any other value, such as 2, gets the
                    // third label.
                    if (item.getSectionType() == 0) {
                        typelb = "视频";
                    } else if (item.getSectionType() == 1) {
                        typelb = "资料";
                    } else {
                        typelb = "试卷";
                    }
                    holder.setText(R.id.tv_item_hint, typelb);
                    // When not bought, free rows show the free tag and the arrow and other rows
                    // hide both; when bought, the free tag is hidden on every row.
                    if (!isBuy) {//不是购买已经
                        //需要判断是否免费
                        if (item.getFree() == 1) {
                            holder.setVisibility(R.id.tv_item_free, View.VISIBLE);
                            holder.setVisibility(R.id.img_item_arrow, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tv_item_free, View.GONE);
                            holder.setVisibility(R.id.img_item_arrow, View.GONE);
                        }
                    } else {
                        holder.setVisibility(R.id.tv_item_free, View.GONE);
                    }

                    // A length of 0 hides the time; a length of 45 shows "时长: 45分钟".
                    if (item.getTimeLength() == 0) {
                        holder.setVisibility(R.id.tv_item_time, View.GONE);
                    } else {
                        holder.setVisibility(R.id.tv_item_time, View.VISIBLE);
                        holder.setText(R.id.tv_item_time, "时长: " + item.getTimeLength() + "分钟");
                    }
                    //item点击
                    holder.setOnClickListener(R.id.relative_section, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Free rows and bought rows send LearnRequest and then call plans;
                            // locked rows skip the report and go straight to plans, which shows
                            // the membership prompt. LearnRequest is asynchronous, so plans does
                            // not wait for its answer.
                            if (!isBuy) {//不是购买已经
                                //需要判断是否免费
                                if (item.getFree() == 1) {//免费的，必须播放
                                    //发送服务器消息，保存最新学习记录
                                    LearnRequest(item.getSectionId());
                                    plans(item);
                                } else {//只能看简介，不能播放
                                    plans(item);
                                }
                            } else {//已经购买
                                LearnRequest(item.getSectionId());
                                plans(item);
                            }
                        }
                    });
                    break;
                case 1:
                    // Section rows bind the same fields as case 0 except the chapter title, which
                    // only the catalog layout shows.
                    holder.setText(R.id.tv_item_section, item.getSectionName());
                    holder.setBackgroundRes(R.id.img_circle,R.drawable.shape_circle_read);
                    for(int i=0;i<CourseDetailActivity.coursePlans.size();i++){
                        if(item.getSectionId()==CourseDetailActivity.coursePlans.get(i).getSectionId()){
                            holder.setBackgroundRes(R.id.img_circle,R.drawable.shape_circle_solid_green);
                            break;
                        }
                    }
                    String typelba;
                    if (item.getSectionType() == 0) {
                        typelba = "视频";
                    } else if (item.getSectionType() == 1) {
                        typelba = "资料";
                    } else {
                        typelba = "试卷";
                    }
                    holder.setText(R.id.tv_item_hint, typelba);
                    if (!isBuy) {//不是购买已经
                        //需要判断是否免费
                        if (item.getFree() == 1) {
                            holder.setVisibility(R.id.tv_item_free, View.VISIBLE);
                            holder.setVisibility(R.id.img_item_arrow, View.VISIBLE);
                        } else {
                            holder.setVisibility(R.id.tv_item_free, View.GONE);
                            holder.setVisibility(R.id.img_item_arrow, View.GONE);
                        }
                    } else {
                        holder.setVisibility(R.id.tv_item_free, View.GONE);
                    }

                    if (item.getTimeLength() == 0) {
                        holder.setVisibility(R.id.tv_item_time, View.GONE);
                    } else {
                        holder.setVisibility(R.id.tv_item_time, View.VISIBLE);
                        holder.setText(R.id.tv_item_time, "时长: " + item.getTimeLength() + "分钟");
                    }

                    //item点击
                    holder.setOnClickListener(R.id.relative_section, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isBuy) {//不是购买已经
                                //需要判断是否免费
                                if (item.getFree() == 1) {//免费的，必须播放
                                    //发送服务器消息，保存最新学习记录
                                    LearnRequest(item.getSectionId());
                                    plans(item);
                                } else {//只能看简介，不能播放
                                    plans(item);
                                }
                            } else {//已经购买
                                LearnRequest(item.getSectionId());
                                plans(item);
                            }

                        }
                    });
                    break;
            }

        }


    }



}
