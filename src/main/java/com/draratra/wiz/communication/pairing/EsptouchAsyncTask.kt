/*
 * Runs an EsptouchTask off the main thread and returns its results to the main thread. The four
 * string parameters are the network name, BSSID, password and result count. Task creation and
 * interruptEsptouchTask both hold pairingFacade.mLock, so an interrupt that arrives before the
 * task is stored stops it from ever running. onPostExecute looks only at the first result.
 */
package com.draratra.wiz.communication.pairing

import android.content.Context
import android.os.AsyncTask
import com.draratra.wiz.R
import com.draratra.wiz.communication.pairing.esptouch.EsptouchTask
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchListener
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchResult
import com.draratra.wiz.communication.pairing.esptouch.IEsptouchTask
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters.PairingStopReason
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logCrashlyticsMessage
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.pow
import kotlin.math.roundToLong

class EsptouchAsyncTask(
    val pairingTracker: PairingTracker,
    val pairingFacade: PairingFacade,
    val iEsptouchListener: IEsptouchListener,
    val activity: IBaseActivity
) : AsyncTask<String, Void, List<IEsptouchResult>>() {

    @Volatile
    private var mEsptouchTask: IEsptouchTask? = null

    private var mInterrupted = false

    companion object {
        val TAG = EsptouchAsyncTask::class.java.simpleName
    }

    override fun doInBackground(vararg params: String?): List<IEsptouchResult> {
        var resultList: List<IEsptouchResult> = CopyOnWriteArrayList()
        var taskResultCount = -1
        synchronized(pairingFacade.mLock) {
            val apSsid = params.getOrNull(0)
            val apBssid = params.getOrNull(1)
            val apPassword = params.getOrNull(2)
            val taskResultCountStr = params.getOrNull(3)

            // A missing fourth parameter gives -1. Otherwise the string is parsed, so "3" becomes
            // 3, and the number goes to executeForResults.
            taskResultCount = taskResultCountStr?.toInt() ?: -1

            if (apSsid == null) {
                logCrashlyticsMessage("EspTouchAsyncTask params.getOrNull(0) which is supposed to be SSID is null?!")
            }
            
            if (apSsid !=null && apSsid.isEmpty()) {
                logCrashlyticsMessage("EspTouchAsyncTask params.getOrNull(0) which is supposed to be SSID is empty but not null")
            }

            val mEsptouchTask = EsptouchTask(apSsid, apBssid, apPassword, activity as Context)
            mEsptouchTask.setEsptouchListener(iEsptouchListener)
            // mInterrupted only ever turns true, so once an interrupt happens the field stays null
            // and the try block shows the pairing-problem toast.
            if (!mInterrupted) {
                this.mEsptouchTask = mEsptouchTask
            }
        }

        try {
            // This runs outside the lock, so interruptEsptouchTask can still take the lock and
            // stop a running task. An empty list is returned when the field is null or the call
            // throws.
            mEsptouchTask?.let { task ->
                resultList = task.executeForResults(taskResultCount)
            } ?: activity.showToastMessage(R.string.MyLights_Message_Pairing_Problem)

        } catch (e: Exception) {
            logCrashlyticsException(e)
            activity.showToastMessage(R.string.MyLights_Message_Pairing_Problem)
        }

        return resultList
    }

    override fun onPostExecute(result: List<IEsptouchResult>) {
        result.firstOrNull()?.let { firstResult ->
            if (!firstResult.isCancelled) {
                if (!firstResult.isSuc) {
                    activity.showToastMessage(R.string.No_Lamps_Detected)
                }

                // elapsed time in units of 10 ms
                val timeElapsedInCentiSec = (System.nanoTime() - pairingTracker.pairingStartTime).toDouble() / 10.0.pow(7)

                // Dividing by 10^7 gives centiseconds: 3 s is 3e9 ns, which gives 300. The timeout
                // end is sent only when that value reaches Int.MAX_VALUE.
                if (timeElapsedInCentiSec.roundToLong() >= Int.MAX_VALUE) {
                    pairingTracker.sendPairingEnd(PairingStopReason.TIMEOUT)
                    pairingFacade.selectFirst()
                }
            }
        }
    }

    fun interruptEsptouchTask() {
        synchronized(pairingFacade.mLock) {
            mInterrupted = true
            mEsptouchTask?.interrupt()
            mEsptouchTask = null
        }
    }
}
