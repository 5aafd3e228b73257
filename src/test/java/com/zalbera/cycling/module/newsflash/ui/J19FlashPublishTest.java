/*
 * Covers the paths behind the feed's publish button. A user without a newsflash account is sent to
 * apply, and the test checks that an avatar is required. A publisher is refused a short text,
 * keeps a draft (status 0), publishes it (status 1) and finds it under 我的快讯. Other tests publish a
 * photo whose file name has no extension and delete a draft that was never saved. tapPublish and
 * openPublisher share the way onto the publish screen, and the checks run regexes over the
 * backend's dumps.
 */
package com.zalbera.cycling.module.newsflash.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.settle;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.view.photopick.PhotoPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.BackendServer;

/** J19: the feed's publish button: applying for an account, publishing, drafts, my newsflash. */
@RunWith(RobolectricTestRunner.class)
public class J19FlashPublishTest {

    /** The feed's 发布 button once the list has reported the user's authority. */
    private static void tapPublish(FlashActivity feed) throws Exception {
        View publish = feed.findViewById(R.id.tv_flash_publish);
        // The button stays hidden until it becomes visible, so the test waits for that before
        // tapping.
        waitUntil("the publish button", () -> publish.getVisibility() == View.VISIBLE);
        advance(100);
        tap(publish);
    }

    /** 骑行小李, who has a newsflash account, opens the publish screen from the feed. */
    private static NewsFlashPublishActivity openPublisher() throws Exception {
        prepare(true, true);
        FlashDriver.login("骑行小李", "123456");
        FlashActivity feed = FlashDriver.feed("今天环西湖40公里");
        tapPublish(feed);
        // Assumes the started activity is the publish screen; the second test checks the class
        // name itself.
        NewsFlashPublishActivity publish = start(nextStarted(feed));
        TextView account = publish.findViewById(R.id.tv_news_flash_publish_account);
        // The account name is filled in asynchronously.
        waitUntil("the publishing account", () -> "小李骑行日记".equals(account.getText().toString()));
        return publish;
    }

