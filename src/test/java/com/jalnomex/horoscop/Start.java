package com.jalnomex.horoscop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, left out of the plain test run:
 * mvn -q test -Dtest=Start -Dzodie=leu
 * Opens the home screen, taps the sign, lets its screen load from the stub API, prints what each
 * screen shows and saves a picture of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends WithStubApi {

    @Test
    public void run() throws Exception {
        String sign = System.getProperty("zodie", "leu");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StringBuilder signs = new StringBuilder();
        collectButtons(home.getWindow().getDecorView(), signs);
        System.out.println("Home screen:" + signs);
        save(home, "target/home.png");

        home.getWindow().getDecorView().findViewWithTag(sign).performClick();
        ZodieActivity zodie = Robolectric.buildActivity(ZodieActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        waitForDownload();
        ImageView picture = zodie.findViewById(R.id.zodie_p);
        System.out.println("Sign screen: " + zodie.getTitle()
                + "\n  " + text(zodie, R.id.data_de_azi)
                + "\n  " + text(zodie, R.id.nume_zodie) + " (" + text(zodie, R.id.data_zodie) + ")"
                + "\n  picture: " + (picture.getDrawable() == null ? "none"
                        : zodie.getResources().getResourceEntryName(shadowOf(picture.getDrawable()).getCreatedFromResId()))
                + "\n  " + text(zodie, R.id.continut_zodie));
        save(zodie, "target/zodie-" + sign + ".png");
    }

    private static void collectButtons(View view, StringBuilder out) {
        if (view instanceof Button) {
            out.append(' ').append(((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
