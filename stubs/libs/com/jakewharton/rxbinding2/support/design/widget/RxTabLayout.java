/*
 * Stand-in for rxbinding-design's RxTabLayout: the served rxbinding-design is built on the old
 * support library's TabLayout, which the app's androidx/material TabLayout is not.
 */
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;

public final class RxTabLayout {
    private RxTabLayout() {
    }

    /**
     * Tab selections and reselections of the view. The tab selected at subscription time comes
     * first, as a selection.
     */
    public static Observable<TabLayoutSelectionEvent> selectionEvents(TabLayout view) {
        return Observable.create(emitter -> {
            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    emitter.onNext(new TabLayoutSelectionSelectedEvent(view, tab));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    emitter.onNext(new TabLayoutSelectionReselectedEvent(view, tab));
                }
            };
            view.addOnTabSelectedListener(listener);
            emitter.setCancellable(() -> view.removeOnTabSelectedListener(listener));
            int index = view.getSelectedTabPosition();
            if (index != -1) {
                emitter.onNext(new TabLayoutSelectionSelectedEvent(view, view.getTabAt(index)));
            }
        });
    }
}
