/*
 * Mutable holder for an SSID, its password and a connectToLightHint flag, all nullable.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.data

class SsidInfo(var ssid: String? = null,
               var password: String? = null,
               var connectToLightHint: Boolean? = null)
