/*
 * Holds the icon, title and light status for one tab; the status is fixed at construction, while
 * the icon and title can be changed later.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator;

import com.draratra.wiz.R;
import com.draratra.wiz.data.enums.status.LightStatus;

public class TabInfos {

    private LightStatus mLightStatus;
    private int mIconDrawableId;
    private String mTitle;

    public TabInfos(int iconDrawableId, LightStatus lightStatus, String title) {
        mLightStatus = lightStatus;
        mIconDrawableId = iconDrawableId;
        mTitle = title;
    }

    /**
     * Every status other than ON falls back to the off drawable, and a null status throws
     * NullPointerException at the switch.
     */
    public int getStateDrawableId() {
        int id = R.drawable.ic_group_state_off;
        switch (mLightStatus) {
            case ON:
                id = R.drawable.ic_group_state_on;
                break;
        }

        return id;
    }

    public int getIconDrawableId() {
        return mIconDrawableId;
    }

    public void setIconDrawableId(int iconDrawableId) {
        mIconDrawableId = iconDrawableId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
