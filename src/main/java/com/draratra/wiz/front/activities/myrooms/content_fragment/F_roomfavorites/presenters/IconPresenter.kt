/*
 * Displays a room's icon: construction finds the ImageView and sets the icon of the room passed
 * in, and a change notice reloads the room by id from the room DAO and sets that copy's icon.
 */
package com.draratra.wiz.front.activities.myrooms.content_fragment.F_roomfavorites.presenters

import android.view.View
import android.widget.ImageView

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizRoomEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.presenter.GenericPresenter
import com.draratra.wiz.utils.log.logCrashlyticsException

class IconPresenter(parentView: View, iFragment: IContentFragment, concerned: WizRoomEntity) : GenericPresenter<WizRoomEntity>(parentView, iFragment, concerned) {

    private var ivIcon: ImageView? = null

    init {
        initViews(parentView)
        initDataBeforeEvents()
    }

    override fun initViews(view: View) {
        ivIcon = view.findViewById(R.id.ivRoom) as ImageView?
    }

    override fun initDataBeforeEvents() {
        try {
            concernedObject?.iconResId?.let { resId -> ivIcon?.setImageResource(resId) }
        }catch (e: Exception){
            logCrashlyticsException(e)
        }
    }

    override fun onObjectChange() {
        // Reads the room again rather than using concernedObject, so the icon follows the stored
        // copy; if getById returns nothing or the room has no icon, the current image stays.
        concernedObject?.id?.let { id ->
            Wiz.roomDao.getById(id)?.let { o: WizRoomEntity ->
                o.iconResId?.let { resId -> ivIcon?.setImageResource(resId) }
            }
        }
    }

}
