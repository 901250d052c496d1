/*
 * Base for content fragments that keep their host activity as an IPilotablesContainerActivity,
 * captured when the fragment attaches.
 */
package com.draratra.wiz.front.activities.pilotables;

import android.content.Context;

import com.draratra.wiz.front.activities.ContentFragment;

public abstract class PilotableBaseContentFragment extends ContentFragment {

    protected IPilotablesContainerActivity mContainerActivity;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        try
        {
            mContainerActivity = (IPilotablesContainerActivity) activity;
        }
        catch (ClassCastException e)
        {
            // Rethrows with a message naming the required interface, so a wrong host fails at
            // attach time.
            throw new ClassCastException("Activity must implement " + IPilotablesContainerActivity.class);
        }
    }
}
