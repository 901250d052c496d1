package com.draratra.wiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.draratra.wiz.front.activities.splashscreen.SplashScreenActivity;
import com.draratra.wiz.front.activities.usermgmt.selectionmode.FirstPageFragment;
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity;

import stubs.Hosts;
import stubs.HostsAtStart;

/**
 * Starts the app on the JVM: the host stand-ins (cloud, push, lamps) on loopback, the app pointed at them
 * (server-address setting and DHCP info, by HostsAtStart), then the manifest's launcher activity and the screens it
 * leads to on a first start, up to the first page (AppRun drives them). Prints each view tree and writes a screenshot
 * of each. Surefire's default includes (*Test) do
 * not match it, so it runs only when asked: {@code mvn -q test -Dtest=AppMain}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HostsAtStart.class)
public class AppMain {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppMain.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startHosts() {
        Hosts.INSTANCE.startAll(3, 1, 2000, 0);
    }

    @AfterClass
    public static void stopHosts() {
        Hosts.INSTANCE.stopAll();
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity (the manifest's MAIN/LAUNCHER entry), then, on this first start, the terms of use
        // it opens, accepted; then the first page.
        Activity splash = AppRun.launch();
        show(app, splash, 0);
        AppRun.acceptTerms((SplashScreenActivity) splash);
        ModeSelectionActivity first = AppRun.next(ModeSelectionActivity.class);
        AppRun.fragment(first, FirstPageFragment.class);
        AppRun.idle(1000);
        show(app, first, 1);
    }

    private static void show(Context app, Activity activity, int screen) throws Exception {
        System.out.println("Application " + app.getClass().getName() + ", screen " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
        File png = screenshot(activity.getWindow().getDecorView(), "AppMain-" + screen + ".png");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /** Draws the view with Robolectric's native graphics (real Skia) and writes a PNG. */
    static File screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
