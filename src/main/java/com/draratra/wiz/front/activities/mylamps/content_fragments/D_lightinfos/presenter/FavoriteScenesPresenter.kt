/*
 * Shows the favorite scenes of the light's room as a row of numbered icons, and opens that room's
 * favorites when the section is tapped. Construction finds the views, fills the row, then
 * subscribes to clicks. updateFavoriteScenes clears the row and rebuilds it from the room's
 * favorite actions. onObjectChange reloads the light from lightDao and rebuilds the row. The
 * caller drives room change tracking with initRoomSubscription and clearRoomSubscription, so room
 * changes reach onObjectChange only while subscribed.
 */
package com.draratra.wiz.front.activities.mylamps.content_fragments.D_lightinfos.presenter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.data.interfaces.HasFavoriteScenes
import com.draratra.wiz.data.interfaces.getMultipleLightsType
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.logCrashlyticsException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class FavoriteScenesPresenter(parentView: View, iFragment: IContentFragment, concerned: WizLightEntity, private val roomFavoritesLauncher: IRoomFavoritesLauncher) : GenericPresenter<WizLightEntity>(parentView, iFragment, concerned) {

    interface IRoomFavoritesLauncher {
        fun onRoomFavoritesRequired(room: WizRoomEntity)
    }

    protected var inflater: LayoutInflater? = null

    private var rlFavoritesSection: RelativeLayout? = null
    private var ll_favorites: LinearLayout? = null

    private var roomSubscription: Disposable? = null

    /**
     * The inflater is set first and the views are found before the data step, because
     * updateFavoriteScenes needs both; if either is null the row silently stays empty.
     */
    init {
        inflater = LayoutInflater.from(fragment?.activity)

        initViews(parentView)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        rlFavoritesSection = view.findViewById(R.id.rlFavoritesSection)
        ll_favorites = view.findViewById(R.id.ll_favorites)
    }

    override fun initDataBeforeEvents() {
        updateFavoriteScenes(concernedObject)
    }

    override fun initEvents() {
        rlFavoritesSection?.let {
            // throttleFirst keeps only the first tap within the delay. A tap on a light with no
            // room does nothing, and stream errors are only logged.
            RxView.clicks(it).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe({
                concernedObject?.room?.let { room -> roomFavoritesLauncher.onRoomFavoritesRequired(room) }
            }, { err -> logCrashlyticsException(err) })
        }
    }

    /**
     * Inflates one item with no parent, labels it with the order number, sets its icon and appends
     * it, so items appear in call order; nothing happens if the inflater is null.
     */
    protected fun addFavoriteView(iconDrawable: Drawable, order: Int) {

        inflater?.let {
            val favoriteView = inflater!!.inflate(layoutFavorite, null)
            favoriteView?.let {
                val favoriteView_tv_favorite = favoriteView.findViewById<View>(R.id.tv_favorite) as? TaoTextView
                val favoriteView_iv_favorite = favoriteView.findViewById<View>(R.id.iv_favorite) as? ImageView

                // order
                favoriteView_tv_favorite?.text = order.toString()

                // icon
                favoriteView_iv_favorite?.setImageDrawable(iconDrawable)
            }

            ll_favorites?.addView(favoriteView)
        }
    }

    /**
     * A null entity leaves the current items untouched. Otherwise an item is added only for slots
     * whose room favorite resolves to an action with a drawable. For example, a room with a
     * favorite only in its second slot shows one item labeled with that slot's number.
     */
    fun updateFavoriteScenes(wizLightEntity: WizLightEntity?) {
        wizLightEntity?.let {
            ll_favorites?.removeAllViews()
            for (order in HasFavoriteScenes.FAVORITES_ARRAY) {
                wizLightEntity.room?.getFavoriteEventAction(order)?.getEventActionDrawable(wizLightEntity.room?.lights?.getMultipleLightsType())?.let {
                    addFavoriteView(it, order)
                }
            }
        }
    }

    /**
     * Stores a new Disposable in place of any earlier one; each call should be matched by
     * clearRoomSubscription.
     */
    fun initRoomSubscription() {
        roomSubscription = concernedObject?.room?.asObservableOnRealmThread()?.subscribeOn(AndroidSchedulers.mainThread())?.observeOn(AndroidSchedulers.mainThread())?.subscribeWithErrorHandled({ onObjectChange() })
    }

    fun clearRoomSubscription() {
        roomSubscription?.dispose()
    }

    /**
     * Reloads the light by id; if the lookup returns null, the old object and row are kept.
     */
    override fun onObjectChange() {
        Wiz.lightDao.getById(concernedObject?.id)?.let {
            concernedObject = it
            updateFavoriteScenes(concernedObject)
        }
    }

    companion object {
        private val TAG = FavoriteScenesPresenter::class.java.simpleName
        private val layoutFavorite = R.layout.layout_light_settings_favorite
    }
}
