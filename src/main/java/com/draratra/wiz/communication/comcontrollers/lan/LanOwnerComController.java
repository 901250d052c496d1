package com.draratra.wiz.communication.comcontrollers.lan;

/**
 * LAN communication controller manages the local communication between the app and the lights
 */
@SuppressWarnings("unused")
public final class LanOwnerComController extends LanComController {

    /**
     * Created eagerly at class load. The private constructor keeps this the only instance, handed
     * out by getInstance.
     */
    private static LanOwnerComController INSTANCE = new LanOwnerComController();

    private LanOwnerComController() {
        super();
    }

    /**
     * Gets the instance of the LanOwnerComController
     *
     * @return An instance of the LanOwnerComController
     */
    public static LanOwnerComController getInstance() {
        return INSTANCE;
    }
}
