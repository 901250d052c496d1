/*
 * Holds one shared, mutable map from integer keys to string lists.
 */
package com.draratra.wiz.managers

import android.util.SparseArray
import java.util.ArrayList

object PairedLampsStore {
    var firstPairedLamps = SparseArray<ArrayList<String>>()
}