    @Test
    public void J19_userWithoutAccountIsSentToApplyAndApplies() throws Exception {
        prepare(true, true);
        FlashDriver.login("山地老王", "654321");
        FlashActivity feed = FlashDriver.feed("今天环西湖40公里");
        tapPublish(feed);
        Intent toApply = nextStarted(feed);
        assertEquals(NewsFlashApplyActivity.class.getName(), toApply.getComponent().getClassName());
        NewsFlashApplyActivity apply = start(toApply);
        ((EditText) apply.findViewById(R.id.et_flash_apply_name)).setText("山地快报");
        ((EditText) apply.findViewById(R.id.et_flash_apply_intro)).setText("山地车赛事速递");
        ((EditText) apply.findViewById(R.id.et_flash_apply_contact)).setText("13800000002");
        // Without an avatar the application is refused on the spot.
        tap(apply.findViewById(R.id.tv_flash_apply_btn));
        // The toast is checked with no wait, because the refusal comes during the tap itself.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        tap(apply.findViewById(R.id.iv_flash_apply_avatar));
        Intent toPick = nextStarted(apply);
        assertEquals(PhotoPickActivity.class.getName(), toPick.getComponent().getClassName());
        shadowOf(apply).receiveResult(toPick, Activity.RESULT_OK, FlashDriver.picked("avatar.png"));
        // Reads the private field mAvatarPath by reflection to see when the picked avatar has been
        // taken in. Renaming that field makes getDeclaredField throw NoSuchFieldException.
        Field avatar = NewsFlashApplyActivity.class.getDeclaredField("mAvatarPath");
        avatar.setAccessible(true);
        waitUntil("the avatar", () -> {
            try {
                return avatar.get(apply) != null;
            } catch (IllegalAccessException e) {
                // Any access failure becomes an AssertionError, so it fails the test.
                throw new AssertionError(e);
            }
        });
        tap(apply.findViewById(R.id.tv_flash_apply_btn));
        BackendServer server = backend();
        FlashDriver.waitFor("the application", () -> apply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        String accounts = server.dump("flash_accounts");
        // (?s) lets . cross line breaks, and [^}]* keeps name, avatar and status inside one JSON
        // object. The avatar must start with upload/ and the status must be 2.
        assertTrue(accounts.matches("(?s).*\"name\":\"山地快报\",[^}]*\"avatar\":\"upload/[^}]*\"status\":2.*"));
    }

    @Test
    public void J19_publisherIsRefusedShortTextKeepsADraftPublishesItAndSeesItInMyNewsflash() throws Exception {
        prepare(true, true);
        FlashDriver.login("骑行小李", "123456");
        FlashActivity feed = FlashDriver.feed("今天环西湖40公里");
        tapPublish(feed);
        Intent toPublish = nextStarted(feed);
        assertEquals(NewsFlashPublishActivity.class.getName(), toPublish.getComponent().getClassName());
        NewsFlashPublishActivity publish = start(toPublish);
        TextView account = publish.findViewById(R.id.tv_news_flash_publish_account);
        waitUntil("the publishing account", () -> "小李骑行日记".equals(account.getText().toString()));

        // Fewer than five characters are refused before anything is sent.
        EditText text = publish.findViewById(R.id.et_news_flash_publish_newstext);
        // "出发" has two characters, below the limit of five.
        text.setText("出发");
        tap(publish.findViewById(R.id.tv_news_flash_publish));
        assertEquals("请至少需要输入5个字", ShadowToast.getTextOfLatestToast());
        BackendServer server = backend();
        // Nothing with this text reached the server.
        assertFalse(server.dump("flashes").contains("出发"));

        // Leaving offers to keep a draft; the next visit reads it back.
        text.setText("明早六点西湖断桥集合出发");
        // Finishing with text in the field brings up the keep-draft dialog; its positive button
        // saves the draft.
        publish.finish();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        FlashDriver.waitFor("the draft", () -> publish.isFinishing());
        // A draft is stored with status 0.
        assertTrue(server.dump("flashes").matches("(?s).*\"newstext\":\"明早六点西湖断桥集合出发\",[^}]*\"status\":0.*"));

        advance(100);
        tapPublish(feed);
        // The second visit is built from the newly recorded intent, and the draft is read back
        // from the server into the text field.
        NewsFlashPublishActivity again = Robolectric.buildActivity(NewsFlashPublishActivity.class, nextStarted(feed)).setup().get();
        EditText text2 = again.findViewById(R.id.et_news_flash_publish_newstext);
        waitUntil("the draft read back", () -> "明早六点西湖断桥集合出发".equals(text2.getText().toString()));
        tap(again.findViewById(R.id.tv_news_flash_publish));
        FlashDriver.waitFor("the publication", () -> again.isFinishing());
        // The same text is now stored with status 1.
        assertTrue(server.dump("flashes").matches("(?s).*\"newstext\":\"明早六点西湖断桥集合出发\",[^}]*\"status\":1.*"));

        // 我的快讯 (Me tab) lists it.
        MyNewsFlashActivity mine = Robolectric.buildActivity(MyNewsFlashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNewsFlashActivity.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.rvNewsFlash);
        waitUntil("my newsflash", () -> FlashDriver.show(list, "明早六点西湖断桥集合出发") != null);
    }

    @Test
    public void J19_publisherPublishesAPhotoWhoseFileNameHasNoExtension() throws Exception {
        NewsFlashPublishActivity publish = openPublisher();
        ((EditText) publish.findViewById(R.id.et_news_flash_publish_newstext)).setText("断桥边的晨光，骑友集合");

        // The add tile opens the picker; the picked photo is a file named without an extension.
        RecyclerView images = publish.findViewById(R.id.rv_news_flash_publish_images);
        // Child 0 of the grid is the add tile.
        tap(images.getChildAt(0).findViewById(R.id.iv_news_flash_add_image));
        Intent toPick = nextStarted(publish);
        assertEquals(PhotoPickActivity.class.getName(), toPick.getComponent().getClassName());
        // "IMG_0001" has no extension, which is the case this test covers.
        shadowOf(publish).receiveResult(toPick, Activity.RESULT_OK, FlashDriver.picked("IMG_0001"));
        // Two items: the add tile and the one picked photo.
        waitUntil("the photo in the grid", () -> images.getAdapter().getItemCount() == 2);
        advance(100);

        tap(publish.findViewById(R.id.tv_news_flash_publish));
        FlashDriver.waitFor("the publication", () -> publish.isFinishing());
        // pics must be an array whose first entry starts with upload/, in a row with status 1.
        assertTrue(backend().dump("flashes").matches(
                "(?s).*\"newstext\":\"断桥边的晨光，骑友集合\",[^}]*\"pics\":\\[\"upload/[^}]*\"status\":1.*"));
    }

    @Test
    public void J19_publisherLeavesANewPostAndDeletesItsDraftThatWasNeverSaved() throws Exception {
        NewsFlashPublishActivity publish = openPublisher();
        // 删除草稿 with no draft on the server: the refused delete must not crash the app (an
        // uncaught exception on the main thread ends an Android app).
        Throwable[] crash = new Throwable[1];
        // Records an uncaught throwable from this thread instead of letting it end the test run.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            publish.finish();
            // The negative button is 删除草稿.
            tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
            assertTrue(publish.isFinishing());
            // Lets the delete request and its response handling run before the check.
            settle(1000);
        } finally {
            // Clears the handler so later tests on this thread do not use it.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }
}
