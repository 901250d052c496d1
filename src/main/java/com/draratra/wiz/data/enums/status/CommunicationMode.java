/*
 * Two ways of reaching a device: Udp or Web.
 */
package com.draratra.wiz.data.enums.status;

public enum CommunicationMode
{
	Udp,
	Web
}
