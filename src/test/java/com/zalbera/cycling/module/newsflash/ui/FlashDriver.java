package com.zalbera.cycling.module.newsflash.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.tap;
import static com.zalbera.cycling.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbera.cycling.R;
import com.zalbera.cycling.module.bikestore.view.photopick.ImageInfo;
import com.zalbera.cycling.module.person.view.PersonLoginNewActivity;
import com.zalbera.cycling.overall.BtApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the newsflash tests: logging in through the login screen, finding list rows. */
final class FlashDriver {

    private FlashDriver() {
    }

    /** Logs in on PersonLoginNewActivity as UserUtils.checkLogin opens it. */
    static void login(String name, String password) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isReturn", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonLoginNewActivity.class).putExtra("bundle", bundle);
        PersonLoginNewActivity login = Robolectric.buildActivity(PersonLoginNewActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        tap(login.findViewById(R.id.common_btn));
        // Done once the login screen has sent its own closing intent, which is dropped here.
        waitUntil("login of " + name, () -> {
            advance(100);
            return BtApplication.getInstance().isLogin() && shadowOf(login).peekNextStartedActivity() != null;
        });
        while (shadowOf(login).getNextStartedActivity() != null) {
            advance(100);
        }
        assertEquals(name, BtApplication.getInstance().getUserInfo().getUsername());
    }

    /** The row of the list whose text contains the given text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, text)) return child;
        }
        return null;
    }

    /** Waits for the condition; a failure names the last toast shown. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        try {
            waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    /** Scrolls the list until a row containing the text is laid out; that row, or null. */
    static View show(RecyclerView list, String text) {
        View v = row(list, text);
        for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            advance(50);
            v = row(list, text);
        }
        return v;
    }

    /** The feed as FlashActivity.start opens it, once its first page shows the given text. */
    static FlashActivity feed(String text) throws Exception {
        FlashActivity feed = Robolectric.buildActivity(FlashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class)).setup().get();
        RecyclerView list = feed.findViewById(R.id.rvNewsFlash);
        waitUntil("the feed", () -> show(list, text) != null);
        return feed;
    }

    /** A picture on the device, as PhotoPickActivity returns it. */
    static Intent picked(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.copy(Paths.get("stubs/server/data/img/red.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<ImageInfo> list = new ArrayList<>();
        list.add(new ImageInfo(f.getPath()));
        return new Intent().putExtra("data", list);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
