/*
 * Checks that opening a "Video" push notification routes the app to the video article page and
 * that the page shows that article's data. The launcher is started first and its own queued starts
 * are drained. A JPush notification-opened broadcast carrying a JSON extra for article 1006 is
 * then sent, and the next started activity must be InformationVideoActivity. The page's play count
 * is compared with the backend's article store, and the player URL, intro, hot comment and share
 * target are checked. Finally the comment button's intent must carry the same article id.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.common.view.ShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** J9: a "Video" push opens the video page: title, plays, player, intro, hot comments, comment list. */
@RunWith(RobolectricTestRunner.class)
public class J9VideoArticleTest {

    @Test
    public void J9_videoPushOpensThePageWithItsPlayerAndComments() throws Exception {
        // prepare returns the Application, whose shadow holds the queue of started activities and
        // which sends the broadcast.
        Application app = prepare(true, true);
        start(launcherIntent());
        // Draining leftover starts here means the next getNextStartedActivity after the broadcast
        // returns the intent that the push caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the launcher's own starts
        }
        // setPackage keeps the broadcast to the app's own receivers, and EXTRA_EXTRA carries the
        // JSON payload whose type and aid select the page.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"Video\",\"aid\":\"1006\"}"));
        // Advancing the clock lets the receiver run and start the activity before the queue is
        // read.
        advance(100);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationVideoActivity.class.getName(), intent.getComponent().getClassName());
        InformationVideoActivity video = start(intent);
        waitUntil("the video", () -> texts(video).contains("视频：三分钟学会补胎"));

        // The play count is the store's, which counted this view.
        String clicks = ((TextView) video.findViewById(R.id.tv_info_video_click)).getText().toString();
        // The label ends in " 播放", so stripping it leaves the bare number; for example "12 播放"
        // gives the check that the dump contains "onclick":12.
        assertTrue(backend().dump("articles").contains("\"onclick\":" + clicks.replace(" 播放", "")));
        // The player embeds the article's video by its id.
        assertEquals("http://player.youku.com/embed/XMTAwNg", shadowOf((WebView) video.findViewById(R.id.wv_info_detail)).getLastLoadedUrl());
        assertTrue(((TextView) video.findViewById(R.id.tv_info_detail_text)).getText().toString().contains("路上爆胎不用慌"));
        // The hot comments appear only after a further step of the clock, once the intro has been
        // checked.
        advance(100);
        assertTrue(texts(video).contains("补胎片和撬胎棒一定要随车带"));

        // More → share: the video's page, by the same id.
        tap(video.findViewById(R.id.more));
        // The More dialog is a DialogFragment found under the tag "more", and its share row
        // replaces it with a ShareDialogFragment tagged "share".
        DialogFragment more = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("more");
        tap(more.getDialog().findViewById(R.id.ll_info_more_share));
        ShareDialogFragment share = (ShareDialogFragment) video.getSupportFragmentManager().findFragmentByTag("share");
        assertEquals("http://v.youku.com/v_show/id_XMTAwNg.html", share.getArguments().getString("target_url"));
        // The share dialog is dismissed and the clock advanced so that it is gone before the
        // comment button is tapped.
        share.dismissAllowingStateLoss();
        advance(100);

        // The comment button opens the article's comment list.
        tap(video.findViewById(R.id.comment));
        Intent comments = nextStarted(video);
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        // The comment list receives the article id under CommentListActivity.KEY_DETAIL_ID inside
        // the "bundle" extra.
        assertEquals("1006", comments.getBundleExtra("bundle").getString(CommentListActivity.KEY_DETAIL_ID));
    }
}
