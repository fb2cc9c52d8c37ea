package com.jalnomex.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.ListPreference;
import android.widget.ShareActionProvider;

import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The sign screen's jobs besides the first download: the day's cache, no server, share and menu. */
@RunWith(RobolectricTestRunner.class)
public class ZodieActivityTest extends WithStubApi {
    static final String RAC_TEXT = "Un prieten îți cere sfatul. Ascultă-l cu atenție înainte să răspunzi.";

    @Test
    public void todaysListIsFetchedOnceADay() throws Exception {
        open("leu");
        api.stop();

        assertEquals(RAC_TEXT, text(open("rac"), R.id.continut_zodie));
        ZodieActivity.mylist.clear(); // the process restarts
        assertEquals(LEU_TEXT, text(open("leu"), R.id.continut_zodie));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aStoredResponseOfAnotherDayIsDownloadedAgain() throws Exception {
        storeYesterday();
        assertEquals(LEU_TEXT, text(open("leu"), R.id.continut_zodie));
        assertEquals(today(), prefs().getString("last_update", null));
    }

    @Test
    public void aListLeftInMemoryFromYesterdayIsReplaced() throws Exception {
        storeYesterday();
        HashMap<String, String> old = new HashMap<>();
        old.put("nume_zodie", "leu");
        old.put("continut", "Textul de ieri");
        ZodieActivity.mylist.add(old);

        assertEquals(LEU_TEXT, text(open("leu"), R.id.continut_zodie));
        assertEquals(12, ZodieActivity.mylist.size());
    }

    @Test
    public void rotatingDuringTheDownloadClosesItsDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZodieActivity.class).putExtra("zodie", "leu");
        try (ServerSocket silent = silentApi()) {
            ActivityController<ZodieActivity> screen = Robolectric.buildActivity(ZodieActivity.class, intent).setup();
            Dialog first = ShadowDialog.getLatestDialog();
            Configuration landscape = new Configuration(screen.get().getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            screen.configurationChange(landscape);
            assertFalse(first.isShowing()); // its window goes with the old screen's
        }
        waitForDownload();
    }

    @Test
    public void noServerShowsAToastAndNothingElse() throws Exception {
        api.stop();
        ZodieActivity activity = open("leu");

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Serverul nu raspunde. Va rugam sa verificati conexiunea de internet.", ShadowToast.getTextOfLatestToast());
        assertTrue(ZodieActivity.mylist.isEmpty());
        assertEquals("", text(activity, R.id.continut_zodie));
    }

    private static void assertSharesLeu(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Horoscop - Leu " + today(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(LEU_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareButtonMenuAndActionBarShareTodaysText() throws Exception {
        ZodieActivity activity = open("leu");
        activity.findViewById(R.id.but_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesLeu(chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertSharesLeu(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));

        // The action bar's provider is given the text when the list holds the sign as the menu is made.
        Object model = ReflectionHelpers.callStaticMethod(Class.forName("android.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, activity),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        ReflectionHelpers.callInstanceMethod(model, "setIntent", ClassParameter.from(Intent.class, null));
        open("leu");
        assertSharesLeu(ReflectionHelpers.callInstanceMethod(model, "getIntent"));
    }

    @Test
    public void aSignMissingFromTheListSharesNothing() throws Exception {
        open("leu");
        ZodieActivity.mylist.removeIf(entry -> entry.get("nume_zodie").equals("rac"));
        ZodieActivity activity = open("rac");

        activity.findViewById(R.id.but_share).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsChooseTheWidgetSign() throws Exception {
        ZodieActivity activity = open("leu");
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), started.getComponent().getClassName());

        Settings settings = Robolectric.buildActivity(Settings.class, started).setup().get();
        ListPreference sign = (ListPreference) settings.findPreference("zodie_widget");
        assertEquals(12, sign.getEntries().length);
        settings.getListView().performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // Leu
        sign.getDialog().dismiss(); // the dismiss that the list dialog posts does not run here
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("leu", prefs().getString("zodie_widget", null));
    }

    @Test
    public void upReturnsHomeAndBackFinishes() throws Exception {
        ZodieActivity activity = open("leu");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        activity.findViewById(R.id.back_but).performClick();
        assertTrue(activity.isFinishing());
    }
}
