/*
 * Parses a BLE advertisement scan record into fixed-position fields, using AdPacketPositions
 * ordinals as byte indices. The companion check accepts a record only when its size matches the
 * length expected for the active scanner API and its first three Wi-Fi MAC bytes match fixed
 * values. The constructor copies fields only for such records, so a rejected record leaves every
 * field at its zero default and bleAddress null. Equality is by bleAddress alone.
 */
package com.draratra.wiz.front.activities.blePairing.wiz_ble_packet

import com.draratra.wiz.communication.ble.BleManager

class AdPacket(bleAddress: String, scanRecord: ByteArray) {

    private var configurationFlag0: Byte = 0
    private var configurationFlag1: Byte = 0
    private var configurationFlag2: Byte = 0
    private var length: Byte = 0
    private var type: Byte = 0
    private var version_0: Byte = 0
    private var version_1: Byte = 0
    private var version_2: Byte = 0
    private var wifiMac: ByteArray = ByteArray(6)
    private var errorCode: Byte = 0
    private var informationStrings: ByteArray = ByteArray(18)
    var bleAddress: String? = null

    companion object {
        private const val TAG = "AdPacket"

        fun isScanRecordValidWiz(scanRecord: ByteArray): Boolean {
            // The size test runs first and short-circuits, so the MAC range copy never reads past
            // a shorter record.
            return wizRecordLengthBytes() == scanRecord.size && isWifiMacAddressWiz(scanRecord)
        }

        fun isScanRecordValidWizTest() {
        }

        private fun isWifiMacAddressWiz(scanRecord: ByteArray): Boolean {
            // Copies indices 8 through 12, five bytes, though only the first three are compared.
            val companyMacAddress01: ByteArray = scanRecord.copyOfRange(
                AdPacketPositions.WIFI_MAC_0_COMPANY_ID.ordinal,
                AdPacketPositions.WIFI_MAC_4_VARIABLE.ordinal + 1
            )

            val is0ValidMacAddress = byteToHexString(companyMacAddress01[0]) == "a8"
            val is1ValidMacAddress = byteToHexString(companyMacAddress01[1]) == "bb"
            val is2ValidMacAddress = byteToHexString(companyMacAddress01[2]) == "50"

            return is0ValidMacAddress && is1ValidMacAddress && is2ValidMacAddress
        }

        private fun byteToHexString(byteValue: Byte): String {
            // Yields two lowercase hex digits; a negative byte is shown unsigned, so -1 becomes
            // ff.
            return String.format("%02x", byteValue)
        }

        // The expected record length depends on which BLE scanner API is in use
        private fun wizRecordLengthBytes() = if (BleManager.shouldUseNewBleLeScanner()) 31 else 62

    }

    init {
        if (isScanRecordValidWiz(scanRecord)) {
            this.bleAddress = bleAddress
            this.configurationFlag0 = scanRecord[AdPacketPositions.CONFIGURATION_FLAG_0.ordinal]
            this.configurationFlag1 = scanRecord[AdPacketPositions.CONFIGURATION_FLAG_1.ordinal]
            this.configurationFlag2 = scanRecord[AdPacketPositions.CONFIGURATION_FLAG_2.ordinal]
            this.length = scanRecord[AdPacketPositions.LENGTH.ordinal]
            this.type = scanRecord[AdPacketPositions.TYPE.ordinal]
            this.version_0 = scanRecord[AdPacketPositions.BLE_COMPANY_ID_01.ordinal]
            this.version_1 = scanRecord[AdPacketPositions.BLE_COMPANY_ID_02.ordinal]
            this.version_2 = scanRecord[AdPacketPositions.VERSION_0.ordinal]
            // Takes indices 8 through 13, all six MAC bytes.
            this.wifiMac = scanRecord.copyOfRange(
                AdPacketPositions.WIFI_MAC_0_COMPANY_ID.ordinal,
                AdPacketPositions.WIFI_MAC_5_VARIABLE.ordinal + 1
            )
            this.errorCode = scanRecord[AdPacketPositions.ERROR_CODE.ordinal]
            // A 31-byte record ends two bytes short of the last information byte; those stay 0.
            this.informationStrings = java.util.Arrays.copyOfRange(
                scanRecord,
                AdPacketPositions.INFORMATION_0_LENGTH.ordinal,
                AdPacketPositions.INFORMATION_17.ordinal + 1
            )
        }
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this packet.
     */
    fun getWifiMac(): ByteArray {
        return wifiMac
    }

    /**
     * Two packets built from rejected records both hold a null bleAddress and therefore compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AdPacket) {
            return this.bleAddress == other.bleAddress
        }
        return false
    }

}
