/*
 * Stand-in for rxbinding-design's TabLayoutSelectionReselectedEvent (see TabLayoutSelectionEvent).
 */
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutSelectionReselectedEvent extends TabLayoutSelectionEvent {
    TabLayoutSelectionReselectedEvent(TabLayout view, TabLayout.Tab tab) {
        super(view, tab);
    }
}
