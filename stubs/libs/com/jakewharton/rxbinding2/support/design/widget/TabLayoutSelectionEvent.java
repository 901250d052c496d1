/*
 * Stand-in for rxbinding-design's TabLayoutSelectionEvent: the served rxbinding-design is built on
 * the old support library's TabLayout, which the app's androidx/material TabLayout is not.
 */
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutSelectionEvent {
    private final TabLayout view;
    private final TabLayout.Tab tab;

    TabLayoutSelectionEvent(TabLayout view, TabLayout.Tab tab) {
        this.view = view;
        this.tab = tab;
    }

    public TabLayout view() {
        return view;
    }

    public TabLayout.Tab tab() {
        return tab;
    }
}
