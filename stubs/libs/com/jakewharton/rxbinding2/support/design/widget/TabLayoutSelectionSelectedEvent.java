/*
 * Stand-in for rxbinding-design's TabLayoutSelectionSelectedEvent (see TabLayoutSelectionEvent).
 */
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutSelectionSelectedEvent extends TabLayoutSelectionEvent {
    TabLayoutSelectionSelectedEvent(TabLayout view, TabLayout.Tab tab) {
        super(view, tab);
    }
}
