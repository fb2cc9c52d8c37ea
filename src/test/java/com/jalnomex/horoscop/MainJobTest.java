package com.jalnomex.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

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
        View leu = home.getWindow().getDecorView().findViewWithTag("leu");
        leu.performClick();
        assertEquals(Color.parseColor("#DD2ECCFA"), ((ColorDrawable) leu.getBackground()).getColor());

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ZodieActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        ZodieActivity zodie = Robolectric.buildActivity(ZodieActivity.class, started).setup().get();
        waitForDownload();

        assertEquals("Leu", text(zodie, R.id.nume_zodie));
        assertEquals("23 Iulie - 22 August", text(zodie, R.id.data_zodie));
        assertEquals(LEU_TEXT, text(zodie, R.id.continut_zodie));
        String date = new SimpleDateFormat("dd MMMM yyyy", new Locale("ro", "RO")).format(System.currentTimeMillis());
        assertEquals("Astazi " + date, text(zodie, R.id.data_de_azi));
        ImageView picture = zodie.findViewById(R.id.zodie_p);
        assertEquals(R.drawable.leu, shadowOf(picture.getDrawable()).getCreatedFromResId());

        assertEquals(today(), prefs().getString("last_update", null));
        assertTrue(prefs().getString("last_response", "").contains(LEU_TEXT));
    }
}
