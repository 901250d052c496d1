/*
 * Supplies a tab count and the TabInfos shown at each position.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator;

public interface TabAdapter {

    int getCount();

    TabInfos getTabInfos(int position);

}
