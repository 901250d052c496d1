/*
 * Holds an empty-room row's view and adds no fields or behavior.
 */
package com.draratra.wiz.front.activities.moments.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MomentListEmptyRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
