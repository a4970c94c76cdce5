/*
 * Drives the messages tab and the service chat under Robolectric: the unread badges, news
 * refreshed after a city change, text and photo messages, and a chat opened offline. Server
 * replies arrive asynchronously, so checks go through the await helpers. These poll with waitUntil
 * and, on timeout, assert against the current value so the failure shows what the screen held. row
 * also scrolls a list so that its holder exists. choosePhoto taps through the photo dialog and
 * returns the intent started for a result, which each test answers with receiveResult.
 */
package cyvimex.pth.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseCityActivity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.obdevo.library.commonlib.PreferenceHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    @Test
    public void theMessagesTabCountsWhatIsUnreadAndReadingSystemMessagesLowersIt() {
        final AppMainActivity main = signUp("13400000001");
        click(main.findViewById(R.id.tab_news));
        RecyclerView news = (RecyclerView) main.findViewById(R.id.recycler_news);
        // 广州的用户：3条资讯（含广东省的一条），2条未读系统消息
        awaitCount(news, 3);
        assertEquals("2025年上半年普通话测试报名通知", text(news.getChildAt(0), R.id.tv_item_newstitle));
        // The tab badge counts all unread items: 3 news plus 2 system messages gives 5.
        awaitBadge(main, "5");
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_news_sysinfobadge));

        click(main.findViewById(R.id.relative_news_sysinfo));
        Activity sys = next();
        RecyclerView infos = (RecyclerView) sys.findViewById(R.id.recycler_sysinfo);
        awaitText(infos, 0, R.id.tv_item_read, "未读");
        // Tapping a message marks it read (5 to 4, system badge 1); the title bar's right button
        // below marks the rest read (3, system badge hidden).
        click(infos.getChildAt(0));
        awaitText(infos, 0, R.id.tv_item_read, "已读");
        assertEquals("未读", text(infos.getChildAt(1), R.id.tv_item_read));
        awaitBadge(main, "4");
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_news_sysinfobadge));
        click(rightButton(sys.findViewById(R.id.topview_sysinfo)));
        awaitText(infos, 1, R.id.tv_item_read, "已读");
        awaitBadge(main, "3");
        assertEquals(View.GONE, main.findViewById(R.id.tv_news_sysinfobadge).getVisibility());
        sys.finish();

        // 换到北京市：广东省的资讯不再推送，资讯和未读数随之刷新
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.linear_city));
        ChooseCityActivity city = next(ChooseCityActivity.class);
        LinearLayout rows = (LinearLayout) city.findViewById(R.id.linear_city);
        // Tapping the third entry refills the same list in place, and its first row is then 北京市.
        click(rows.getChildAt(2));
        assertEquals("北京市", text(rows.getChildAt(0), R.id.tv_item_subject));
        click(rows.getChildAt(0));
        // After the move, 2 news items with no unread system messages leaves the badge at 2.
        awaitCount(news, 2);
        awaitBadge(main, "2");
    }

    @Test
    public void theServiceChatAnswersATextRefusesAnEmptyOneAndHintsByMembership() {
        AppMainActivity main = signUp("13400000002");
        click(main.findViewById(R.id.tab_news));
        click(main.findViewById(R.id.relative_news_service));
        Activity chat = next();
        TextView field = (TextView) chat.findViewById(R.id.et_talk);
        assertEquals(chat.getString(R.string.str_chatmsg_hint), field.getHint().toString());

        // An empty send shows a toast and sets no adapter on the conversation.
        click(chat.findViewById(R.id.btn_send));
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        RecyclerView talk = (RecyclerView) chat.findViewById(R.id.recycler_talk);
        assertNull(talk.getAdapter());

        // Sending clears the field and adds two rows, the question and the server's reply.
        type(field, "什么时候报名？");
        click(chat.findViewById(R.id.btn_send));
        assertEquals("", field.getText().toString());
        awaitCount(talk, 2);
        assertEquals("什么时候报名？", text(talk.getChildAt(0), R.id.tv_item_ask));
        String reply = text(talk.getChildAt(1), R.id.tv_item_reply);
        assertTrue(reply, reply.startsWith("您好，您的问题已收到"));
        chat.finish();

        // 会员（登录时记下 vip 1）看到会员的提示；再次打开时问答来自服务端的记录
        PreferenceHelper.write("vip", 1);
        click(main.findViewById(R.id.relative_news_service));
        chat = next();
        assertEquals(chat.getString(R.string.str_chatmsg_vip_hint), ((TextView) chat.findViewById(R.id.et_talk)).getHint().toString());
        talk = (RecyclerView) chat.findViewById(R.id.recycler_talk);
        // The reopened chat loads exactly the earlier question and reply from the server.
        awaitText(talk, 0, R.id.tv_item_ask, "什么时候报名？");
        assertEquals(reply, text(talk.getChildAt(1), R.id.tv_item_reply));
        assertEquals(2, talk.getAdapter().getItemCount());
    }

    @Test
    public void aPhotoFromTheGalleryOrTheCameraIsUploadedShownAndEnlarged() throws Exception {
        AppMainActivity main = signUp("13400000003");
        click(main.findViewById(R.id.tab_news));
        click(main.findViewById(R.id.relative_news_service));
        Activity chat = next();
        final RecyclerView talk = (RecyclerView) chat.findViewById(R.id.recycler_talk);

        // 相册：图库返回一张图片的Uri
        File photo = image(new File(chat.getFilesDir(), "photo.png"), "png");
        Intent pick = choosePhoto(chat, 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A photo row shows the image view and hides the text view.
        final ImageView picture = (ImageView) row(talk, 0).findViewById(R.id.img_item_askpic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.GONE, row(talk, 0).findViewById(R.id.tv_item_ask).getVisibility());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Glide 从服务端取到了图片（淡入时是 TransitionDrawable），不再是占位图
                return picture.getDrawable() instanceof TransitionDrawable || picture.getDrawable() instanceof GlideDrawable;
            }
        });
        // Tapping the photo opens a dialog containing the enlarged img_scale view.
        click(picture);
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        assertNotNull(large.findViewById(R.id.img_scale));
        large.dismiss();

        // 拍照（有SD卡时）：相机把照片写到给它的 Uri
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent camera = choosePhoto(chat, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(output.getPath()), "jpg");
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, row(talk, 2).findViewById(R.id.img_item_askpic).getVisibility());
    }

    @Test
    public void aChatOpenedOfflineAnswersLaterAndACameraWithoutItsFolderIsCancelledSafely() throws Exception {
        AppMainActivity main = signUp("13400000004");
        click(main.findViewById(R.id.tab_news));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is switched off only while the chat opens, then restored before sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main.findViewById(R.id.relative_news_service));
        Activity chat = next();
        // 离线打开，历史记录没有加载；联网后提问仍得到回复
        shadowOf(cm).setActiveNetworkInfo(online);
        type(chat.findViewById(R.id.et_talk), "什么时候报名？");
        click(chat.findViewById(R.id.btn_send));
        RecyclerView talk = (RecyclerView) chat.findViewById(R.id.recycler_talk);
        awaitCount(talk, 2);

        // 相机目录建不成（同名文件占着），相机没有输出Uri；用户取消拍照
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file named cyvimex at the storage root blocks the camera folder, so the intent
        // has no output Uri. Cancelling then leaves the chat open with its two rows.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cyvimex").createNewFile());
        Intent camera = choosePhoto(chat, 1);
        assertNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_CANCELED, null);
        settle();
        assertFalse(chat.isFinishing());
        assertEquals(2, talk.getAdapter().getItemCount());
    }

    private static File image(File file, String format) throws Exception {
        // Writes a blank 64 by 48 RGB image in the given format.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    /** Taps the photo button and the given choice (0 相册, 1 拍照); returns the intent started for a result. */
    private static Intent choosePhoto(Activity chat, int choice) {
        click(chat.findViewById(R.id.btn_photo));
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.linear_content);
        // The choices are the last child of the dialog's linear_content. position and id are both
        // passed as choice: 0 is the gallery, 1 is the camera.
        ListView items = (ListView) content.getChildAt(content.getChildCount() - 1);
        items.performItemClick(items.getChildAt(choice), choice, choice);
        settle();
        // Takes the next intent the activity started for a result, which the caller answers
        // through receiveResult.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /** Waits for the conversation row at the position to be shown. */
    private static View row(final RecyclerView list, final int position) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > position;
            }
        });
        // Scrolling and settling lets the list lay out the position; without it,
        // findViewHolderForAdapterPosition may find no holder.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void awaitCount(final RecyclerView list, final int count) {
        await(String.valueOf(count), new Callable<String>() {
            public String call() {
                // A list without an adapter counts as 0, so waiting can begin before the first
                // reply sets one.
                return String.valueOf(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
            }
        });
    }

    private static void awaitText(final RecyclerView list, final int row, final int id, String expected) {
        await(expected, new Callable<String>() {
            public String call() {
                // Gives null while the row is not laid out yet, and null never equals the expected
                // text.
                return list.getChildCount() > row ? text(list.getChildAt(row), id) : null;
            }
        });
    }

    private static void awaitBadge(final AppMainActivity main, String expected) {
        await(expected, new Callable<String>() {
            public String call() {
                return tabBadge(main);
            }
        });
    }

    /** Waits for the screen to show the expected value, else fails showing what it shows. */
    private static void await(final String expected, final Callable<String> actual) {
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return expected.equals(actual.call());
                }
            });
        } catch (AssertionError e) {
            // On timeout, the value is read once more: a mismatch fails showing both strings, and
            // a match rethrows the original timeout error. A failing read is wrapped in an
            // AssertionError.
            try {
                assertEquals(expected, actual.call());
            } catch (Exception x) {
                throw new AssertionError(x);
            }
            throw e;
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bubble of the messages tab: its count, or "" while hidden. */
    private static String tabBadge(AppMainActivity main) {
        // The badge is child 2 of the tab's first child.
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_news)).getChildAt(0);
        TextView bubble = (TextView) tab.getChildAt(2);
        return bubble.getVisibility() == View.VISIBLE ? bubble.getText().toString() : "";
    }

    /** The right area of a TopView (its button has the id 18), which takes the taps. */
    private static View rightButton(View topView) {
        // The button's parent is returned because that area handles the taps.
        return (View) topView.findViewById(18).getParent();
    }
}
