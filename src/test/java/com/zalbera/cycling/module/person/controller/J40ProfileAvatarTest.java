/*
 * Opens the profile from the Me tab and changes the avatar through an album pick, a crop and an
 * upload. The test writes small JPEGs for the picked photo and for the crop output, feeds each
 * result back with receiveResult and waits for the upload toast and the user row's hasAvatar flag.
 * Another test recreates the profile screen and then grants the camera permission, which must show
 * the avatar choice dialog. After each test the popup is closed and FileProvider's root cache is
 * cleared.
 */
package com.zalbera.cycling.module.person.controller;

import static com.zalbera.cycling.AppDriver.backend;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.texts;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zalbera.cycling.AppDriver;
import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.FileUtils;
import com.zalbera.cycling.module.home.ui.MainActivity;
import com.zalbera.cycling.module.person.view.J37LoginRegisterTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** J40: Me → header opens the profile; a new avatar from the album is cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class J40ProfileAvatarTest {

    /**
     * The crop's FileProvider URI made androidx FileProvider keep this test's storage folders as its
     * roots in a static cache; Robolectric gives the next tests other folders, so forget them.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        AppDriver.closePopup();
        // sCache is a private static field of androidx FileProvider, so this depends on the
        // library's field name: renaming it makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void J40_profileShowsTheUserAndANewAvatarIsUploaded() throws Exception {
        prepare(true, true);
        J37LoginRegisterTest.loginAs("林间小鹿", "lu123456");
        MainActivity main = J37LoginRegisterTest.meTab("林间小鹿");
        AppDriver.tap(main.findViewById(R.id.civ_head));
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, nextStarted(main)).setup().get();
        // The collected texts are passed as the failure message, so a failure shows what the
        // screen actually showed.
        assertTrue(texts(personal).toString(), texts(personal).containsAll(java.util.Arrays.asList("用户名", "林间小鹿", "性别", "男")));

        // Header → 更换头像 → album (item 1) → crop → ALERT_AVATAR.
        View header = personal.findViewById(R.id.head_pic);
        while (!header.hasOnClickListeners()) header = (View) header.getParent();
        // header is now the closest view at or above head_pic that has a click listener.
        AppDriver.tap(header);
        // clickOnItem counts from 0, so 1 is the second item of the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = nextStarted(personal);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(personal.getCacheDir(), "album_photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A blank 64×64 JPEG at quality 90 serves as the album photo.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = nextStarted(personal);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app writes the output file that the FileProvider URI names (in the cache dir).
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Uses the external cache when one exists and the internal cache otherwise. The file name
        // is the output URI's last path segment.
        File cache = personal.getExternalCacheDir() != null ? personal.getExternalCacheDir() : personal.getCacheDir();
        try (OutputStream out = new FileOutputStream(new File(cache, output.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent is needed; the crop result is read from the output file written above.
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, null);

        // Waits for any toast, then checks the exact text.
        waitUntil("the upload", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传头像，香蕉+5", ShadowToast.getTextOfLatestToast());
        // The two alternatives accept username and hasAvatar in either order within the user's
        // row.
        assertTrue(backend().dump("users").matches("(?s).*\"username\":\"林间小鹿\"[^}]*\"hasAvatar\":1.*|(?s).*\"hasAvatar\":1[^}]*\"username\":\"林间小鹿\".*"));
    }

    @Test
    public void J40_cameraGrantAfterRecreationShowsTheAvatarChoice() throws Exception {
        prepare(true, true);
        J37LoginRegisterTest.loginAs("林间小鹿", "lu123456");
        MainActivity main = J37LoginRegisterTest.meTab("林间小鹿");
        AppDriver.tap(main.findViewById(R.id.civ_head));
        // Rotated while the camera permission dialog shows, then the permission is granted.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, nextStarted(main)).setup().recreate().get();
        // Called directly with a grant, as if the user had allowed the camera in the dialog.
        personal.onRequestPermissionsResult(FileUtils.REQUEST_PERMISSION_CAMERA,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
