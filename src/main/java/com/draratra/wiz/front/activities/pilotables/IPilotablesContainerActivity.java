package com.draratra.wiz.front.activities.pilotables;

import com.draratra.wiz.data.interfaces.Pilotable;
import com.draratra.wiz.front.activities.myrooms.IMyRoomsContainerActivity;

/**
 * Interface used to communicate between the PilotableBaseContentFragment fragments and
 * their container activity.
 */

public interface IPilotablesContainerActivity extends IMyRoomsContainerActivity
{
    /**
     * Called by the hosted fragments when the user triggers the modify action on a pilotable.
     */
    public void onModifyActionClicked(Pilotable selectedPilotable);

    public Pilotable getConcernedPilotable();
}
