package com.jalnomex.horoscop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import horoscopeapi.HoroscopeApiServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget, with Robolectric's AppWidgetManager in the launcher's part. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest extends WithStubApi {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));

    private static String shown(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Lets the updates that the widget runs on threads of its own end. */
    private static void waitForUpdates() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(AppWidget.class.getName())) {
                thread.join(15000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int widgetShowingLeu() throws InterruptedException {
        prefs().edit().putString("zodie_widget", "leu").commit();
        int id = launcher.createWidgets(AppWidget.class, R.layout.appwidget, 1)[0];
        waitForUpdates();
        return id;
    }

    private void update(int... ids) throws InterruptedException {
        app.sendBroadcast(new Intent(app, AppWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        shadowOf(Looper.getMainLooper()).idle();
        waitForUpdates();
    }

    @Test
    public void configureStoresTheSignAndUpdatesEveryWidget() throws Exception {
        assertTrue(Robolectric.buildActivity(AppWidgetConfigure.class).setup().get().isFinishing());

        int[] ids = launcher.createWidgets(AppWidget.class, R.layout.appwidget, 2);
        Intent start = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[1]);
        AppWidgetConfigure configure = Robolectric.buildActivity(AppWidgetConfigure.class, start).setup().get();
        ListView signs = configure.findViewById(R.id.SCHEDULE);
        assertEquals(12, signs.getAdapter().getCount());
        Map<?, ?> leu = (Map<?, ?>) signs.getAdapter().getItem(4);
        assertEquals("Leu", leu.get("nume_zodie"));
        assertEquals("23 Iulie - 22 August", leu.get("perioada_zodie"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());

        signs.performItemClick(null, 4, 4);
        assertEquals("leu", prefs().getString("zodie_widget", null));
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(AppWidget.class.getName(), update.getComponent().getClassName());
        assertArrayEquals(ids, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(ids[1], shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(configure.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        waitForUpdates();
        assertEquals("Leu", shown(launcher.getViewFor(ids[0]), R.id.zodie_title));
    }

    @Test
    public void widgetDownloadsTodaysTextAndShowsTheSign() throws Exception {
        View widget = launcher.getViewFor(widgetShowingLeu());
        assertEquals("Leu", shown(widget, R.id.zodie_title));
        assertTrue(shown(widget, R.id.zodie_actualizat).startsWith("Actualizat: "));
        assertEquals("23 Iulie - 22 August", shown(widget, R.id.zodie_period));
        assertEquals(LEU_TEXT, shown(widget, R.id.zodie_content));
        assertEquals(today(), prefs().getString("last_update", null));
    }

    @Test
    public void widgetUsesTodaysResponseStoredByTheApp() throws Exception {
        open("rac");
        api.stop();
        assertEquals(LEU_TEXT, shown(launcher.getViewFor(widgetShowingLeu()), R.id.zodie_content));
    }

    @Test
    public void anUpdateDoesNotWaitForTheServerOnTheMainThread() throws Exception {
        prefs().edit().putString("zodie_widget", "leu").commit();
        try (ServerSocket silent = silentApi()) {
            long start = System.currentTimeMillis();
            launcher.createWidgets(AppWidget.class, R.layout.appwidget, 1);
            assertTrue(System.currentTimeMillis() - start < 3000); // the client waits 5 s for an answer
        }
        waitForUpdates();
    }

    @Test
    public void widgetDownloadsAgainWhenTheStoredDayIsNotToday() throws Exception {
        storeYesterday();
        int id = widgetShowingLeu();
        assertEquals(LEU_TEXT, shown(launcher.getViewFor(id), R.id.zodie_content));
        assertEquals(today(), prefs().getString("last_update", null));

        // The list stays in memory past midnight: the next update replaces it.
        prefs().edit().putString("last_update", "2000-01-01").commit();
        AppWidget.zodiilist.get(4).put("continut", "Textul de ieri");
        update(id);
        assertEquals(LEU_TEXT, shown(launcher.getViewFor(id), R.id.zodie_content));
        assertEquals(12, AppWidget.zodiilist.size());
    }

    @Test
    public void widgetWithNoServerIsPushedAndTheNextUpdateTriesAgain() throws Exception {
        api.stop();
        int id = widgetShowingLeu();
        assertEquals("", shown(launcher.getViewFor(id), R.id.zodie_content));
        assertTrue(AppWidget.zodiilist.isEmpty());

        api = HoroscopeApiServer.start();
        update(id);
        assertEquals(LEU_TEXT, shown(launcher.getViewFor(id), R.id.zodie_content));
    }

    @Test
    public void clickOpensTheSignAndShareSendsItsText() throws Exception {
        View widget = launcher.getViewFor(widgetShowingLeu());
        widget.findViewById(R.id.LinearLayout01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ZodieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
        assertEquals("leu", opened.getStringExtra("zodie"));

        widget.findViewById(R.id.but_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Horoscop - Leu " + today(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(LEU_TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherWidgetBroadcastsReachTheirHandlers() {
        List<String> handled = new ArrayList<>();
        AppWidget widget = new AppWidget() {
            @Override
            public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
                handled.add("update");
            }

            @Override
            public void onDeleted(Context context, int[] ids) {
                handled.add("deleted " + ids[0]);
            }

            @Override
            public void onEnabled(Context context) {
                handled.add("enabled");
            }

            @Override
            public void onDisabled(Context context) {
                handled.add("disabled");
            }
        };
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        widget.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[0]));
        assertEquals(List.of("deleted 7", "enabled", "disabled"), handled);
    }
}
