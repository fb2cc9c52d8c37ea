package com.jalnomex.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main job: a tap on a sign on the home screen shows its horoscope, downloaded for today. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest extends WithStubApi {

    @Test
    public void tappingASignShowsTodaysHoroscopeFromTheApi() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getWindow().getDecorView().findViewWithTag("leu").performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ZodieActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        ZodieActivity zodie = Robolectric.buildActivity(ZodieActivity.class, started).setup().get();
        waitForDownload();

        assertEquals("Leu", ((TextView) zodie.findViewById(R.id.nume_zodie)).getText().toString());
        assertEquals("23 Iulie - 22 August", ((TextView) zodie.findViewById(R.id.data_zodie)).getText().toString());
        assertEquals(LEU_TEXT, ((TextView) zodie.findViewById(R.id.continut_zodie)).getText().toString());
        String date = new SimpleDateFormat("dd MMMM yyyy", new Locale("ro", "RO")).format(System.currentTimeMillis());
        assertEquals("Astazi " + date, ((TextView) zodie.findViewById(R.id.data_de_azi)).getText().toString());
        ImageView picture = zodie.findViewById(R.id.zodie_p);
        assertEquals(R.drawable.leu, shadowOf(picture.getDrawable()).getCreatedFromResId());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(zodie);
        assertEquals(today(), prefs.getString("last_update", null));
        assertTrue(prefs.getString("last_response", "").contains(LEU_TEXT));
    }
}
