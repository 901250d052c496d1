/*
 * Stand-in for the Helpshift SDK's Support (not served; the support host is Helpshift's). There are
 * no Helpshift screens here: each request to show one (chat, FAQ list, FAQ article or section) is
 * recorded, for tests to read. Like the SDK, it does nothing before Core.install succeeded.
 */
package com.helpshift.support;

import android.app.Activity;
import android.util.Log;

import com.helpshift.Core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Support implements Core.ApiProvider {

    /** One request to show a support screen. */
    public static final class Screen {
        public final String type;
        public final String publishId;
        public final Map<String, Object> config;

        Screen(String type, String publishId, Map<String, Object> config) {
            this.type = type;
            this.publishId = publishId;
            this.config = config == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(config));
        }
    }

    private static final Support INSTANCE = new Support();
    private static final List<Screen> SHOWN = new ArrayList<>();

    private Support() {
    }

    public static Support getInstance() {
        return INSTANCE;
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        show("conversation", null, config);
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        show("faqs", null, config);
    }

    public static void showSingleFAQ(Activity activity, String publishId, Map<String, Object> config) {
        show("faq", publishId, config);
    }

    public static void showFAQSection(Activity activity, String sectionPublishId, Map<String, Object> config) {
        show("section", sectionPublishId, config);
    }

    private static void show(String type, String publishId, Map<String, Object> config) {
        if (!Core.isInstalled()) {
            Log.w("Helpshift", "Support." + type + " called before Core.install");
            return;
        }
        synchronized (SHOWN) {
            SHOWN.add(new Screen(type, publishId, config));
        }
    }

    /** The screens asked for so far. */
    public static List<Screen> getShownScreens() {
        synchronized (SHOWN) {
            return Collections.unmodifiableList(new ArrayList<>(SHOWN));
        }
    }
}
