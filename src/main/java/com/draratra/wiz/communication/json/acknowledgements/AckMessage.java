package com.draratra.wiz.communication.json.acknowledgements;

import com.draratra.wiz.communication.json.results.AbsResultUdpJsonMessage;

/**
 * Base acknowledgement UDP Message.
 */

public abstract class AckMessage extends AbsResultUdpJsonMessage {

}
