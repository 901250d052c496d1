/*
 * Base presenter that shows the lights of a HasLights object as a horizontal strip, or a
 * placeholder text when there are none, and passes a tap on the strip to the subclass.
 * Construction runs initViews, initDataBeforeEvents and initEvents in that order: the views are
 * looked up, the list is rendered from concernedObject, then the touch stream is bound. All three
 * steps are final, so subclasses change only the placeholder text and what onLampsSelect does.
 */
package com.draratra.wiz.front.presenter

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.HasLights
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.LightsAdapter
import com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.adapter.transformLightsList
import com.draratra.wiz.front.customviews.recyclerview.NoPredictiveAnimationLinearLayoutManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import java.util.concurrent.TimeUnit

abstract class BaseLampsPresenter<T : HasLights> constructor(parentView: View, iFragment: IContentFragment, concerned : T) : GenericPresenter<T>(parentView, iFragment, concerned) {

    private var rvLamps : RecyclerView? = null
    protected var tvNoLampsYet : TextView? = null
    private var lightAdapter : LightsAdapter? = null
    private var lights : List<WizLightEntity>? = null

    /**
     * Order matters because rendering and the touch binding both read the views found by
     * initViews; where a view is null, each of those steps does nothing.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    /**
     * Subclasses call this to set the placeholder wording. It does nothing if the layout has no
     * tvNoLampsYet.
     */
    protected fun setTvNoLampsYet(textResId : Int){
        tvNoLampsYet?.setText(textResId)
    }

    final override fun initViews(view: View) {
        rvLamps = view.findViewById(R.id.rvLamps)
        tvNoLampsYet = view.findViewById(R.id.tvNoLampsYet)
    }

    final override fun initDataBeforeEvents() {

        // Starting from an empty list means a null object or a null sortedLights still renders the
        // empty state, with the placeholder visible and the strip hidden.
        lights = ArrayList()

        concernedObject?.sortedLights?.let {
            lights = it
        }

        lights?.let{ updateUI(it) }

    }

    final override fun initEvents() {
        rvLamps?.let {
            // A single gesture emits several touch events; only its lift calls onLampsSelect, not a
            // cancelled gesture, and a second tap within 300 ms is ignored.
            RxView.touches(it).filter { e -> e.action == MotionEvent.ACTION_UP }.throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeWithErrorHandled { onLampsSelect() }
        }
    }

    /**
     * Shows exactly one of the placeholder and the strip, then builds a new layout manager and
     * adapter on each call. If the fragment or its layoutInflater is null, no adapter is built and
     * the previous one, which may be null, is attached again.
     */
    protected fun updateUI(lights : List<WizLightEntity>){
        var someButton = lights.isNotEmpty()
        this.tvNoLampsYet?.visibility = if (someButton) View.GONE else View.VISIBLE
        this.rvLamps?.visibility = if (someButton) View.VISIBLE else View.GONE
        this.rvLamps?.layoutManager =
                NoPredictiveAnimationLinearLayoutManager(
                        Wiz.application.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
        this.rvLamps?.setHasFixedSize(true)

        fragment?.layoutInflater?.let {
            this.lightAdapter =   LightsAdapter(lights.transformLightsList(5), R.layout.room_light_icon_list_item, R.id.im_light_icon,
                    R.layout.lightlist_overflow_item, R.id.tvOverflowCount, it)
        }

        rvLamps?.adapter = this.lightAdapter


    }

    protected abstract fun onLampsSelect()

    companion object {
        private val TAG = BaseLampsPresenter::class.simpleName
    }
}
