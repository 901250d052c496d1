package com.draratra.wiz.communication.comcontrollers.lan;

import com.draratra.wiz.communication.comcontrollers.CommandCallback;
import com.draratra.wiz.communication.comcontrollers.exceptions.NotAuthorizedException;
import com.draratra.wiz.communication.comcontrollers.exceptions.NotSupportedException;
import com.draratra.wiz.data.entities.WizLightEntity;
import com.draratra.wiz.data.enums.types.Region;
import com.draratra.wiz.utils.Environment;

/**
 * LAN communication controller manages the local communication between the app and the lights
 */
@SuppressWarnings("unused")
public final class LanGuestComController extends LanComController {

    /**
     * Created eagerly at class load. The private constructor keeps this the only instance, handed
     * out by getInstance.
     */
    private static LanGuestComController INSTANCE = new LanGuestComController();

    /**
     * Private, so callers reach the guest LAN controller only through getInstance. Its set_home_id
     * override always throws NotAuthorizedException and calls no callback.
     */
    private LanGuestComController() {
        super();
    }

    /**
     * Gets the instance of the LanGuestComController
     *
     * @return An instance of the LanGuestComController
     */
    public static LanGuestComController getInstance() {
        return INSTANCE;
    }

    /**
     * Sends set_home_id UDP msg to a WiZ light
     *
     * @param lightEntity  The light to send the msg to
     * @param homeId       The home id to set
     * @param wizEnv       The environment to set
     * @param region       The region to set
     * @param commandCallback The callback that returns the SUCCESS/FAILURE of the operation
     * @throws NotSupportedException
     * @throws NotAuthorizedException
     */
    @Override
    public void sendSetHomeIdUdp(WizLightEntity lightEntity, int homeId, Environment wizEnv, Region region, CommandCallback commandCallback) throws NotSupportedException, NotAuthorizedException {
        //Only Owner can send this msg
        throw new NotAuthorizedException();
    }
}
