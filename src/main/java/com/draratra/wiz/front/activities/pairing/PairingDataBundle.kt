/*
 * Parcelable holder for the values gathered during pairing: target room and home, Wi-Fi
 * credentials, paired light ids and device details. It is written and read field by field in one
 * fixed order.
 */
package com.draratra.wiz.front.activities.pairing

import android.os.Parcel
import android.os.Parcelable
import com.draratra.wiz.data.enums.types.Region

class PairingDataBundle(
    var roomId: Int = -1,
    var ssid: String = "",
    var password: String = "",
    var bssid: String = "",
    var homeId: Int = 0,
    var homeRegion: Region = Region.EUROPE,
    var pairedLightsId: List<Int> = listOf(),
    var apPairingSSID: String? = null,
    var deviceType: String = "light",
    var isShortcut: Boolean = false,
    var pairingItemTypeId: Int? = 0): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly; the list is written as its size
     * followed by each id, so [3, 7] becomes 2, 3, 7.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(roomId)
        dest.writeString(ssid)
        dest.writeString(password)
        dest.writeString(bssid)
        dest.writeInt(homeId)
        dest.writeString(homeRegion.name)
        val pairingLightsCount = pairedLightsId.size
        dest.writeInt(pairingLightsCount)
        pairedLightsId.forEach {
            dest.writeInt(it)
        }
        dest.writeString(apPairingSSID)
        dest.writeString(deviceType)
        dest.writeInt(if (isShortcut) 1 else 0)
        // A flag precedes the nullable type id: null writes just 0, while 5 writes 1 and then 5,
        // so the reader knows whether a second int follows.
        dest.apply { if (pairingItemTypeId == null) writeInt(0) else { writeInt(1);writeInt(pairingItemTypeId!!) } }
    }

    companion object CREATOR : Parcelable.Creator<PairingDataBundle> {
        override fun createFromParcel(parcel: Parcel): PairingDataBundle {
            // The non-null assertions rely on the non-null property types, which keep ssid,
            // password, bssid, region name and deviceType from ever being written as null.
            return PairingDataBundle(
                parcel.readInt(),   //roomId
                parcel.readString()!!,  //ssid
                parcel.readString()!!,  //password
                parcel.readString()!!,  //bssid
                parcel.readInt(),   //homeId
                Region.valueOf(parcel.readString()!!), //homeRegion
                mutableListOf<Int>().apply {
                    // Reads back the count written first, then exactly that many ids; a count of 0
                    // gives an empty list.
                    val pairingLightsCount = parcel.readInt()
                    for (i in 0 until pairingLightsCount)
                        add(parcel.readInt())
                },
                parcel.readString(), //apPairingSSID
                parcel.readString()!!,//deviceType
                parcel.readInt() != 0,  //isShortcut
                parcel.readInt().let { if (it != 0) parcel.readInt() else null }
            )
        }

        override fun newArray(size: Int): Array<PairingDataBundle?> {
            return arrayOfNulls(size)
        }
    }
}
