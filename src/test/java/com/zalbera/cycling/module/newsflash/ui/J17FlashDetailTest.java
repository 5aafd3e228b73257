/*
 * Runs the news-flash detail screen end to end under Robolectric against the backend server.
 * AppDriver and FlashDriver log in, open screens, tap views and poll until a condition holds, and
 * backend().dump(table) returns stored rows as JSON text for the assertions. The first test goes
 * from a feed item to its detail, sends a comment with a picked picture, checks that the upload is
 * stored and served back, likes the comment twice and reports it. The others build a WAV clip for
 * VideoActivity and use videoDetail to publish a video flash, then tap its share button with a
 * missing cover and with an existing one.
 */
package com.zalbera.cycling.module.newsflash.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;
import com.zalbera.cycling.module.common.ui.BaseImageCommentActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;
import stubs.server.Json;

/** J17: a feed item's detail; a comment with a picture, liking it and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class J17FlashDetailTest {

    @Test
    public void J17_detailTakesACommentWithAPictureThatIsLikedAndReported() throws Exception {
        prepare(true, true);
        FlashDriver.login("公路阿杰", "jie12345");
        FlashActivity feed = FlashDriver.feed("今天环西湖40公里");
        tap(FlashDriver.show(feed.findViewById(R.id.rvNewsFlash), "今天环西湖40公里"));
        // Robolectric records a started activity instead of launching it, so nextStarted hands
        // back the recorded intent and start builds the detail from it.
        Intent toDetail = nextStarted(feed);
        assertEquals(NewsFlashDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        NewsFlashDetailActivity detail = start(toDetail);
        // The detail text loads asynchronously, so the test polls until the text view contains the
        // feed item's text.
        waitUntil("the detail", () -> ((TextView) detail.findViewById(R.id.tv_news_flash_detail_newstext)).getText().toString().contains("今天环西湖40公里"));

        // 写评论 opens the comment screen; it adds a picture from the picker and sends.
        tap(detail.findViewById(R.id.tvNewsFlashDetailComment));
        Intent toComment = nextStarted(detail);
        assertEquals(BaseImageCommentActivity.class.getName(), toComment.getComponent().getClassName());
        // The comment screen is built from the recorded intent; setup() takes it through create,
        // start and resume so its views exist.
        BaseImageCommentActivity comment = Robolectric.buildActivity(BaseImageCommentActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(R.id.et_image_comment_input)).setText("一起去骑！");
        tap(comment.findViewById(R.id.iv_comment_select_image));
        Intent toPick = nextStarted(comment);
        assertEquals(PhotoPickActivity.class.getName(), toPick.getComponent().getClassName());
        // Hands the picker's result straight to the comment screen as if the picker had returned;
        // FlashDriver.picked builds that result for the named file.
        shadowOf(comment).receiveResult(toPick, Activity.RESULT_OK, FlashDriver.picked("ride.png"));
        RecyclerView images = comment.findViewById(R.id.rv_image_comment_images);
        waitUntil("the picked picture", () -> images.getAdapter().getItemCount() == 1);
        tap(comment.findViewById(R.id.tv_image_comment_send));
        // Sending finishes the comment screen. Robolectric does not pass the result between
        // activities, so the next line hands the screen's result intent to the detail.
        assertTrue(comment.isFinishing());
        shadowOf(detail).receiveResult(toComment, Activity.RESULT_OK, shadowOf(comment).getResultIntent());

        // The picture is uploaded, the comment stored with it, and the upload is served back.
        BackendServer server = backend();
        // Upload and storage happen asynchronously, so the comments dump is polled until the
        // comment's text appears.
        waitUntil("the comment on the server", () -> server.dump("flash_comments").contains("一起去骑！"));
        // A single snapshot of the comment row; its id is reused for the report below, while
        // likenum is always read from a fresh dump.
        Map<String, Object> stored = mine(server.dump("flash_comments"));
        List<?> pics = (List<?>) stored.get("img_url");
        assertEquals(1, pics.size());
        // img_url holds a path relative to the dev host; a non-empty body shows that the server
        // serves the uploaded file.
        try (InputStream in = new URL("http://www.dev.cycleportal.example/" + pics.get(0)).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // The new comment heads the list: like it, then report it through 举报.
        RecyclerView list = detail.findViewById(R.id.rvNewsFlashDetail);
        FlashDriver.waitFor("the comment in the list", () -> FlashDriver.show(list, "一起去骑！") != null);
        // The row is looked up once the wait above has found it.
        View row = FlashDriver.show(list, "一起去骑！");
        tap(row.findViewById(R.id.iv_comment_like_icon));
        // likenum goes through Number so that any numeric type from the JSON parser compares as an
        // int.
        waitUntil("the like", () -> ((Number) mine(server.dump("flash_comments")).get("likenum")).intValue() == 1);
        // A comment like is like-only: a second tap is refused and takes nothing back.
        advance(100);
        // The row is looked up again instead of reusing row, so the tap reaches whichever view
        // shows the comment now.
        tap(FlashDriver.show(list, "一起去骑！").findViewById(R.id.iv_comment_like_icon));
        // The refusal appears only as a toast, so the test polls the latest toast text.
        waitUntil("the second like refused", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // The count read from a fresh dump is still 1, so the refused tap took nothing away.
        assertEquals(1, ((Number) mine(server.dump("flash_comments")).get("likenum")).intValue());

        advance(100);
        // Tapping the comment text opens a popup menu, which the shadow application records as its
        // latest popup.
        tap(FlashDriver.show(list, "一起去骑！").findViewById(R.id.tv_comment_text));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.layout_report));
        // Choosing report opens a second popup, so the latest popup is fetched again before
        // btn_sure confirms.
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(report.getContentView().findViewById(R.id.btn_sure));
        // The complaint row stores relateid as a string, so the id is quoted in the match: an id
        // of 12 is searched as "relateid":"12".
        String id = String.valueOf(((Number) stored.get("id")).longValue());
        waitUntil("the report", () -> server.dump("complaints").contains("\"relateid\":\"" + id + "\""));
    }

    @Test
    public void J17_nativePlayerPlaysAClipWithoutError() throws Exception {
        prepare(true, true);
        // half a second of silence, 8 kHz 16-bit mono PCM in a WAV file
        byte[] pcm = new byte[8000];
        // A 44-byte header followed by 8000 zero bytes, little-endian as WAV needs. The RIFF size
        // is 36 + 8000 = 8036, the file length minus 8. The fmt chunk has size 16, format 1 (PCM),
        // 1 channel and 8000 Hz; the byte rate is 8000 × 2 bytes × 1 channel = 16000 and the block
        // align is 2. So the 8000 data bytes play for 8000 / 16000 = 0.5 s.
        ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + pcm.length)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(pcm.length).put(pcm);
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), wav.array());
        // The clip is passed as a file: URI string, with an empty thumbnail URL.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra(VideoActivityKt.EXTRA_VIDEO_URL, Uri.fromFile(clip).toString()).putExtra(VideoActivityKt.EXTRA_THUMBNAIL_URL, "");
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, i).setup();
        // Each poll moves the clock forward by 20 before checking isFirst(), so the player gets
        // time to prepare between checks.
        waitUntil("the clip ready to play", () -> { advance(20); return !c.get().isFirst(); });
        // No toast at all means the player showed no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
        c.pause().stop();
    }

    @Test
    public void J17_shareOfAVideoWhoseCoverFailsToDownloadEndsTheWaitWithAnError() throws Exception {
        prepare(true, true);
        // a cover that is not on the image host
        NewsFlashDetailActivity detail = start(videoDetail("gone.png"));
        waitUntil("the detail", () -> ((TextView) detail.findViewById(R.id.tv_news_flash_detail_newstext)).getText().toString().contains("video"));
        tap(detail.findViewById(R.id.ivNewsFlashDetailShare));
        waitUntil("the failure reported", () -> "出错了".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must also dismiss the waiting dialog, not leave it showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void J17_leavingAfterAVideoShareOpenedShowsNoError() throws Exception {
        prepare(true, true);
        // The controller is kept so the test can take the screen through pause, stop and destroy
        // later.
        ActivityController<NewsFlashDetailActivity> c = Robolectric.buildActivity(NewsFlashDetailActivity.class, videoDetail("red.png")).setup();
        waitUntil("the detail", () -> ((TextView) c.get().findViewById(R.id.tv_news_flash_detail_newstext)).getText().toString().contains("video"));
        tap(c.get().findViewById(R.id.ivNewsFlashDetailShare));
        // The share sheet counts as open once a fragment tagged "share" is attached.
        waitUntil("the share sheet", () -> c.get().getSupportFragmentManager().findFragmentByTag("share") != null);
        c.pause().stop().destroy();
        // Lets work still pending after the destroy run.
        advance(100);
        // Also passes when no toast was shown at all, since null differs from 出错了.
        assertNotEquals("出错了", ShadowToast.getTextOfLatestToast());
    }

    /** 小李骑行日记 publishes a video with the given cover; the intent opens its detail. */
    private static Intent videoDetail(String cover) throws Exception {
        // The video is published as this publisher, so the publish call below uses this login's
        // access token.
        FlashDriver.login("骑行小李", "123456");
        // Publishes by posting the form straight to the backend, not through the publish screen.
        HttpURLConnection post = (HttpURLConnection) new URL("http://www.dev.cycleportal.example/app.php?m=client&a=flashArticleSave").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("access_token=" + BtApplication.getInstance().getUserInfo().getAccess_token()
                + "&news_flash_id=2&type=2&newstext=video&video_url=http://www.dev.cycleportal.example/download/clip.mp4&video_url_img=" + cover).getBytes());
        // Any other status fails here, before the flashes dump is searched.
        assertEquals(200, post.getResponseCode());
        // If no row has the text "video", id stays 0 and the detail opens with id 0.
        long id = 0;
        for (Object o : (List<?>) Json.parse(backend().dump("flashes")))
            if ("video".equals(((Map<?, ?>) o).get("newstext"))) id = ((Number) ((Map<?, ?>) o).get("id")).longValue();
        return new Intent(RuntimeEnvironment.getApplication(), NewsFlashDetailActivity.class).putExtra(NewsFlashDetailActivity.EXTRA_DETAIL_ID, id);
    }

    /**
     * Returns the first comment row whose saytext is the test's comment. If there is none it
     * throws an AssertionError, so the test fails with "no comment" rather than a
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> mine(String comments) {
        for (Object o : (List<?>) Json.parse(comments)) {
            Map<String, Object> c = (Map<String, Object>) o;
            if ("一起去骑！".equals(c.get("saytext"))) return c;
        }
        throw new AssertionError("no comment");
    }
}
