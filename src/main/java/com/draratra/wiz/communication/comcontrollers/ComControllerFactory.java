package com.draratra.wiz.communication.comcontrollers;

import com.draratra.wiz.communication.comcontrollers.cloud.CloudGuestComController;
import com.draratra.wiz.communication.comcontrollers.cloud.CloudOwnerComController;
import com.draratra.wiz.communication.comcontrollers.lan.LanGuestComController;
import com.draratra.wiz.communication.comcontrollers.lan.LanOwnerComController;
import com.draratra.wiz.data.enums.status.CommunicationMode;
import com.draratra.wiz.data.enums.users.HomeUserRole;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages getting the ComController instances
 */
public final class ComControllerFactory {
    @SuppressWarnings("unused")
    private static final String TAG = "ComControllerFactory";

    /**
     * Built at class load. The constructor fills the map, so the map field must keep no
     * initializer: one would run after this line and wipe the entries.
     */
    private static ComControllerFactory INSTANCE = new ComControllerFactory();
    private static HashMap<HomeUserRole, Map<CommunicationMode, BaseComController>> sComControllers;

    private ComControllerFactory() {
        sComControllers = new HashMap<>();

        Map<CommunicationMode, BaseComController> ownerCommunications = new HashMap<>();
        // Each value is the controller's own shared singleton, not a new copy.
        ownerCommunications.put(CommunicationMode.Udp, LanOwnerComController.getInstance());
        ownerCommunications.put(CommunicationMode.Web, CloudOwnerComController.getInstance());
        sComControllers.put(HomeUserRole.owner, ownerCommunications);

        Map<CommunicationMode, BaseComController> guestCommunications = new HashMap<>();
        guestCommunications.put(CommunicationMode.Udp, LanGuestComController.getInstance());
        guestCommunications.put(CommunicationMode.Web, CloudGuestComController.getInstance());
        sComControllers.put(HomeUserRole.guest, guestCommunications);
    }

    /**
     * Gets the instance of the ComControllerFactory
     *
     * @return An instance of the ComControllerFactory
     */
    @SuppressWarnings("WeakerAccess")
    public static ComControllerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Gets the communication controller instance based on communication mode
     *
     * @param communicationMode The communication mode by which you want to communicate
     * @return Returns the owner communication controller for the communication mode passed
     */
    public BaseComController getComControllerInstance(CommunicationMode communicationMode) {
        // Only the owner map is read, so guest controllers are never returned here. A mode with no
        // entry gives null.
        Map<CommunicationMode, BaseComController> communications = sComControllers.get(HomeUserRole.owner);
        if (communications != null) {
            return communications.get(communicationMode);
        } else {
            return null;
        }
    }
}
