/*
 * Full-screen video player that plays a path or URL from the intent extras and resumes at a stored
 * position. The position comes from the "video_progress" extra and is overridden by saved instance
 * state after recreation. onPrepared and onResume seek to it, and onPause captures the current
 * position and writes it through saveProgress into VideoPlayDb, keyed by "video_id". Playing to
 * the end sets completed, so the saved position becomes 0 and the next play starts from the
 * beginning.
 */
package cyvimex.pth.app.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseActivity;
import cyvimex.pth.app.database.VideoPlayDb;

import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.AppUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 视频播放：播放在线地址或本地文件，从上次的位置继续，离开时把播放位置存入VideoPlayDb
 */
public class MediaPlayerActivity extends BaseActivity {

    VideoView videoView;
    TextView tvName;
    ImageView imgBack;

    String videoPath;
    String videoName;
    int videoId;
    /**
     * Milliseconds; 0 or less means play from the start.
     */
    int videoProgress;
    //播放完成后下次从头开始
    boolean completed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mediaplayer);
        ActivityManager.getInstance().pushActivity(this);

        videoView = (VideoView) findViewById(R.id.video_player);
        tvName = (TextView) findViewById(R.id.tv_player_name);
        imgBack = (ImageView) findViewById(R.id.img_player_back);

        Bundle extras = getIntent().getExtras();
        videoPath = extras.getString("video_path");
        videoName = extras.getString("video_name");
        videoId = extras.getInt("video_id");
        videoProgress = extras.getInt("video_progress");
        // Saved state wins over the extra, so a rotation resumes where the user was rather than
        // where the screen was opened.
        if (savedInstanceState != null) {
            videoProgress = savedInstanceState.getInt("video_progress", videoProgress);
        }

        tvName.setText(videoName);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking waits until the player is prepared.
                if (videoProgress > 0) {
                    videoView.seekTo(videoProgress);
                }
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                // finish leads to onPause, which sees completed and saves 0.
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AppUtils.showToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView does not also call the
                // completion listener and close the screen.
                return true;
            }
        });
        //在线地址或本地文件路径
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When coming back from the background the view is not playing, so it is moved to the last
        // captured position before starting.
        if (!videoView.isPlaying() && videoProgress > 0) {
            videoView.seekTo(videoProgress);
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (completed) {
            videoProgress = 0;
        } else if (videoView.getCurrentPosition() > 0) {
            videoProgress = videoView.getCurrentPosition();
        }
        videoView.pause();
        saveProgress(videoProgress);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("video_progress", videoProgress);
    }

    /**
     * 按章节id保存播放位置，每个章节只保留一条记录
     */
    private void saveProgress(int progress) {
        String id = String.valueOf(videoId);
        String url = videoPath;
        String name = videoName;
        //保留目录页记下的在线地址和名称
        List<VideoPlayDb> videoPlayDbs = DataSupport.where("sectionid = ?", id).find(VideoPlayDb.class);
        // Non-null values already stored win over the extras, so a local file path never replaces
        // a stored URL or name.
        if (videoPlayDbs.size() > 0) {
            if (videoPlayDbs.get(0).getVideourl() != null) {
                url = videoPlayDbs.get(0).getVideourl();
            }
            if (videoPlayDbs.get(0).getSectionname() != null) {
                name = videoPlayDbs.get(0).getSectionname();
            }
        }
        //删掉旧记录再插入，进度为0时也能写进去
        DataSupport.deleteAll(VideoPlayDb.class, "sectionid = ?", id);
        VideoPlayDb videoPlayDb = new VideoPlayDb();
        videoPlayDb.setSectionid(videoId);
        videoPlayDb.setSectionname(name);
        videoPlayDb.setVideourl(url);
        videoPlayDb.setVideoprogress(progress);
        videoPlayDb.save();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the player before the screen goes away.
        videoView.stopPlayback();
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
