/*
 * Two kinds of alarm: recurring or oneTime.
 */
package com.draratra.wiz.data.enums.types;

public enum AlarmType
{
	recurring, oneTime;
}
