/*
 * Publishes a newsflash with a local video and checks that the video reaches OSS.
 * publishScreenWithVideo logs in the publisher, opens the publish screen, chooses the video type
 * and picks a random 300 KiB file. The Media provider, registered under MediaStore.AUTHORITY,
 * resolves the picked URI to that file. One test publishes, matches the stored video_url and
 * downloads it to compare the bytes. The other ends the session through the forum's logout, so
 * fetching the token fails and nothing is published.
 */
package com.zalbera.cycling.module.newsflash.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.overall.BtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.BackendServer;

/** N5: a newsflash with a local video; the video goes to OSS (OssHelper) with the token from GET_OSS_TOKEN. */
@RunWith(RobolectricTestRunner.class)
public class N5OssUploadTest {

    /** The device's media store as the video picker's uri resolves: the file path in its DATA column. */
    public static class Media extends ContentProvider {
        /**
         * Set before the provider is registered; static because Robolectric creates the provider
         * instance itself.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Reports video/mp4 for every URI.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Publisher 骑行小李 on the publish screen: the text, video type, a picked local video; returns its bytes. */
    private static byte[] publishScreenWithVideo(String text, NewsFlashPublishActivity[] out) throws Exception {
        prepare(true, true);
        FlashDriver.login("骑行小李", "123456");
        FlashActivity feed = FlashDriver.feed("今天环西湖40公里");
        View publishButton = feed.findViewById(R.id.tv_flash_publish);
        waitUntil("the publish button", () -> publishButton.getVisibility() == View.VISIBLE);
        advance(100);
        tap(publishButton);
        NewsFlashPublishActivity publish = start(nextStarted(feed));
        TextView account = publish.findViewById(R.id.tv_news_flash_publish_account);
        waitUntil("the publishing account", () -> "小李骑行日记".equals(account.getText().toString()));
        ((EditText) publish.findViewById(R.id.et_news_flash_publish_newstext)).setText(text);
        tap(publish.findViewById(R.id.rb_news_flash_video_label));
        advance(100);

        // 300 × 1024 = 307200 bytes. The fixed seed 5 gives the same bytes on every run, and the
        // method returns them for comparison.
        byte[] video = new byte[300 * 1024];
        new Random(5).nextBytes(video);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), video);
        Media.path = clip.getPath();
        // Registers Media under the media store authority, so content URIs under MediaStore
        // resolve to this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Grants storage read permission so that the video picker opens when the upload tile is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(publish.findViewById(R.id.tv_news_flash_publish_upload_video));
        Intent pick = nextStarted(publish);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI is the external video URI with id 7 appended; Media ignores the id.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        // the picked video once copied ("compressed") to the cache
        Field picked = NewsFlashPublishActivity.class.getDeclaredField("mUploadVideoPath");
        picked.setAccessible(true);
        waitUntil("the picked video", () -> {
            try {
                return picked.get(publish) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        advance(100);
        // The array hands the publish screen back to the caller along with the returned bytes.
        out[0] = publish;
        return video;
    }

    @Test
    public void N5_videoIsUploadedToOssAndThePublishedFlashPointsToIt() throws Exception {
        NewsFlashPublishActivity[] p = new NewsFlashPublishActivity[1];
        byte[] video = publishScreenWithVideo("断桥晨景视频分享", p);
        tap(p[0].findViewById(R.id.tv_news_flash_publish));
        FlashDriver.waitFor("the publication", () -> p[0].isFinishing());

        String flashes = backend().dump("flashes");
        // Captures video_url from the row with this text and status 1.
        Matcher m = Pattern.compile("\"newstext\":\"断桥晨景视频分享\",[^}]*\"video_url\":\"([^\"]+)\"[^}]*\"status\":1").matcher(flashes);
        assertTrue(flashes, m.find());
        String url = m.group(1);
        // The URL must point to article_video/<name>.mp4 on the ctest host over https.
        assertTrue(url, url.matches("https://ctest\\.cycleportal\\.example/article_video/[^/]+\\.mp4"));
        // The OSS host serves the uploaded object back.
        try (InputStream in = new URL(url).openStream()) {
            // The downloaded object must match the original byte for byte.
            assertArrayEquals(video, in.readAllBytes());
        }
    }

    @Test
    public void N5_refusedOssTokenFailsThePublication() throws Exception {
        NewsFlashPublishActivity[] p = new NewsFlashPublishActivity[1];
        publishScreenWithVideo("千岛湖晨景视频分享", p);
        // The session ends elsewhere (logged out on the forum), so GET_OSS_TOKEN refuses the token.
        String token = BtApplication.getInstance().getUserInfo().getAccess_token();
        // The response is not read; only the logout side effect matters, so the stream is closed
        // at once.
        new URL("http://bbs.dev.cycleportal.example/api/mobile/index.php?module=login&action=logout&access_token=" + token)
                .openStream().close();
        tap(p[0].findViewById(R.id.tv_news_flash_publish));
        // Passes on any toast whose text contains 未登录.
        FlashDriver.waitFor("the failure", () -> {
            String t = ShadowToast.getTextOfLatestToast();
            return t != null && t.contains("未登录");
        });
        // On failure the publish screen stays open.
        assertFalse(p[0].isFinishing());
        BackendServer server = backend();
        // No row with this text was stored.
        assertFalse(server.dump("flashes").contains("千岛湖晨景视频分享"));
    }
}
