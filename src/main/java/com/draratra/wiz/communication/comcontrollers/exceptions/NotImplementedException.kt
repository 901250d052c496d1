/*
 * Exception carrying the fixed message "Not supported" and no other state.
 */
package com.draratra.wiz.communication.comcontrollers.exceptions

class NotImplementedException: Exception("Not supported")
