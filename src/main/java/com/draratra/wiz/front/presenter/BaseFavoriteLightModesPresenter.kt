/*
 * Lists the favourite light modes of an object as rows, each with a number and an icon, and
 * forwards taps on the section to the subclass. The constructor finds the section and its
 * container, gets an inflater from the fragment's activity, builds the rows, and then subscribes
 * to section clicks. updateFavoriteScenes can be called again whenever the favourites change. It
 * clears the container and re-adds one row for each favourite slot that has both an action and an
 * icon.
 */
package com.draratra.wiz.front.presenter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.HasFavoriteScenes
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.utils.Constants
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class BaseFavoriteLightModesPresenter<T : HasFavoriteScenes>(
    parentView: View,
    iFragment: IContentFragment,
    concerned: T?
) : GenericPresenter<T>(parentView, iFragment, concerned) {

    companion object {
        private const val TAG = "FavoriteLightModesP"
        protected val layoutFavoriteLightMode: Int = R.layout.layout_room_favorite_scenes
    }

    protected var ll_favorites: LinearLayout? = null
    protected var rlFavoritesSection: RelativeLayout? = null
    protected var ivRemote: ImageView? = null

    protected var inflater: LayoutInflater? = null

    /**
     * initViews must run first, because updateFavoriteScenes needs the container and the inflater
     * that it sets.
     */
    init {
        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        rlFavoritesSection = view.findViewById(R.id.rlFavoritesSection)
        ll_favorites = view.findViewById(R.id.ll_favorites)
        // If the fragment or its activity is null, inflater stays null and addFavoriteView adds
        // nothing.
        fragment?.activity?.let { inflater = LayoutInflater.from(it) }
        ivRemote = view.findViewById(R.id.ivRemote)
    }

    override fun initDataBeforeEvents() {
        updateFavoriteScenes(concernedObject)
    }

    override fun initEvents() {
        // Clicks are throttled, so repeated taps within the delay call onRoomFavoritesRequired
        // only once.
        rlFavoritesSection?.let { RxView.clicks(it) }
            ?.throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { onRoomFavoritesRequired(concernedObject) }
    }

    protected abstract fun onRoomFavoritesRequired(entity: T?)

    /**
     * Updates the FavoriteLightModes section, when a favorites parameter in the Room changes (for example)
     */
    fun updateFavoriteScenes(concernedObject: HasFavoriteScenes?) {
        concernedObject?.let { concerned ->

            val roomEntity = concerned.let { if (it is WizRoomEntity) it else null }

            // The container is cleared first so that repeated calls replace the rows instead of
            // appending duplicates.
            ll_favorites?.removeAllViews()

            HasFavoriteScenes.FAVORITES_ARRAY.forEach {
                item ->
                val eventAction = concerned.getFavoriteEventAction(item) ?: return@forEach
                val drawable = eventAction.getEventActionDrawable(roomEntity?.lights?.getMultipleLightsType())
                drawable?.let { addFavoriteView(it, item) }
            }
        }
    }

    protected fun addFavoriteView(iconDrawable: Drawable, order: Int) {
        inflater?.let { inflater ->

            var view = inflater.inflate(R.layout.layout_room_favorite_scenes, null)

            var tv_favorite = view?.findViewById<View>(R.id.tv_favorite)
            val tv = tv_favorite as? TaoTextView

            var iv_favorite = view?.findViewById<View>(R.id.iv_favorite)
            val iv = iv_favorite as? ImageView

            // The label is the slot value from FAVORITES_ARRAY, not the row's position in the
            // container.
            tv?.text = order.toString()
            iv?.setImageDrawable(iconDrawable)

            ll_favorites?.addView(view)
        }
    }
}
