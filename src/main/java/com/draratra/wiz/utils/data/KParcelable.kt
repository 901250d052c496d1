/*
 * Lets Parcelable implementers skip describeContents, which returns 0, so only writeToParcel is
 * left to implement.
 */
package com.draratra.wiz.utils.data

import android.os.Parcel
import android.os.Parcelable

interface KParcelable : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
}
