/*
 * Drives article submission from the Me tab. openList logs in through the login screen, taps the
 * 我的投稿 row in the Me list and keeps the list screen's controller in the static opened; the @After
 * method destroys it and then clears FileProvider's cached roots. The tests write through the
 * editor, the publish page with its cropped cover and the review tab. They also refuse an article
 * without a title, save, reopen and delete drafts, turn a user without a contributor profile into
 * one, and close the congratulation page. Tab counts are parsed from the tab titles, and stored
 * results are read from the backend's articles and authors dumps.
 */
package com.zalbera.cycling.module.editor.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.information.controller.QikeAuthorDetailActivity;
import com.zalbera.cycling.module.person.bean.SettingSectionBean;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.utils.btemoji.EmojiUtils;
import com.zalbera.libadapter.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** J50: Me → 我的投稿: write an article with a picture and a cover, submit it, see it under review. */
@RunWith(RobolectricTestRunner.class)
public class J50SubmitArticleTest {

    /** The crop's FileProvider URI caches this test's storage folders (as in J40ProfileAvatarTest). */
    private static ActivityController<SubmitArticleListActivity> opened;

    /**
     * Runs after every test; when openList never ran, opened is null and only the cache is
     * cleared.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // the list and its pages stay registered on the app's static event bus until destroyed
        if (opened != null) opened.pause().stop().destroy();
        // Reset so a later test that never calls openList does not destroy the same controller
        // again.
        opened = null;
        // FileProvider keeps the roots it read first in the static sCache; clearing it by
        // reflection makes the next test's folders be read afresh.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void J50_articleWithPictureAndCoverIsSubmittedAndShowsUnderReview() throws Exception {
        ActivityController<SubmitArticleListActivity> c = openList("骑行小李", "123456");
        SubmitArticleListActivity list = c.get();
        // Taken before submitting, so the later check is relative and holds whatever the seeded
        // data already has under review.
        int inReview = count(list, SubmitArticleListActivity.TAB_REVIEW);
        assertEquals("我的投稿", String.valueOf(list.getSupportActionBar().getTitle()));

        // 草稿箱 → 写文章 → editor: title, a paragraph, a picture from the album.
        tap(addButton(list));
        EditorActivity editor = start(nextStarted(list));
        LinearLayout content = editor.findViewById(R.id.ll_editor_content);
        // A new article starts with a single text paragraph row.
        waitUntil("the empty article", () -> content.getChildCount() == 1);
        // nanoTime makes the title unique, so the stored article can be found by it even with
        // earlier runs' articles present.
        String title = "周末环湖骑行记 " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.et_editor_title)).setText(title);
        ((EditText) content.getChildAt(0).findViewById(R.id.et_editor_text)).setText("清晨出发，沿湖一圈六十公里。");
        tap(editor.findViewById(R.id.iv_editor_add_image));
        Intent pick = nextStarted(editor);
        // The album result is an ImageInfo list under data; the picture takes the content from 1
        // row to 3.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photos(editor, "lake.jpg")));
        waitUntil("the picture in the article", () -> content.getChildCount() == 3);
        advance(100);
        tap(editor.findViewById(R.id.tv_editor_next_step));
        // Next step saves the draft first; the wait ends once the editor has started the publish
        // page.
        waitUntil("the draft saved", () -> shadowOf(editor).peekNextStartedActivity() != null);

        // Publish page: a cover from the album, cropped, then 发布.
        PublishArticleActivity publish = start(nextStarted(editor));
        tap(publish.findViewById(R.id.rl_publish_article));
        shadowOf(publish).receiveResult(nextStarted(publish), Activity.RESULT_OK, new Intent().putExtra("data", photos(publish, "cover.jpg")));
        Intent crop = nextStarted(publish);
        // The cover pick is followed by a system crop request whose output URI names the file to
        // fill.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The external cache dir can be null, in which case the internal cache dir is used.
        File cache = publish.getExternalCacheDir() != null ? publish.getExternalCacheDir() : publish.getCacheDir();
        // A JPEG is written where the crop output points, so the publish page finds a file after
        // RESULT_OK with no data.
        jpeg(new File(cache, output.getLastPathSegment()));
        shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, null);
        advance(100);
        tap(publish.findViewById(R.id.tv_publish_article));
        waitUntil("the submission", () -> shadowOf(publish).peekNextStartedActivity() != null);

        // The list comes back on 待审核 with the congratulation page on top.
        Intent first = nextStarted(publish), second = nextStarted(publish);
        Intent back = first.getComponent().getClassName().equals(SubmitArticleListActivity.class.getName()) ? first : second;
        Intent congrats = back == first ? second : first;
        assertEquals(SubmitArticleListActivity.class.getName(), back.getComponent().getClassName());
        // -1 is the default when EXTRA_TAB is missing, which fails against TAB_REVIEW.
        assertEquals(SubmitArticleListActivity.TAB_REVIEW, back.getIntExtra(SubmitArticleListActivity.EXTRA_TAB, -1));
        assertEquals(PublishSuccessfulActivity.class.getName(), congrats.getComponent().getClassName());
        // The return intent goes to the list already open, whose count and rows are then checked.
        c.newIntent(back);
        waitUntil("the review count", () -> count(list, SubmitArticleListActivity.TAB_REVIEW) == inReview + 1);
        waitUntil("the article under review", () -> texts(list).contains(title));

        String stored = backend().dump("articles");
        int at = stored.indexOf(title);
        // Cuts the article's JSON object from the last { before the title to the first } after it;
        // a brace between the object's start and the title, or between the title and its end,
        // would shift the slice.
        String article = stored.substring(stored.lastIndexOf('{', at), stored.indexOf('}', at));
        assertTrue(article, article.contains("\"status\":2"));
        assertTrue(article, article.contains("\"titlepic\":[\"upload/"));
        assertTrue(article, article.contains("清晨出发"));
        // Only the newstext slice, up to smalltext, is searched, so the picture must be an escaped
        // src to an upload inside the body.
        assertTrue(article, article.substring(article.indexOf("\"newstext\""), article.indexOf("\"smalltext\"")).contains("src=\\\"upload/"));
    }

    @Test
    public void J50_articleWithoutTitleIsRefusedAndNothingIsSaved() throws Exception {
        ActivityController<SubmitArticleListActivity> c = openList("骑行小李", "123456");
        tap(addButton(c.get()));
        EditorActivity editor = start(nextStarted(c.get()));
        LinearLayout content = editor.findViewById(R.id.ll_editor_content);
        waitUntil("the empty article", () -> content.getChildCount() == 1);
        ((EditText) content.getChildAt(0).findViewById(R.id.et_editor_text)).setText("只有正文没有标题");
        // A full snapshot, compared at the end to show the two refusals stored nothing.
        String before = backend().dump("articles");

        tap(editor.findViewById(R.id.tv_editor_draft));
        // The draft button refuses an empty title.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        advance(100);
        tap(editor.findViewById(R.id.tv_editor_next_step));
        // Next step refuses too; the second refusal is counted as toast number 2, not read by its
        // text.
        assertEquals(2, ShadowToast.shownToastCount());
        // After the wait the editor must still be open and must have started nothing.
        advance(500);
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).peekNextStartedActivity());
        assertEquals(before, backend().dump("articles"));
    }

    @Test
    public void J50_savedDraftShowsInDraftsAndIsDeletedAfterConfirming() throws Exception {
        ActivityController<SubmitArticleListActivity> c = openList("山地老王", "654321");
        SubmitArticleListActivity list = c.get();
        // Tab 0 is the drafts page, which also holds the 写文章 header.
        int drafts = count(list, 0);
        tap(addButton(list));
        EditorActivity editor = start(nextStarted(list));
        LinearLayout content = editor.findViewById(R.id.ll_editor_content);
        waitUntil("the empty article", () -> content.getChildCount() == 1);
        String title = "避震前叉保养笔记 " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.et_editor_title)).setText(title);
        tap(editor.findViewById(R.id.tv_editor_draft));
        // Saving a draft closes the editor, so isFinishing marks the save as done.
        waitUntil("the draft saved", editor::isFinishing);
        assertEquals("草稿保存成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the draft count", () -> count(list, 0) == drafts + 1);
        waitUntil("the draft in the list", () -> texts(list).contains(title));

        // 删除 on the draft's row asks first; confirming removes it here and on the server.
        tap(rowWith(page(list, 0), title).findViewById(R.id.tv_item_submit_article_delete));
        // The delete button only asks; nothing is removed until the alert's positive button is
        // tapped.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the draft removed", () -> !texts(list).contains(title));
        waitUntil("the draft count", () -> count(list, 0) == drafts);
        // The draft must be gone from the server too, not just from the list.
        assertFalse(backend().dump("articles").contains(title));
    }

    @Test
    public void J50_draftWhoseParagraphStartsWithAnEmojiReopensWithItsText() throws Exception {
        ActivityController<SubmitArticleListActivity> c = openList("骑行小李", "123456");
        SubmitArticleListActivity list = c.get();
        tap(addButton(list));
        EditorActivity editor = start(nextStarted(list));
        LinearLayout content = editor.findViewById(R.id.ll_editor_content);
        waitUntil("the empty article", () -> content.getChildCount() == 1);
        String title = "骑行周记 " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.et_editor_title)).setText(title);

        // The paragraph gets an emoji, then the text. The emoji goes in as the panel's first face
        // does (EmojiFragment → EmojiUtils.addFaceByName): the open panel takes the screen's height
        // here, so the article (and the paragraph's focus) is gone while it shows.
        EditText paragraph = content.getChildAt(0).findViewById(R.id.et_editor_text);
        tap(paragraph);
        paragraph.requestFocus();
        // emojiIcons[0][0] is the panel's first face; it goes in as a text code, spelled out by
        // the next assert.
        EmojiUtils.addFaceByName(paragraph, EmojiUtils.emojiIcons[0][0]);
        paragraph.append("周末骑行");
        // The paragraph now opens with the emoji code, the case the reopened draft must survive.
        assertEquals("[~em_64~]周末骑行", paragraph.getText().toString());
        tap(editor.findViewById(R.id.tv_editor_draft));
        waitUntil("the draft saved", editor::isFinishing);
        waitUntil("the draft in the list", () -> texts(list).contains(title));

        // 编辑 on the draft's row opens it again: one text paragraph with the text.
        tap(rowWith(page(list, 0), title).findViewById(R.id.tv_item_submit_article_edit));
        EditorActivity again = start(nextStarted(list));
        LinearLayout content2 = again.findViewById(R.id.ll_editor_content);
        waitUntil("the draft read back", () -> content2.getChildCount() > 0);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < content2.getChildCount(); i++) {
            EditText et = content2.getChildAt(i).findViewById(R.id.et_editor_text);
            // Rows without et_editor_text are picture rows, recorded as (image) so the failure
            // message shows what came back.
            rows.add(et == null ? "(image)" : et.getText().toString());
        }
        // Exactly one row holding 周末骑行: the leading emoji must not split the paragraph or lose its
        // text.
        assertTrue("rows " + rows, rows.size() == 1 && rows.get(0).contains("周末骑行"));
    }

    @Test
    public void J50_userWhoIsNoContributorFillsInTheProfileFirstAndThenWrites() throws Exception {
        ActivityController<SubmitArticleListActivity> c = openList("公路阿杰", "jie12345");
        SubmitArticleListActivity list = c.get();
        // The author button asks checkIsQike: not a contributor → the empty profile form.
        tap(list.findViewById(R.id.iv_submit_article_author));
        waitUntil("the contributor check", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent form = nextStarted(list);
        assertEquals(QikeInfoActivity.class.getName(), form.getComponent().getClassName());
        // No extra_qike_info means the form opens empty, since this user has no profile yet.
        assertFalse(form.hasExtra("extra_qike_info"));
        advance(100);

        // Writing an article asks for the profile first (for a result).
        tap(addButton(list));
        EditorActivity editor = start(nextStarted(list));
        // The editor itself starts the profile form as soon as it opens.
        waitUntil("the profile form", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent toInfo = nextStarted(editor);
        QikeInfoActivity info = start(toInfo);
        tap(info.findViewById(R.id.tv_qike_info_btn));
        // A blank pen name is refused before anything is saved.
        assertEquals("笔名不能为空", ShadowToast.getTextOfLatestToast());
        advance(100);
        ((EditText) info.findViewById(R.id.et_qike_edit_name)).setText("阿杰骑记");
        ((EditText) info.findViewById(R.id.et_qike_edit_intro)).setText("周末公路骑行");
        tap(info.findViewById(R.id.tv_qike_info_btn));
        waitUntil("the profile saved", info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The form's result is handed to the editor by hand; with RESULT_OK the editor must stay
        // open.
        shadowOf(editor).receiveResult(toInfo, Activity.RESULT_OK, null);
        assertFalse(editor.isFinishing());

        // Now a contributor: the draft is kept, and the author button opens the own author page.
        String title = "第一次投稿 " + System.nanoTime();
        ((EditText) editor.findViewById(R.id.et_editor_title)).setText(title);
        tap(editor.findViewById(R.id.tv_editor_draft));
        waitUntil("the draft saved", editor::isFinishing);
        // The profile was stored on the server under the pen name entered above.
        assertTrue(backend().dump("authors").contains("阿杰骑记"));
        waitUntil("the draft in the list", () -> texts(list).contains(title));
        // Entered again (as the Me row opens it), the list shows the author button, which leads to the own page.
        c.pause().stop().destroy();
        opened = Robolectric.buildActivity(SubmitArticleListActivity.class, new Intent(list, SubmitArticleListActivity.class)).setup();
        SubmitArticleListActivity again = opened.get();
        // The author button only shows once the new list has passed its contributor check.
        waitUntil("the author button", () -> again.findViewById(R.id.iv_submit_article_author).getVisibility() == View.VISIBLE);
        tap(again.findViewById(R.id.iv_submit_article_author));
        waitUntil("the contributor check", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(QikeAuthorDetailActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void J50_congratulationPageClosesOnItsCloseButton() throws Exception {
        prepare(true, true);
        // as publishSuccessfully opens it over the list
        PublishSuccessfulActivity done = Robolectric.buildActivity(PublishSuccessfulActivity.class).setup().get();
        tap(done.findViewById(R.id.iv_publish_suceessfully_close));
        assertTrue(done.isFinishing());
    }

    // ---- helpers

    /** Logs in on the login screen, opens Me → 我的投稿 and returns the list screen. */
    static ActivityController<SubmitArticleListActivity> openList(String name, String password) throws Exception {
        prepare(true, true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        // The login screen gets a bundle extra named bundle with isReturn set to true.
        Intent toLogin = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        // the login screen ends by starting itself again with "exit" (a second after the forum accepts the token)
        waitUntil("the end of the login of " + name, () -> {
            advance(100);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        assertTrue(BtApplication.getInstance().isLogin());
        // The empty loop drains the login screen's started intents until nextStarted gives null,
        // so later screens see only their own.
        while (nextStarted(login) != null) {
            // the login screen's own closing intents
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        advance(100);
        TextView header = main.findViewById(R.id.tv_name);
        waitUntil("the Me header", () -> name.equals(String.valueOf(header.getText())));
        // The Me page is the fragment in fl_container, inside the fragment tagged mine.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine").getChildFragmentManager().findFragmentById(R.id.fl_container);
        RecyclerView rv = mine.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?> a = (BaseQuickAdapter<?>) rv.getAdapter();
        int pos = -1;
        for (int i = 0; i < a.getData().size(); i++) {
            SettingSectionBean s = (SettingSectionBean) a.getData().get(i);
            // The adapter position is the data index plus the header count; pos stays -1 when no
            // item matches, and the last match wins.
            if (!s.isHeader && s.t.getId() == R.id.setting_item_article) pos = i + a.getHeaderViewsCount();
        }
        // Scrolled first, since findViewHolderForAdapterPosition gives null for a row that is not
        // laid out.
        rv.scrollToPosition(pos);
        advance(100);
        tap(rv.findViewHolderForAdapterPosition(pos).itemView);
        Intent intent = nextStarted(main);
        assertEquals(SubmitArticleListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SubmitArticleListActivity> c = Robolectric.buildActivity(SubmitArticleListActivity.class, intent).setup();
        // Stored before any wait, so the @After method destroys it even when a later step fails.
        opened = c;
        // the counts have come when 已发布 (never 0 for a seeded author) or the drafts' list has answered
        waitUntil("the drafts", () -> addButton(c.get()) != null);
        advance(100);
        return c;
    }

    /** The tab's count as its title shows it ("待审核(3)" → 3, "待审核" → 0). */
    static int count(SubmitArticleListActivity list, int tab) {
        // advance(20) lets pending title updates land; tab is the child index in
        // FixedTabIndicator, 0 being drafts.
        advance(20);
        String t = ((TextView) ((FixedTabIndicator) list.findViewById(R.id.viewpager_title)).getChildAt(tab)).getText().toString();
        // Only the first ( and ) are used, so 已发布(12) gives 12; anything non-numeric between them
        // throws NumberFormatException.
        return t.contains("(") ? Integer.parseInt(t.substring(t.indexOf('(') + 1, t.indexOf(')'))) : 0;
    }

    static Fragment page(SubmitArticleListActivity list, int tab) {
        // fragments is the list screen's own page list, indexed like the tabs.
        return list.fragments.get(tab);
    }

    /** 写文章, the drafts list's header row, once the list is laid out. */
    static View addButton(SubmitArticleListActivity list) {
        advance(20);
        View v = page(list, 0).getView();
        // Null until the drafts page has a view, which is what openList's wait polls for.
        return v == null ? null : v.findViewById(R.id.tv_submit_article_add);
    }

    static View rowWith(Fragment page, String title) {
        RecyclerView rv = page.getView().findViewById(R.id.recyclerview);
        // Only rows currently laid out are searched; a title in no row throws an AssertionError
        // naming it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_item_submit_article_title);
            if (t != null && title.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    /** What the album picker returns: one picture, written to the app's cache. */
    static ArrayList<ImageInfo> photos(Activity a, String name) throws Exception {
        // One ImageInfo for a freshly written JPEG in the activity's cache dir, in the list form
        // read from the data extra.
        File f = new File(a.getCacheDir(), name);
        jpeg(f);
        ArrayList<ImageInfo> out = new ArrayList<>();
        out.add(new ImageInfo(f.getPath()));
        return out;
    }

    static void jpeg(File f) throws Exception {
        try (OutputStream out = new FileOutputStream(f)) {
            // A blank 64 by 48 bitmap at JPEG quality 90 gives a small, valid file;
            // try-with-resources closes the stream even if compress throws.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
