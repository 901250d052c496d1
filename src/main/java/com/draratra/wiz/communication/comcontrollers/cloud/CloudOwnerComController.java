package com.draratra.wiz.communication.comcontrollers.cloud;

/**
 * A cloud communication controller manages the communication between the app and the server
 */
@SuppressWarnings("unused")
public final class CloudOwnerComController extends CloudComController {

    /**
     * Created eagerly at class load. The private constructor keeps this the only instance, handed
     * out by getInstance.
     */
    private static CloudOwnerComController INSTANCE = new CloudOwnerComController();

    private CloudOwnerComController() {
        super();
    }

    /**
     * Gets the instance of the CloudOwnerComController
     *
     * @return An instance of the CloudOwnerComController
     */
    public static CloudOwnerComController getInstance() {
        return INSTANCE;
    }
}
