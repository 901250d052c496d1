package com.draratra.wiz;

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

import com.draratra.wiz.front.activities.splashscreen.AppStartTest;

import stubs.Hosts;
import stubs.HostsAtStart;

/**
 * Starts the app on the JVM: the host stand-ins (cloud, push, lamps) on loopback, the app pointed at them
 * (server-address setting and DHCP info, by HostsAtStart), then the manifest's launcher activity and the screens it
 * leads to, by touch (AppStartTest.walk). Prints each view's size and place and writes a screenshot of each screen
 * (target/screenshots/walk-*.png). Surefire's default includes (*Test) do
 * not match it, so it runs only when asked: {@code mvn -q test -Dtest=AppMain}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = HostsAtStart.class)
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
    public void run() {
        System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getName());
        // The launcher activity (the manifest's MAIN/LAUNCHER entry), then, on this first start, the terms of use
        // it opens, accepted; the first page and the screens it leads to, the main screen and each screen of its drawer.
        AppStartTest.walk(true);
    }
}
