/*
 * Lists operation modes in a RecyclerView and marks the selected one with a tick icon. Setting
 * selectedOperationMode redraws every row, and each row compares its mode with the selection by
 * modeId. Each row's info icon hands its bound mode to onInformationClickListener, which the host
 * assigns to react to it.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.operationMode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.data.OperationMode
import com.draratra.wiz.front.adapters.BaseRecyclerViewAdapter
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.setInvisible

class OperationModeAdapter(context: Context) : BaseRecyclerViewAdapter<OperationMode>(context, emptyList()) {

    /**
     * Triggers a full rebind so the tick moves from the old row to the new one.
     */
    var selectedOperationMode: OperationMode? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Defaults to doing nothing until the host assigns a handler.
     */
    var onInformationClickListener: (OperationMode?) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(context.inflate(R.layout.item_operation_mode, parent, false))
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val ivTick = itemView.findViewById<ImageView>(R.id.iv_operation_mode_tick)
        private val tvOperationMode = itemView.findViewById<TextView>(R.id.tv_operation_mode_name)
        /**
         * The listener is attached once per holder and reads the mode from the view tag, so it
         * always reports the mode bound last, even after the holder is reused.
         */
        private val tvInfo = itemView.findViewById<ImageView>(R.id.iv_operation_mode_info).apply {
            setOnClickListener { view ->
                onInformationClickListener.invoke(view.tag as? OperationMode)
            }
        }

        override fun bindViewHolder(position: Int) {
            val operationMode = itemList[position]

            // Tags are refreshed on every bind because holders are recycled across positions.
            tvInfo.tag = operationMode
            itemView.tag = operationMode

            // Compares modeId rather than the objects, so an equal mode from another source still
            // gets the tick.
            val selectedMode = operationMode.modeId == selectedOperationMode?.modeId
            ivTick.setInvisible(!selectedMode)
            tvOperationMode.text = context.getString(operationMode.modeNameRes)
        }
    }
}
