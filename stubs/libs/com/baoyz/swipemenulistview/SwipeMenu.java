/*
 * Stand-in for SwipeMenuListView's SwipeMenu (com.baoyz.swipemenulistview, not served): the menu
 * of buttons behind a swiped row, named in OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenu {
    private final Context context;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
