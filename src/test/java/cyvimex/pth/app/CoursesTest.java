/*
 * Exercises the course screens through the UI on a 360×640 dp configuration: the study list, a
 * course's four detail tabs, the player, the download list fragment and course bags. Most tests
 * sign up a mobile number no other test uses, then check texts, visibility, started intents and
 * stored VideoDb and VideoPlayDb rows. Activities the app starts are caught by start and open,
 * built with Robolectric and recorded in opened, so closeOpened destroys them after each test,
 * newest first. Backend changes made with fail or holdVideos are undone in finally blocks, so they
 * last only for their own window.
 */
package cyvimex.pth.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.common.DownloadService;
import cyvimex.pth.app.database.VideoDb;
import cyvimex.pth.app.database.VideoPlayDb;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.CourseBagActivity;
import cyvimex.pth.app.ui.activity.CourseDetailActivity;
import cyvimex.pth.app.ui.activity.FragmentToActivity;
import cyvimex.pth.app.ui.activity.MediaPlayerActivity;
import cyvimex.pth.app.ui.activity.OpenVipActivity;
import cyvimex.pth.app.ui.activity.PayCourseActivity;
import cyvimex.pth.app.ui.activity.SplashActivity;
import cyvimex.pth.app.ui.fragment.CoursedownFragment;
import cyvimex.pth.app.utils.MD5Utils;

import com.alipay.sdk.app.PayTask;
import com.obdevo.library.commonlib.FileIoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses: the study list, a course's tabs, playing, downloading, evaluating and course bags. */
@Config(qualifiers = "w360dp-h640dp")
public class CoursesTest extends AppTest {

