/*
 * Drives the app's launch in Robolectric against the shared backend from AppTestBase. It builds
 * the splash screen, waits until its picture holds a bitmap whose colour matches the served image
 * rather than the placeholder, then moves the main looper clock on and checks that the splash
 * started MainActivity and is finishing. It builds MainActivity from that same intent and waits
 * for the home list to fill. It then clicks each bottom tab in turn and saves a PNG of the window
 * after each one, waiting for the serve tab's own list before saving it.
 */
package com.obvivan.administrator.ugongshe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.activity.ShanPingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the README runs it: the splash shows the image the backend serves, then MainActivity
 * opens with its tabs. Each screen reached is saved as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void splashShowsTheServedImageThenOpensMainWithItsTabs() throws Exception {
        // setup() runs create, start and resume, so the splash begins loading its picture at once.
        final ShanPingActivity splash = Robolectric.buildActivity(ShanPingActivity.class).setup().get();
        final ImageView picture = (ImageView) splash.findViewById(R.id.shanping_picture);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // A drawable that is not a BitmapDrawable, including null, means the served image
                // has not arrived yet.
                Drawable d = picture.getDrawable();
                if (!(d instanceof BitmapDrawable)) {
                    return false;
                }
                // Pixel (1, 1) is sampled, so the bitmap must be at least 2 by 2.
                int c = ((BitmapDrawable) d).getBitmap().getPixel(1, 1);
                // the stand-in's splash is orange (#F08030); the loading placeholder is light blue
                return Color.red(c) > 200 && Color.blue(c) < 80;
            }
        });
        save(splash.getWindow().getDecorView(), "splash");

        // waitUntil only runs tasks that are already due, so the clock is moved 1000 ms here to
        // let the splash's delayed start of the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the captured intent gives it whatever extras the splash
        // passed.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final View list = main.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the home tab's first load is posted
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // More than one item is required, so a list holding a single row still counts as
                // not loaded.
                return list != null && ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() > 1;
            }
        });
        save(main.getWindow().getDecorView(), "main_home");
        // tabs and names are parallel arrays: index i picks both the tab and its file name, so
        // their order and length must match.
        int[] tabs = {R.id.main_tab_serve, R.id.main_tab_live, R.id.main_tab_message, R.id.main_tab_me};
        String[] names = {"main_serve", "main_live", "main_message", "main_me"};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = (TextView) main.findViewById(tabs[i]);
            tab.performClick();
            // 500 ms of clock lets the tab switch and its posted work run before the screen is
            // saved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (tabs[i] == R.id.main_tab_serve) {
                // The serve fragment is found by its tag "serve", and its list loads on its own,
                // so the loop waits for at least one item.
                final View services = main.getSupportFragmentManager().findFragmentByTag("serve").getView()
                        .findViewById(R.id.recyclerview);
                waitUntil(new Condition() {
                    @Override
                    public boolean holds() {
                        return ((android.support.v7.widget.RecyclerView) services).getAdapter().getItemCount() > 0;
                    }
                });
            }
            save(main.getWindow().getDecorView(), names[i]);
        }
        // This test never calls loginAs, so the me tab is expected to show its login entry.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_me_login).getVisibility());
    }

    private static void save(View root, String name) throws Exception {
        // Measuring and laying out at exactly 480 by 800 gives the view a size to draw into, and
        // every screenshot the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
