package com.draratra.wiz.communication.comcontrollers.cloud;

/**
 * A cloud communication controller manages the communication between the app and the server
 */
@SuppressWarnings("unused")
public final class CloudGuestComController extends CloudComController {

    /**
     * Created eagerly at class load. The private constructor keeps this the only instance, handed
     * out by getInstance.
     */
    private static CloudGuestComController INSTANCE = new CloudGuestComController();

    private CloudGuestComController() {
        super();
    }

    /**
     * Gets the instance of the CloudGuestComController
     *
     * @return An instance of the CloudGuestComController
     */
    public static CloudGuestComController getInstance() {
        return INSTANCE;
    }
}
