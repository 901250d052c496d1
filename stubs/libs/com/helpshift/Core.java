/*
 * Stand-in for the Helpshift SDK's Core (not served; the support host is Helpshift's). It checks
 * the install keys, and records the push token and the pushes it is handed, for tests to
 * read.
 */
package com.helpshift;

import android.app.Application;
import android.content.Context;

import com.helpshift.exceptions.InstallException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Core {

    /** What Core.init takes: the Support provider. */
    public interface ApiProvider {
    }

    private static ApiProvider provider;
    private static String appId;
    private static String deviceToken;
    private static final List<Map<String, String>> PUSHES = new ArrayList<>();

    private Core() {
    }

    public static synchronized void init(ApiProvider apiProvider) {
        provider = apiProvider;
    }

    public static synchronized void install(Application application, String domainName, String appIdentifier,
            String apiKey, InstallConfig config) throws InstallException {
        if (provider == null) {
            throw new InstallException("Call Core.init before Core.install");
        }
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new InstallException("Install call has an empty api key");
        }
        if (domainName == null || domainName.trim().isEmpty()) {
            throw new InstallException("Install call has an empty domain name");
        }
        if (appIdentifier == null || appIdentifier.trim().isEmpty()) {
            throw new InstallException("Install call has an empty app id");
        }
        appId = appIdentifier;
    }

    public static synchronized boolean isInstalled() {
        return appId != null;
    }

    public static synchronized void registerDeviceToken(Context context, String token) {
        deviceToken = token;
    }

    public static synchronized String getDeviceToken() {
        return deviceToken;
    }

    public static void handlePush(Context context, Map<String, String> data) {
        synchronized (PUSHES) {
            // Only a copy of the push data is stored, while the Helpshift SDK handles the push
            // itself instead of storing it.
            PUSHES.add(Collections.unmodifiableMap(new LinkedHashMap<>(data)));
        }
    }

    public static List<Map<String, String>> getHandledPushes() {
        synchronized (PUSHES) {
            return Collections.unmodifiableList(new ArrayList<>(PUSHES));
        }
    }
}
