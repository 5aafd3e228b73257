/*
 * Drives the gallery screens under Robolectric against the backend that prepare sets up. The first
 * test opens the gallery for photo set 1005, taps a photo, checks the viewer's intent and counter,
 * and saves the photo. The second posts a comment through the comment list, using the comment
 * test's send helper, and then reopens the gallery to find that comment. The third opens the
 * photo-set screen and checks that it has no action bar and that its back button finishes it. Each
 * screen is built directly from an Intent whose "bundle" extra carries the id.
 */
package com.zalbera.cycling.module.information.controller;

import static com.zalbera.cycling.AppDriver.advance;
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

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: a feed gallery opens with its photos; tapping one opens the full-screen viewer, which saves it. */
@RunWith(RobolectricTestRunner.class)
public class J8GalleryTest {

    @Test
    public void J8_galleryShowsItsPhotosAndOpensTheViewer() throws Exception {
        prepare(true, true);
        // As the feed's picture-set row opens it (GalleryActivity.newInstance with the article id).
        Bundle bundle = new Bundle();
        // GalleryActivity reads the set's id under "photo_id" from the "bundle" extra, and 1005
        // must be a set the backend knows, because the wait below looks for its title.
        bundle.putString("photo_id", "1005");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("bundle", bundle)).setup().get();
        // The header title shows only after the set has loaded and been bound, so any lookup on
        // the list before this wait would find nothing.
        waitUntil("the gallery", () -> texts(gallery).contains("图集：城市夜骑"));
        RecyclerView photos = gallery.findViewById(R.id.recyclerview);
        assertTrue(texts(gallery).contains("出发"));
        // Child 0 is the header; child 1 is the first photo.
        tap(photos.getChildAt(1));
        // nextStarted hands back the intent that the tap queued without launching it, so its
        // target and extras can be checked before start builds the viewer.
        Intent viewer = nextStarted(gallery);
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is given the whole set of three photos as a parcelable list, not just the
        // tapped photo.
        assertEquals(3, viewer.getBundleExtra("bundle").getParcelableArrayList("photo_model_list").size());
        PhotoActivity photo = start(viewer);
        advance(100);
        // The counter reads position 1 of the 3 photos passed, because the first photo was tapped.
        assertTrue(texts(photo).contains("1/3"));
        // Save keeps the shown photo on the device.
        tap(photo.findViewById(R.id.iv_save));
        // String.valueOf turns a missing toast text into "null" rather than failing, so the check
        // can be polled before any toast has shown, and the prefix match accepts whatever ending
        // the save message has.
        waitUntil("the saved photo", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已"));
    }

    @Test
    public void J8_galleryListsTheCommentsPostedOnIt() throws Exception {
        prepare(true, true);
        // Posting a comment needs a logged-in user, so the login helper of the article-reading
        // test runs first.
        J6ReadArticleTest.login("骑行小李", "123456");
        Bundle bundle = new Bundle();
        bundle.putString("photo_id", "1005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("bundle", bundle);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitUntil("the gallery", () -> texts(gallery).contains("图集：城市夜骑"));
        // The comment button opens the list, its ll_info_comment bar opens the reply screen, and
        // send types the text and waits for that screen to finish.
        tap(gallery.findViewById(R.id.fab_comment));
        CommentListActivity comments = start(nextStarted(gallery));
        tap(comments.findViewById(R.id.ll_info_comment));
        J7CommentTest.send(start(nextStarted(comments)), "夜骑的灯光拍得真好");
        // Opened again, the gallery lists the comment under its introduction.
        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitUntil("the gallery", () -> texts(again).contains("图集：城市夜骑"));
        RecyclerView photos = again.findViewById(R.id.recyclerview);
        // The comments sit at the end of the list, so the list is scrolled to the last adapter
        // position before its rows can be among the laid-out views whose texts are read.
        photos.scrollToPosition(photos.getAdapter().getItemCount() - 1);
        waitUntil("the comment", () -> texts(again).contains("夜骑的灯光拍得真好"));
        // The empty-list placeholder must be gone once the set has a comment.
        assertFalse(texts(again).contains("暂无评论 快抢沙发吧"));
    }

    @Test
    public void J8_photoSetShowsNoActionBarAndItsBackButtonCloses() throws Exception {
        prepare(true, true);
        // As the feed's photo-set row opens it (InformationPhotoActivity.newInstance with the set's id).
        Bundle bundle = new Bundle();
        // The key comes from the activity's own constant rather than from a literal, which matches
        // how its newInstance fills the bundle.
        bundle.putString(InformationPhotoActivity.KEY_PHOTO_ID, "1005");
        InformationPhotoActivity set = Robolectric.buildActivity(InformationPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationPhotoActivity.class).putExtra("bundle", bundle)).setup().get();
        waitUntil("the photo set", () -> texts(set).contains("1/3"));
        assertNull(set.getSupportActionBar());
        tap(set.findViewById(R.id.iv_information_photo_back));
        // isFinishing is checked straight after the tap with no wait, so the back button must call
        // finish synchronously.
        assertTrue(set.isFinishing());
    }
}
