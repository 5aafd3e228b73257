/*
 * Drives the welcome screen of a fresh install under Robolectric and checks that it waits on the
 * agreement dialog until the agree button is tapped. Each test finds the dialog by its fragment
 * tag, taps buttons inside the dialog's own window, and reads the stored agreement flag through
 * SPreferencesUtils. The flag becomes true only on agree, and only after that does the welcome
 * screen start MainActivity. The third test recreates the activity first, so the dialog must come
 * back from the fragment manager under the same tag.
 */
package com.zalbera.cycling.module.home.ui;

import static com.zalbera.cycling.AppDriver.advance;
import static com.zalbera.cycling.AppDriver.launcherIntent;
import static com.zalbera.cycling.AppDriver.nextStarted;
import static com.zalbera.cycling.AppDriver.prepare;
import static com.zalbera.cycling.AppDriver.start;
import static com.zalbera.cycling.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.zalbera.cycling.R;
import com.zalbera.cycling.lib.utils.SPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** N11: the user agreement on a new install, before navigation and push. */
@RunWith(RobolectricTestRunner.class)
public class N11UserAgreementTest {

    @Test
    public void N11_newInstallWaitsForTheAgreementThenMovesOn() throws Exception {
        // Every test here starts with prepare(false, true), and the assertions after it expect the
        // agreement flag to read false.
        prepare(false, true);
        WelcomeActivityV2 welcome = start(launcherIntent());
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("agreement_dialog");
        assertNotNull("the agreement dialog is shown", dialog);
        // Waiting 5000 is longer than the 4000 that is enough after agreeing, so a null start here
        // shows the screen is held by the dialog and is not just slow.
        advance(5000);
        assertNull("nothing moves on before the user agrees", nextStarted(welcome));
        assertFalse(SPreferencesUtils.getBoolean(welcome, "KEY_SP_USER_AGREEMENT"));

        // The button is looked up in the dialog's view, not the activity's, because a
        // DialogFragment's content lives in its own window.
        tap(dialog.getDialog().findViewById(R.id.tv_user_agreement_agree));
        assertTrue(SPreferencesUtils.getBoolean(welcome, "KEY_SP_USER_AGREEMENT"));
        advance(4000);
        // Once the wait has passed, nextStarted must return MainActivity's intent; a null would
        // fail with a NullPointerException rather than an assertion message.
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void N11_disagreeingAsksAgainAndStillWaits() throws Exception {
        prepare(false, true);
        WelcomeActivityV2 welcome = start(launcherIntent());
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("agreement_dialog");
        tap(dialog.getDialog().findViewById(R.id.tv_user_agreement_disagree));
        // The short advance lets the transaction that adds the second dialog run before that
        // dialog is looked up under its own tag.
        advance(100);
        assertNotNull(welcome.getSupportFragmentManager().findFragmentByTag("agreement_dialog_disagree"));
        advance(5000);
        assertNull(nextStarted(welcome));
        assertFalse(SPreferencesUtils.getBoolean(welcome, "KEY_SP_USER_AGREEMENT"));
    }

    @Test
    public void N11_agreementShownWhenTheScreenTurnsCanStillBeAgreedTo() throws Exception {
        prepare(false, true);
        ActivityController<WelcomeActivityV2> c = Robolectric.buildActivity(WelcomeActivityV2.class, launcherIntent()).setup();
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("agreement_dialog"));

        // recreate destroys the activity and rebuilds it, so the dialog is looked up again on the
        // new instance; the old reference belongs to the destroyed one.
        c.recreate();
        WelcomeActivityV2 welcome = c.get();
        DialogFragment dialog = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("agreement_dialog");
        tap(dialog.getDialog().findViewById(R.id.tv_user_agreement_agree));
        assertTrue(SPreferencesUtils.getBoolean(welcome, "KEY_SP_USER_AGREEMENT"));
        advance(4000);
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
