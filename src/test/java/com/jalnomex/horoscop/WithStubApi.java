package com.jalnomex.horoscop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import horoscopeapi.HoroscopeApiServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test with the stub horoscope API on 127.0.0.1:80 and with the app's static lists
 * empty, as after a fresh start of the process.
 */
public abstract class WithStubApi {
    static final String LEU_TEXT =
            "Ești în centrul atenției. Folosește-ți farmecul pentru a încheia un proiect început.";
    HoroscopeApiServer api;

    @Before
    public void startApi() throws Exception {
        ZodieActivity.mylist.clear();
        AppWidget.zodiilist.clear();
        api = HoroscopeApiServer.start();
    }

    @After
    public void stopApi() {
        if (api != null) {
            api.stop();
            api = null;
        }
    }

    /** Stops the stub API and takes its port with a server that accepts and never answers. */
    ServerSocket silentApi() throws IOException {
        api.stop();
        return new ServerSocket(HoroscopeApiServer.PORT, 1, InetAddress.getLoopbackAddress());
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores a response of another day, as the app left it. */
    static void storeYesterday() {
        prefs().edit().putString("last_update", "2000-01-01")
                .putString("last_response", "[{\"info\":\"2000-01-01\"},{\"nume_zodie\":\"leu\",\"continut\":\"Textul de ieri\"}]")
                .commit();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
    }

    /** Opens the sign's screen as HomeActivity does, and lets it load. */
    static ZodieActivity open(String sign) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZodieActivity.class).putExtra("zodie", sign);
        ZodieActivity activity = Robolectric.buildActivity(ZodieActivity.class, intent).setup().get();
        waitForDownload();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets ZodieActivity's download run on its thread until its progress dialog closes. */
    static void waitForDownload() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        Dialog dialog;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        } while (dialog != null && dialog.isShowing() && System.currentTimeMillis() < end);
    }
}
