/*
 * Shows a fixed list of WizTimeZone entries in a RecyclerView, one timezone_item row per entry
 * with its display name and offset text. onCreateViewHolder inflates the row and the ViewHolder
 * looks up both TextViews once. onBindViewHolder then fills them from the entry at the bound
 * position and turns row clicks into calls on the InteractionListener. The list is used as given
 * and never changed here, so getItemCount always matches its size.
 */
package com.draratra.wiz.front.activities.settings.content_fragments.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers

class TimeZoneListAdapter (
    private val timeZones: List<WizTimeZone>,
    private val interactionListener: InteractionListener
) : RecyclerView.Adapter<TimeZoneListAdapter.ViewHolder>() {

    /**
     *  Interaction listener, for item click events
     */
    interface InteractionListener {
        /**
         * Receives the adapter position of the clicked row; mapping it back to a WizTimeZone is
         * left to the listener.
         */
        fun onItemClick(position: Int)
    }

    /**
     *  ViewHolder that holds [timezone_item] view
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTimeZoneName: TextView = itemView.findViewById(R.id.tvTimeZoneName)
        val tvTimeZoneOffset: TextView = itemView.findViewById(R.id.tvTimeZoneOffset)
    }

    /**
     *  on CreateViewHolder implementation of the [RecyclerView.Adapter] of TimeZoneListAdapter
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneListAdapter.ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving RecyclerView to add the view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.timezone_item, parent, false)

        return ViewHolder(itemView)
    }

    /**
     *  On bind view implementation of the [RecyclerView.Adapter] of TimeZoneListAdapter
     */
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTimeZoneName.text = timeZones[position].displayName
        holder.tvTimeZoneOffset.text= timeZones[position].offsetString()

        // Each bind starts a click subscription, delivered on the main thread, that reports the
        // position captured at this bind; errors in the stream are logged instead of being thrown.
        RxView.clicks(holder.itemView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled(onNextEvent = { interactionListener.onItemClick(position) }, onErrorEvent = { logCrashlyticsException(it) })
    }

    /**
     *  Get number of timezones that it will show
     */
    override fun getItemCount(): Int = timeZones.size
}
