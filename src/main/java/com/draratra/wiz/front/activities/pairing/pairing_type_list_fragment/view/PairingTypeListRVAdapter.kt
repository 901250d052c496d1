/*
 * Shows a list of TypeListItem rows as cells inflated from layout_pairing_type_list_cell and
 * passes card taps to the presenter as the selected type. The adapter reads data directly, so
 * after data is replaced RecyclerView must be notified before the list redraws.
 */
package com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.contract.PairingTypeListContract

class PairingTypeListRVAdapter(
    var context: Context,
    var data: List<TypeListItem>,
    var presenter: PairingTypeListContract.Presenter
) :
    RecyclerView.Adapter<PairingTypeListRVViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairingTypeListRVViewHolder {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(
            R.layout.layout_pairing_type_list_cell,
            parent, false
        )
        return PairingTypeListRVViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: PairingTypeListRVViewHolder, position: Int) {
        // When imageResId or name is null the setter is skipped, so the recycled cell keeps
        // whatever it showed before.
        data[position].imageResId?.let { holder.ivTypeIcon?.setImageResource(it)  }
        data[position].name?.let { holder.tvTypeName?.text = it  }
        holder.cvTypeCard?.setOnClickListener {
            // A row with a null type makes no presenter call when tapped.
            data[position].type?.let { it1 -> presenter.onTypeSelected(it1) }
        }
    }
}
