/*
 * Holds the name label, icon and tappable card of one pairing type cell. Each is looked up once by
 * id when the holder is created, so binding reuses these references.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R

class PairingTypeListRVViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    var tvTypeName: TextView
    var ivTypeIcon: ImageView
    var cvTypeCard:ConstraintLayout

    init {
        tvTypeName = view.findViewById(R.id.tvTypeName)
        ivTypeIcon = view.findViewById(R.id.ivTypeIcon)
        cvTypeCard = view.findViewById(R.id.rlCard)
    }
}
