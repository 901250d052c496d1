package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.HomeFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.dto.`in`.HomeInDto
import com.draratra.wiz.communication.dto.`in`.UpdateInDto
import com.draratra.wiz.communication.dto.out.HomeOutDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizTimeZone
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.managers.HomeManager
import retrofit2.Call

/**
 * Time zone list that writes the picked zone to the current home, both locally and on the server.
 */
class UpdateHomeTimeZoneListPresenter(parent: View, fragment: IContentFragment, rvTimeZoneList: RecyclerView?) :
    TimeZoneListPresenter(parent, fragment, rvTimeZoneList) {

    companion object {
        val TAG = "UpdateHomeTimeZoneListPresenter"
    }

    private var updateHomeCall: Call<UpdateInDto<HomeInDto>>? = null

    override fun onTimeZoneSelected(timezone : WizTimeZone){
        updateHomeTimeZone(timezone.fullName)
    }


    /**
     * Update the current home's timezone with the given time zone name
     * @param newTZName[String]
     */
    private fun updateHomeTimeZone(newTZName: String) {
        val currentHome = HomeManager.currentHome ?: return
        // A missing time zone stays missing, so rollback puts back no name rather than an empty
        // one.
        val oldTimeZone = currentHome.timezone
        if(newTZName == oldTimeZone){
            return
        }

        // The local home is changed before the request is sent. The error and failure callbacks
        // put the previous zone back.
        updateHomeObjectTimeZone(newTZName)

        val dto = HomeOutDto()
        dto.setTimezone(newTZName)

        fragment.showActionBarProgressBar()
        updateHomeCall = currentHome.updateHome(dto, object : BaseRestAPI.CallbackTaoAPI<HomeInDto> {
            override fun onSuccess(o: HomeInDto?) {
                fragment.hideActionBarProgressBar()
                navigateBack()
            }

            override fun onError(errorCode: Int) {
                restoreHomeTimeZone(oldTimeZone)
                fragment.showToastMessage(errorCode)
                fragment.hideActionBarProgressBar()
            }

            override fun onFailure(errorInDto: ErrorInDto?) {
                // Unlike onError, a failure rolls back without showing a toast.
                restoreHomeTimeZone(oldTimeZone)
                fragment.hideActionBarProgressBar()
            }
        })
    }

    /**
     * Update the home timezone on the database
     * @param tzName[String]
     */
    private fun updateHomeObjectTimeZone(tzName : String){
        val dto = HomeInDto()
        dto.id = HomeManager.currentHomeId
        dto.timezone = tzName
        HomeFactory.mergeAndUpdateOnRealmThreadPool(dto)
    }

    /**
     * Put the previous home timezone back on the database, which may be none. Merge leaves a
     * field alone when the dto's value is null, so none is written on the stored home itself.
     * @param tzName[String]
     */
    private fun restoreHomeTimeZone(tzName : String?){
        if (tzName != null) return updateHomeObjectTimeZone(tzName)
        Store.instance.performOnRealmThread(Store.Companion.RealmThread.Insertion.threadId) {
            Wiz.homeDao.getById(HomeManager.currentHomeId, Thread.currentThread().id)?.let { home ->
                val transaction = Store.instance.beginWrite()
                home.timezone = null
                Wiz.homeDao.update(home)
                Store.instance.commitWriteIfNeeded(transaction)
            }
        }
    }


    override fun cancelAllRequests() {
        // Only the last home update is held, and it is cancelled only if it is not cancelled
        // already.
        updateHomeCall?.let { if (!it.isCanceled) it.cancel() }
    }

}
