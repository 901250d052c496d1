package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view;

/**
 * Represent a general fragment view that is updatable.
 */

public interface UpdatableView {

    /**
     * Update the view correctly
     */
    void update();
}