    @Test
    public void theStudyListShowsTheCoursesWithTheirMarksAndTheBags() {
        AppMainActivity main = signUp("13700000001");
        RecyclerView list = (RecyclerView) studyList(main);
        assertEquals("普通话等级证书-一级乙等", text(main, R.id.tv_direct));
        // row climbs from the course name to its relative_basecourse row, so the mark is read from
        // that course's own row.
        assertEquals("免费", text(row(list, R.id.relative_basecourse, "普通话发音基础"), R.id.tv_item_vipstatus));
        assertEquals("会员", text(row(list, R.id.relative_basecourse, "朗读短文精讲"), R.id.tv_item_vipstatus));
        // 活动图打开活动页，页面类型为 -1
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bv_banner)).getChildAt(0)).getChildAt(0);
        click(pages.getChildAt(0));
        // open fails unless the next started activity is FragmentToActivity, then builds it from
        // that very intent, so the extras checked are the ones the app sent.
        Intent page = open(FragmentToActivity.class).getIntent();
        assertEquals(SERVER + "/data/pages/activity.html", page.getStringExtra("dataurl"));
        assertEquals(-1, page.getIntExtra("type", 0));
        // 最后一行是课程包
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // settle lets the list bind the rows scrolled to; row only finds text whose view is shown.
        settle();
        assertEquals("￥68.0", text(row(list, R.id.relative_basecourse, "普通话冲刺套餐"), R.id.btn_price));
        click(row(list, R.id.relative_basecourse, "普通话冲刺套餐"));
        assertEquals(1, ((SubjectModel.BagCoursesEntity) open(CourseBagActivity.class).getIntent()
                .getSerializableExtra("coursebag")).getCourseBag().getCourseBagId());
        // Scrolling back is needed because texts skips views that are not shown.
        list.scrollToPosition(0);
        settle();
        click(row(list, R.id.relative_basecourse, "朗读短文精讲"));
        Intent course = open(CourseDetailActivity.class).getIntent();
        assertEquals(2, ((SubjectModel.SubjectAndCoursesEntity.CoursesEntity) course.getSerializableExtra("subject")).getCourseId());
        // The default of -1 makes a missing cargoType extra fail this check instead of passing as
        // 0.
        assertEquals(0, course.getIntExtra("cargoType", -1));
    }

    @Test
    public void aFreeCourseIsJoinedAndShowsItsTabs() {
        AppMainActivity main = signUp("13700000002");
        CourseDetailActivity d = openCourse(main, "普通话发音基础");
        assertEquals("免费课程", text(d, R.id.tv_currentprice));
        // 免费课程自动加入：课程记为已购，小节不再标“免费试看”
        assertTrue(text(d, R.id.tv_coursestudents).matches("共\\d+人学习"));
        // The catalog lists four sections; the offline tab checked below lists the same four.
        assertEquals(4, ((ListView) page(d, 0).findViewById(R.id.lv_chaptersection)).getAdapter().getCount());
        assertEquals(View.GONE, row(page(d, 0), R.id.relative_section, "平翘舌音辨正").findViewById(R.id.tv_item_free).getVisibility());
        ViewGroup tabs = (ViewGroup) d.findViewById(R.id.viewpager_indicator);
        // The indicator's children are the tabs in page order, so clicking child 1 selects page 1.
        click(tabs.getChildAt(1));
        assertEquals(1, pager(d).getCurrentItem());
        assertEquals("主讲老师:\t林老师", text(page(d, 1), R.id.tv_teachername));
        click(tabs.getChildAt(2));
        assertEquals("讲得很清楚，平翘舌终于分清了", text(page(d, 2), R.id.tv_item_evalscontent));
        assertEquals("共1条评价", text(d, R.id.tv_evals));
        click(tabs.getChildAt(3));
        // On the offline tab the bottom button turns into download-all and delete-all appears;
        // returning to tab 0 turns the button back.
        assertEquals("全部下载", text(d, R.id.btn_buycourse));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_all_delete).getVisibility());
        assertEquals(4, ((ListView) page(d, 3).findViewById(R.id.lv_chaptersection)).getAdapter().getCount());
        click(tabs.getChildAt(0));
        assertEquals("我要评价", text(d, R.id.btn_buycourse));
    }

    /** A free course whose joining fails still loads its details. */
    @Test
    public void aFreeCourseWhoseJoiningFailsStillShowsItsDetails() {
        AppMainActivity main = signUp("13700000029");
        // purchaseCourse fails until restore, which sits in finally so no later test meets the
        // failure.
        backend.fail("purchaseCourse");
        try {
            final CourseDetailActivity d = openCourse(main, "普通话发音基础");
            // The details arrive asynchronously, so the check polls until the student count
            // appears; waitUntil throws after 10 s if it never does.
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return text(d, R.id.tv_coursestudents).matches("共\\d+人学习");
                }
            });
        } finally {
            backend.restore("purchaseCourse");
        }
    }

    @Test
    public void aSectionPlaysAtTheChosenQualityAndResumes() {
        AppMainActivity main = signUp("13700000003");
        CourseDetailActivity d = openCourse(main, "普通话发音基础");
        click(row(page(d, 0), R.id.relative_section, "声母的发音部位"));
        // tap picks a quality in the dialog the click opened; each quality maps to a file suffix,
        // here 高清 to f30, while 流畅 gives f10 and 标清 f20 below.
        tap("高清");
        ActivityController<MediaPlayerActivity> player = start(MediaPlayerActivity.class);
        VideoView video = (VideoView) player.get().findViewById(R.id.video_player);
        // c1s1 is course 1, section 1, the naming saved() also uses for section id 101.
        assertEquals(SERVER + "/data/video/c1s1.f30.mp4", shadowOf(video).getVideoPath());
        assertEquals("声母的发音部位", text(player.get(), R.id.tv_player_name));
        // After seeking, the player is torn down through pause, stop and destroy, and the
        // VideoPlayDb row for section 101 must then hold the 5000 ms position.
        video.seekTo(5000);
        player.pause().stop().destroy();
        assertEquals(5000, DataSupport.where("sectionid = ?", "101").find(VideoPlayDb.class).get(0).getVideoprogress());
        // 看过的小节标为已学（绿点）
        View studied = row(page(d, 0), R.id.relative_section, "声母的发音部位").findViewById(R.id.img_circle);
        // getCreatedFromResId tells which drawable resource the dot's background was built from.
        assertEquals(R.drawable.shape_circle_solid_green, shadowOf(studied.getBackground()).getCreatedFromResId());
        click(row(page(d, 0), R.id.relative_section, "声母的发音部位"));
        tap("流畅");
        player = start(MediaPlayerActivity.class);
        video = (VideoView) player.get().findViewById(R.id.video_player);
        assertEquals(SERVER + "/data/video/c1s1.f10.mp4", shadowOf(video).getVideoPath());
        // Opened again at another quality, the player resumes at the stored 5000 ms.
        assertEquals(5000, video.getCurrentPosition());
        // 资料小节作为网页打开
        ListView catalog = (ListView) page(d, 0).findViewById(R.id.lv_chaptersection);
        // Selecting position 3 brings the fourth row, the 韵母总表 material section, into view so row
        // can find it.
        catalog.setSelection(3);
        settle();
        click(row(catalog, R.id.relative_section, "韵母总表"));
        Intent web = open(FragmentToActivity.class).getIntent();
        assertEquals("webview", web.getStringExtra("who"));
        assertEquals(SERVER + "/data/pages/c1-yunmu.html", web.getStringExtra("dataurl"));
        // 已学小节的行滚动后复用给未学的小节，不再标绿
        ListView list = (ListView) page(d, 0).findViewById(R.id.lv_chaptersection);
        list.setSelection(0);
        settle();
        // Passing the studied first row's view as the convertView for position 2 reproduces a
        // recycled row; its dot must reset to the unread circle.
        View reused = list.getAdapter().getView(2, list.getChildAt(0), list);
        assertEquals("前后鼻音辨正", text(reused, R.id.tv_item_section));
        assertEquals(R.drawable.shape_circle_read, shadowOf(reused.findViewById(R.id.img_circle).getBackground()).getCreatedFromResId());
    }

    @Test
    public void playingFollowsFreeSectionsPurchaseAndMembership() {
        AppMainActivity main = signUp("13700000004");
        CourseDetailActivity d = openCourse(main, "朗读短文精讲");
        assertEquals("会员免费", text(d, R.id.tv_currentprice));
        // 未购买、非会员：免费小节能看，其它小节要先开通会员
        assertEquals(View.VISIBLE, row(page(d, 0), R.id.relative_section, "停连与重音").findViewById(R.id.tv_item_free).getVisibility());
        click(row(page(d, 0), R.id.relative_section, "停连与重音"));
        tap("标清");
        // c2s1 with f20 is course 2, section 1 at 标清.
        assertEquals(SERVER + "/data/video/c2s1.f20.mp4", shadowOf((VideoView) start(MediaPlayerActivity.class).get().findViewById(R.id.video_player)).getVideoPath());
        // 非会员不能下载
        click(row(page(d, 3), R.id.relative_item_down, "停连与重音"));
        // Even the free section cannot be downloaded by a non-member: exactly one prompt appears.
        assertEquals(1, texts(dialog(), "请先开通会员").size());
        click(row(page(d, 0), R.id.relative_section, "语调与节奏"));
        assertEquals(1, texts(dialog(), "请先开通会员").size());
        // becomeVip starts from this prompt's 开通会员 button, so it must run while the prompt is the
        // latest dialog.
        becomeVip();
        // 会员可以看全部小节
        d.finish();
        // The detail screen is opened again so it loads with the new membership.
        d = openCourse(main, "朗读短文精讲");
        assertEquals(View.GONE, row(page(d, 0), R.id.relative_section, "停连与重音").findViewById(R.id.tv_item_free).getVisibility());
        click(row(page(d, 0), R.id.relative_section, "语调与节奏"));
        tap("标清");
        assertEquals(SERVER + "/data/video/c2s2.f20.mp4", shadowOf((VideoView) start(MediaPlayerActivity.class).get().findViewById(R.id.video_player)).getVideoPath());
    }

    @Test
    public void sectionsDownloadStopStartPlayFromTheFileAndAreDeleted() {
        CourseDetailActivity d = openOffline(signUp("13700000005"));
        click(row(page(d, 3), R.id.relative_item_down, "平翘舌音辨正"));
        // The first click only raised the membership prompt that becomeVip answers; the click
        // below starts the download.
        becomeVip();
        // 下载一节
        click(row(page(d, 3), R.id.relative_item_down, "平翘舌音辨正"));
        // 确定 confirms the download, and the wait ends when the row's local-play label shows.
        tap("确定");
        waitUntil(shows(d, "平翘舌音辨正", R.id.tv_item_localplay));
        // Status 3 is the finished state; saved() also uses 3 for the row that the download list
        // shows as downloaded.
        assertEquals(3, videoDb("102").getDownloadstatus());
        // 全部下载后、视频应答之前全部暂停：未完成的都停在暂停状态
        backend.holdVideos();
        // holdVideos keeps video requests unanswered, so the downloads are still waiting when
        // pause-all is pressed; releaseVideos runs in finally even if an assertion fails.
        try {
            click(d.findViewById(R.id.btn_buycourse));
            // idle(300) runs the looper 300 ms ahead, so delayed posts such as the confirm dialog
            // run before tap searches the latest dialog.
            idle(300);
            tap("确认");
            assertEquals("全部暂停", text(d, R.id.btn_buycourse));
            // Clicked without settle, so pause-all is confirmed while the held requests are still
            // pending.
            d.findViewById(R.id.btn_buycourse).performClick();
            idle(300);
            tap("确认");
            settle();
        } finally {
            backend.releaseVideos();
        }
        assertEquals("全部下载", text(d, R.id.btn_buycourse));
        // Sections 101 and 103, stopped before finishing, end in status 2.
        assertEquals(2, videoDb("101").getDownloadstatus());
        assertEquals(2, videoDb("103").getDownloadstatus());
        // 放行后，停下的下载报告暂停，列表重绘
        waitUntil(shows(d, "声母的发音部位", R.id.pb_item_download));
        // 恢复一节
        click(row(page(d, 3), R.id.relative_item_down, "声母的发音部位"));
        tap("确定");
        waitUntil(shows(d, "声母的发音部位", R.id.tv_item_localplay));
        // 从文件播放
        click(row(page(d, 3), R.id.relative_item_down, "声母的发音部位"));
        tap("本地播放");
        // The player receives the file path as video_path, and the downloaded file must be 4096
        // bytes long.
        File file = new File(start(MediaPlayerActivity.class).get().getIntent().getStringExtra("video_path"));
        assertEquals(4096, file.length());
        // 资料行不显示“本地播放”
        ListView offline = (ListView) page(d, 3).findViewById(R.id.lv_chaptersection);
        // Four scrolls of 150 px bring the 韵母总表 row on screen for row to find.
        for (int i = 0; i < 4; i++) offline.scrollListBy(150);
        settle();
        assertEquals(View.GONE, row(offline, R.id.relative_item_down, "韵母总表").findViewById(R.id.tv_item_localplay).getVisibility());
        // 重新启动后下载记录还在
        d.finish();
        // A new launch with the saved login reaches AppMainActivity, and the download states must
        // be read back from storage.
        launch(SplashActivity.class);
        d = openOffline(next(AppMainActivity.class));
        waitUntil(shows(d, "声母的发音部位", R.id.tv_item_localplay));
        waitUntil(shows(d, "平翘舌音辨正", R.id.tv_item_localplay));
        // 删除一节，再全部删除
        click(row(page(d, 3), R.id.relative_item_down, "声母的发音部位"));
        tap("删除视频");
        tap("删除");
        // Deleting the video removes its file and shows the row's download button again.
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, row(page(d, 3), R.id.relative_item_down, "声母的发音部位").findViewById(R.id.btn_item_operate).getVisibility());
        click(d.findViewById(R.id.btn_all_delete));
        idle(300);
        tap("确认");
        settle();
        // After delete-all, section 102 is back to -1, the not-downloaded status.
        assertEquals(-1, videoDb("102").getDownloadstatus());
        assertEquals(View.VISIBLE, row(page(d, 3), R.id.relative_item_down, "平翘舌音辨正").findViewById(R.id.btn_item_operate).getVisibility());
    }

    @Test
    public void sectionsDownloadAllPauseAllAndDeleteAllTakeOnlyTheirSections() {
        final CourseDetailActivity d = openOffline(signUp("13700000008"));
        click(row(page(d, 3), R.id.relative_item_down, "声母的发音部位"));
        becomeVip();
        // 第三节此前下载到一半暂停
        VideoDb half = new VideoDb();
        // Status 2 with 2048 of 4096 bytes and progress 50 describes a download paused halfway;
        // updateAll writes it onto section 103's row.
        half.setDownloadstatus(2);
        half.setDownloadsize(2048);
        half.setTotalsize(4096);
        half.setDownprogress(50);
        half.updateAll("sectionid = ?", "103");
        backend.holdVideos();
        try {
            // 全部下载只排视频小节，资料小节不下载
            click(d.findViewById(R.id.btn_buycourse));
            idle(300);
            tap("确认");
            // Section 104, the material section, must have no row with a status above 0 after
            // download-all.
            assertTrue(DataSupport.where("sectionid = ? and downloadstatus > 0", "104").find(VideoDb.class).isEmpty());
            // 删掉一节，列表滚过一屏（第一行的视图给了第三节）后全部暂停：删掉的那节仍是未下载，进度各归各
            click(((View) row(page(d, 3), R.id.relative_item_down, "平翘舌音辨正").getParent()).findViewById(R.id.tv_item_delete));
            // Confirms deleting section 102, whose delete control sits in the row's parent beside
            // the item.
            tap("删除");
            ((ListView) page(d, 3).findViewById(R.id.lv_chaptersection)).scrollListBy(200);
            settle();
            click(d.findViewById(R.id.btn_buycourse));
            idle(300);
            tap("确认");
            settle();
            assertEquals(-1, videoDb("102").getDownloadstatus());
            assertEquals(2, videoDb("101").getDownloadstatus());
            assertEquals(0, videoDb("101").getDownprogress());
            // Section 103 kept its own 50 while 101 stayed at 0, so no reused row passed its
            // progress on.
            assertEquals(50, videoDb("103").getDownprogress());
            // 下载中全部删除：下载也停下，放行后不再完成
            click(d.findViewById(R.id.btn_buycourse));
            idle(300);
            tap("确认");
            click(d.findViewById(R.id.btn_all_delete));
            idle(300);
            tap("确认");
            settle();
        } finally {
            backend.releaseVideos();
        }
        // Waits until the stopped downloads leave DownloadService.progressList, then checks that
        // both rows stayed at -1 after release.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !DownloadService.progressList.containsKey("1101") && !DownloadService.progressList.containsKey("1102");
            }
        });
        assertEquals(-1, videoDb("101").getDownloadstatus());
        assertEquals(-1, videoDb("102").getDownloadstatus());
    }

    @Test
    public void sectionsInTheDownloadListFinishPauseAndDeleteInTheirOwnRows() {
        // Seeds three course 1 rows directly: 101 with status 3, and 102 and 103 with status 2.
        saved(101, 3);
        saved(102, 2);
        saved(103, 2);
        // A bare FragmentActivity hosts the fragment alone; its controller goes into opened so
        // closeOpened destroys it.
        ActivityController<FragmentActivity> hosting = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(hosting);
        FragmentActivity host = hosting.get();
        Fragment f = CoursedownFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        settle();
        // 下载中和已下载两部分；视图重建后仍在
        assertEquals(1, texts(f.getView().findViewById(R.id.lv_downloaded), "bwk001_1_1_101").size());
        host.getSupportFragmentManager().beginTransaction().detach(f).commit();
        settle();
        host.getSupportFragmentManager().beginTransaction().attach(f).commit();
        settle();
        // down is read after the reattach, since detaching destroys the fragment's earlier view.
        final View down = f.getView();
        assertEquals(1, texts(down.findViewById(R.id.lv_downloading), "bwk001_1_1_102").size());
        assertEquals(1, texts(down.findViewById(R.id.lv_downloaded), "bwk001_1_1_101").size());
        click(down.findViewById(R.id.linear_menu3));
        // 第二行下载，全选后它下载（报告进度）完成，移到已下载
        idle(1000);
        backend.holdVideos();
        try {
            click(row(down.findViewById(R.id.lv_downloading), R.id.relative_item_down, "bwk001_1_2_103").findViewById(R.id.btn_item_operate));
            click(down.findViewById(R.id.linear_menu1));
            click(down.findViewById(R.id.linear_menu1));
        } finally {
            backend.releaseVideos();
        }
        // The wait ends when 103 has moved to the downloaded list; 102 must stay in downloading.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(down.findViewById(R.id.lv_downloaded), "bwk001_1_2_103").size() == 1;
            }
        });
        assertEquals(1, texts(down.findViewById(R.id.lv_downloading), "bwk001_1_1_102").size());
        assertTrue(texts(down.findViewById(R.id.lv_downloading), "bwk001_1_2_103").isEmpty());
        // 删除选中的未完成视频（下载中的也停下），已完成的留下
        backend.holdVideos();
        try {
            click(row(down.findViewById(R.id.lv_downloading), R.id.relative_item_down, "bwk001_1_1_102").findViewById(R.id.btn_item_operate));
            click(down.findViewById(R.id.linear_menu2));
        } finally {
            backend.releaseVideos();
        }
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !DownloadService.progressList.containsKey("1102");
            }
        });
        // Deleting the unfinished 102 removes its VideoDb row and its file, named by the MD5 of
        // the section name plus .mp4 in the movies cache dir.
        assertTrue(DataSupport.where("sectionid = ?", "102").find(VideoDb.class).isEmpty());
        assertFalse(new File(FileIoUtils.getDiskCacheDir(host, "movies"), MD5Utils.getMd5("bwk001_1_1_102") + ".mp4").exists());
        // The finished 103 stays at status 3.
        assertEquals(3, videoDb("103").getDownloadstatus());
    }

    @Test
    public void anEvaluationIsPublishedAndShown() {
        AppMainActivity main = signUp("13700000006");
        CourseDetailActivity d = openCourse(main, "命题说话技巧");
        // For a non-member, the first click on the evaluate button raises the membership prompt
        // that becomeVip answers.
        click(d.findViewById(R.id.btn_buycourse));
        becomeVip();
        d.finish();
        d = openCourse(main, "命题说话技巧");
        // The count is taken from the digits of the label, so 共1条评价 gives 1 and the later check
        // expects 共2条评价.
        int evals = Integer.parseInt(text(d, R.id.tv_evals).replaceAll("\\D", ""));
        click(d.findViewById(R.id.btn_buycourse));
        Activity publish = open(FragmentToActivity.class);
        click(publish.findViewById(R.id.btn_publish));
        // Publishing with no text only shows this toast.
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        // 选三星，写评价，发表
        click(publish.findViewById(R.id.linear_evalbase));
        // The (一般) row is the three-star choice, checked below as a rating of 3.
        click(row(publish.findViewById(R.id.linear_choicestar), R.id.linear_choicestar, "(一般)"));
        type(publish.findViewById(R.id.et_publish), "框架讲得清楚");
        click(publish.findViewById(R.id.btn_publish));
        // After the success dialog closes, the detail screen must be on the evaluations tab, page
        // 2.
        tap("返回");
        settle();
        assertEquals(2, pager(d).getCurrentItem());
        assertEquals("共" + (evals + 1) + "条评价", text(d, R.id.tv_evals));
        View eval = page(d, 2);
        assertEquals("框架讲得清楚", text(eval, R.id.tv_item_evalscontent));
        // The name shown is the mobile masked to its first and last three digits: 13700000006
        // becomes 137*006.
        assertEquals("137*006", text(eval, R.id.tv_item_evalsusename));
        assertEquals(3f, ((android.widget.RatingBar) eval.findViewById(R.id.rb_item_evals)).getRating(), 0f);
        assertEquals(View.GONE, d.findViewById(R.id.btn_buycourse).getVisibility());
        // 目录没有重复
        assertEquals(2, ((ListView) page(d, 0).findViewById(R.id.lv_chaptersection)).getAdapter().getCount());
    }

    @Test
    public void aBagShowsItsCoursesAndPrices() {
        AppMainActivity main = signUp("13700000007");
        CourseBagActivity bag = openBag(main);
        assertEquals("￥68.0元", text(bag, R.id.tv_currentprice));
        assertEquals("原价:￥78.0元", text(bag, R.id.tv_originalprice));
        assertTrue(text(bag, R.id.tv_buynum).matches("\\d+人购买"));
        View course = row(bag.findViewById(R.id.linear_bagcontainer), R.id.relative_basecourse, "命题说话技巧");
        assertEquals("￥33.0", text(course, R.id.btn_price));
        click(course);
        // Clicking a course inside the bag opens its detail with course id 3.
        assertEquals(3, ((SubjectModel.SubjectAndCoursesEntity.CoursesEntity) open(CourseDetailActivity.class).getIntent()
                .getSerializableExtra("subject")).getCourseId());
    }

    // ---- 帮助方法 ----

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The views under root whose text is the given one. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // A view counts only when its text matches exactly and isShown is true, so hidden or
        // detached views are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) found.add((TextView) root);
        if (root instanceof ViewGroup) {
            // Depth-first recursion returns matches in tree order, and row and tap use the first.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    /** The row (the text's nearest ancestor with the given id, or the root's child) that shows the text. */
    static View row(View root, int rowId, String text) {
        List<TextView> found = texts(root, text);
        if (found.isEmpty()) throw new AssertionError("no " + text + " on screen");
        // The climb stops at a view with rowId or at a child of root, so with no rowId on the path
        // the result is root's child holding the text.
        View v = found.get(0);
        while (v.getId() != rowId && v.getParent() != root) v = (View) v.getParent();
        return v;
    }

    static View dialog() {
        // The latest dialog is the one shown most recently, so tap must follow the click that
        // opened its dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Taps the item or button with the text in the latest dialog. */
    static void tap(String text) {
        View v = texts(dialog(), text).get(0);
        // Items of list dialogs sit in an AdapterView and need performItemClick with their
        // position; buttons take performClick.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, pos);
        } else {
            v.performClick();
        }
        // Idling the main looper runs what the tap posted, such as starting an activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        // idleFor moves the looper's clock forward, so messages delayed up to ms run too.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static View studyList(AppMainActivity main) {
        // click settles after the tab change, so pending work has run when the list is returned.
        click(main.findViewById(R.id.tab_study));
        return main.findViewById(R.id.recycler);
    }

    CourseDetailActivity openCourse(AppMainActivity main, String name) {
        click(row(studyList(main), R.id.relative_basecourse, name));
        CourseDetailActivity d = open(CourseDetailActivity.class);
        // Lets the detail screen's requests answer before a test reads it.
        settle();
        return d;
    }

    CourseDetailActivity openOffline(AppMainActivity main) {
        CourseDetailActivity d = openCourse(main, "普通话发音基础");
        // Child 3 of the indicator is the offline tab.
        click(((ViewGroup) d.findViewById(R.id.viewpager_indicator)).getChildAt(3));
        return d;
    }

    CourseBagActivity openBag(AppMainActivity main) {
        RecyclerView list = (RecyclerView) studyList(main);
        // The bag is the last item, so the list is scrolled to the end first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        click(row(list, R.id.relative_basecourse, "普通话冲刺套餐"));
        return open(CourseBagActivity.class);
    }

    static android.support.v4.view.ViewPager pager(CourseDetailActivity d) {
        return (android.support.v4.view.ViewPager) d.findViewById(R.id.viewpager_detail);
    }

    /** The view of a tab's fragment. */
    static View page(CourseDetailActivity d, int i) {
        // The tag follows FragmentPagerAdapter's naming of page fragments, android:switcher:<pager
        // id>:<position>.
        return d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_detail + ":" + i).getView();
    }

    static Callable<Boolean> shows(final CourseDetailActivity d, final String section, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // If the section is off screen, row throws an AssertionError, which waitUntil
                // rethrows at once instead of polling.
                return row(page(d, 3), R.id.relative_item_down, section).findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /** Saves a course 1 section's download row as CourseOfflineFragment does. */
    static void saved(int sectionId, int status) {
        VideoDb v = new VideoDb();
        // Section 101 gives c1s1.f20.mp4; ids from 103 on belong to chapter 2.
        v.setVideourl(SERVER + "/data/video/c1s" + (sectionId - 100) + ".f20.mp4");
        v.setCourseid(1);
        v.setChapterid(sectionId < 103 ? 1 : 2);
        v.setSectionid(sectionId);
        // The name joins chapter and section, so 103 gives bwk001_1_2_103, the text the download
        // list shows.
        v.setSectionname("bwk001_1_" + (sectionId < 103 ? 1 : 2) + "_" + sectionId);
        v.setDownloadstatus(status);
        v.save();
    }

    static VideoDb videoDb(String sectionId) {
        // Uses the first row for the section; get(0) throws when there is none.
        return DataSupport.where("sectionid = ?", sectionId).find(VideoDb.class).get(0);
    }

    /**
     * Controllers of the activities this test built, in the order they were built.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the next activity the app started, as Android would; it is destroyed after the test. */
    <T extends Activity> T open(Class<T> cls) {
        return start(cls).get();
    }

    /** Like open, with the controller (so that a test can leave the activity). */
    <T extends Activity> ActivityController<T> start(Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // A started activity of any other class fails the test here instead of later.
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        // setup carries the activity through create, start, resume and visible, as a launched
        // activity would be.
        ActivityController<T> controller = Robolectric.buildActivity(cls, started[0]).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void closeOpened() {
        // The newest is destroyed first; activities already destroyed, such as a player a test
        // tore down, are skipped.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
    }

    /** Opens VIP from the "请先开通会员" prompt on screen and pays for it with Alipay. */
    void becomeVip() {
        tap("开通会员");
        click(open(OpenVipActivity.class).findViewById(R.id.btn_openvip));
        PayCourseActivity pay = open(PayCourseActivity.class);
        // The answer 9000 stays set for the Alipay task until finally sets it back to null.
        PayTask.setAnswer("9000");
        try {
            click(pay.findViewById(R.id.btn_pay));
            waitUntil(dialogShows("你已成功购买"));
        } finally {
            PayTask.setAnswer(null);
        }
        tap("返回个人中心");
    }

    static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Checks for null first, since no dialog may have been shown yet.
                return ShadowDialog.getLatestDialog() != null && !texts(dialog(), text).isEmpty();
            }
        };
    }
}
