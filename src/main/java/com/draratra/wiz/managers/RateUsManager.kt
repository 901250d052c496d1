/*
 * Decides when to ask the user for a rating and runs the rating dialogs. setUp creates the review
 * manager, and initSubscription arms a debounced stream that screenOnTouch feeds. Once touches
 * have paused for three seconds, the stream checks several stored values: the piloting count
 * raised by incrementPilotingCount, the last pop-up time and the never-show flag. It also checks
 * the age of the current home, then may open the first dialog. "Yes" leads to a store page or an
 * in-app review, and "No" leads to a second dialog with email, later and never options. All state
 * lives in this object's fields and in shared preference keys.
 */
package com.draratra.wiz.managers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ICommunicateWithUs
import com.draratra.wiz.utils.convert.toAnalyticPayload
import com.draratra.wiz.utils.date.getDaysFromNow
import com.draratra.wiz.utils.date.getHoursFromNow
import com.draratra.wiz.utils.extensions.showSnackBarMessageWithOk
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RateUsManager : ICommunicateWithUs {

    /**
     * Quiet period after the last touch before the conditions are checked.
     */
    private const val RATE_US_TOUCH_TIMEOUT_MILLI_SEC = 3000L
    private const val RATE_US_DEFAULT_POP_UP_TIMEOUT_HOURS = 72
    private const val RATE_US_DEFAULT_HOMEAGE_THRESHOLD_DAY = 1
    const val RATE_US_DEFAULT_PILOTING_THRESHOLD = 20
    const val RATE_US_DEFAULT_MOD_UPPER_BOUND = 0

    /**
     * Touch events go in through screenOnTouch, and initSubscription's chain reads them out.
     */
    private val rateUsPublishProcessor = PublishProcessor.create<Unit>()
    /**
     * Holds the live chain so that clearSubscription or a later initSubscription can dispose it
     * before another one is armed.
     */
    private var rateUsSubscription: Disposable? = null
    /**
     * Copy of the stored count, refreshed on each check and sent with every analytic event.
     */
    private var pilotingCount: Int = 0
    /**
     * Filled in asynchronously by showEnjoyDialog and read by its "Yes" handler, so it can be null
     * when that handler runs.
     */
    private var reviewInfo: ReviewInfo? = null
    var manager: ReviewManager? = null
    /**
     * Stays 99 until initSubscription computes the value from the user id.
     */
    private var userModulo = 99

    /**
     * Another thread can set this to stop a pending prompt, because it is read inside the
     * debounced callback.
     */
    @Volatile
    var shouldShow = true


    /**
     * Lower value means higher priority when getPreferredMarkets picks among installed markets.
     */
    private val chinaMarketMap = mapOf(
        "com.huawei.appmarket" to 1,
        "com.bbk.appstore" to 2,
        "com.oppo.market" to 3,
        "com.tencent.android.qqdownloader" to 4,
        "com.xiaomi.market" to 5,
        "com.baidu.appsearch" to 6
    )

    /**
     * Goes false once any dialog path has stored the never-show flag. The "Not now" button clears
     * that flag again.
     */
    private val shouldSetUp: Boolean
        get() = !Wiz.sSharedPreferences.getBoolean("rate_us_never_show_again", false)

    /**
     * Leaves manager null in China builds or after the never-show flag is set, and later calls on
     * manager then do nothing.
     */
    fun setUp(context: Context) {
        if (shouldSetUp && !Wiz.isChinaBuild)
            manager = ReviewManagerFactory.create(context)
    }

    /**
     * Call again for each activity, because the stored context and activity are the ones the
     * dialogs use.
     */
    fun initSubscription(context: Context, activity: Activity) {
        // Disposing first keeps an earlier chain from also firing a dialog for an old activity.
        clearSubscription()
        val skipSubsetCheck = Wiz.sSharedPreferences.getBoolean("skip_rate_us_subset", false)
        val rateUsSubset = Wiz.sSharedPreferences.getInt("rate_us_subset", RATE_US_DEFAULT_MOD_UPPER_BOUND)
        val rateUsPilotingThreshold =
            Wiz.sSharedPreferences.getInt("rate_us_piloting_count_threshold", RATE_US_DEFAULT_PILOTING_THRESHOLD)

        // For example, id 1234 gives 34, which qualifies only if the subset bound is above 34.
        // With no current user the value is 99. With the default bound of 0, only users with
        // skip_rate_us_subset set get a chain.
        userModulo = (UserManager.instance.localCurrentUser?.id ?: 99) % 100
        //Only users whose modulo is below the subset bound, or who skip the subset check, get the dialog.
        if (((userModulo < rateUsSubset) || skipSubsetCheck) && shouldSetUp) {
            // startWith makes the check run once 3 s after arming even with no touch. Each touch
            // restarts the 3 s timer, so the check runs only after touches pause.
            rateUsSubscription = rateUsPublishProcessor
                .onBackpressureBuffer(1)
                .startWith(Unit)
                .debounce(RATE_US_TOUCH_TIMEOUT_MILLI_SEC, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWithErrorHandled {
                    // The check reads shared preferences on every run, so changes made by
                    // incrementPilotingCount or by the dialogs take effect without re-arming.
                    pilotingCount = Wiz.sSharedPreferences.getInt("rate_us_piloting_count", 0)

                    val currentHome = HomeManager.currentHome
                    // A missing home or creation date gives null. That is treated as 0 days below,
                    // so it fails the at-least-one-day rule and no dialog appears.
                    val homeDaysFromCreation = if (currentHome != null && currentHome.creationDate != null) {
                        currentHome.creationDate!!.getDaysFromNow()
                    } else null

                    // The pop-up must be more than 72 hours old, unless the subset check is
                    // skipped.
                    val popUpTimeoutCheck = (Wiz.sSharedPreferences.getLong("rate_us_last_pop_up_timestamp",
                        0).getHoursFromNow()
                            > RATE_US_DEFAULT_POP_UP_TIMEOUT_HOURS || skipSubsetCheck)
                    val neverShowAgain = Wiz.sSharedPreferences.getBoolean("rate_us_never_show_again", false)

                    // All conditions must hold. With the default threshold of 20, the count must
                    // reach 21.
                    if (pilotingCount > rateUsPilotingThreshold
                        && (homeDaysFromCreation ?: 0L) >= RATE_US_DEFAULT_HOMEAGE_THRESHOLD_DAY
                        && popUpTimeoutCheck
                        && !neverShowAgain
                        && shouldShow) {
                        showEnjoyDialog(context, activity)
                    }
                }
        }
    }


    /**
     * Safe to call when nothing is armed.
     */
    fun clearSubscription() {
        rateUsSubscription?.dispose()
        rateUsSubscription = null
    }

    /**
     * Each touch pushes back the pending check by another full timeout.
     */
    fun screenOnTouch() {
        rateUsPublishProcessor.onNext(Unit)
    }

    private fun bringUserToStore(activity: Activity) {
        val appPackageName = activity.packageName
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
        // If no suitable market is installed, the user gets an indefinite snackbar instead of an
        // activity launch.
        val market = getPreferredMarkets(activity, intent)
        if (market != null) {
            intent.setPackage(market)
            // Replaces any flags already on the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } else {
            activity.showSnackBarMessageWithOk(
                activity.getString(R.string.SnackBar_Market_Not_Found), Snackbar.LENGTH_INDEFINITE)
        }
    }

    /**
     * Asks which activities handle the intent and keeps their package names. Unknown packages rank
     * 100. For example, with an unknown store, rank 3 and rank 5 installed, rank 3 wins. If only
     * unknown stores resolve, the result is null.
     */
    private fun getPreferredMarkets(context: Context, intent: Intent): String? {
        val resInfo: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, 0)
        //Get the Package names
        val info = resInfo.map { it.activityInfo.packageName }
        //Pick the market with the highest priority; unknown markets rank last
        val target = info.minByOrNull { chinaMarketMap[it] ?: 100 }
        //Check if the string included in the map of chinaMarketMap
        return if (target != null && chinaMarketMap.keys.contains(target)) target else null
    }

    private fun showEnjoyDialog(context: Context, activity: Activity) {
        // The time is stored before the dialog shows, so the 72-hour gap counts from display and
        // not from the user's answer.
        Wiz.sSharedPreferences.edit().putLong("rate_us_last_pop_up_timestamp", System.currentTimeMillis()).apply()

        val message = Wiz.getString(R.string.Feedback_Enjoy_Description)
        val messageYes = context.getString(R.string.General_Yes)
        val messageNo = context.getString(R.string.General_No)


        AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom)).run {
            message?.let { setTitle(it) }
            setMessage("")
            messageYes?.let {
                setPositiveButton(it) { _, _ ->

                    Wiz.analytic.send(
                        AnalyticEvents.RATE_OUR_APP_1ST_PAGE_CLICK,
                        listOf(userModulo.toString(), pilotingCount.toString(), "1").toAnalyticPayload(
                            AnalyticEvents.RATE_OUR_APP_1ST_PAGE_CLICK
                        ))

                    // China builds skip the review API and send the user to a store page.
                    if (Wiz.isChinaBuild) {
                        Wiz.sSharedPreferences.edit().putBoolean("rate_us_never_show_again", true).apply()
                        bringUserToStore(activity)
                    } else when {
                        // When the review info has already arrived, the flow launches at once.
                        // Otherwise the handler requests the info and launches only on success,
                        // and only then sets the never-show flag.
                        reviewInfo != null -> {
                            Wiz.sSharedPreferences.edit().putBoolean("rate_us_never_show_again", true).apply()
                            if (Wiz.isForDebugUsage) {
                                Toast.makeText(context, "Debug: In App Review", Toast.LENGTH_SHORT).show()
                            }
                            manager?.launchReviewFlow(activity, reviewInfo!!)?.addOnCompleteListener { _ -> }
                        }
                        else -> manager?.requestReviewFlow()?.addOnCompleteListener { request ->
                            if (request.isSuccessful) {
                                Wiz.sSharedPreferences.edit().putBoolean("rate_us_never_show_again", true).apply()
                                manager?.launchReviewFlow(activity, request.result)
                            }
                        }
                    }
                }
            }

            messageNo?.let {
                // Setting never-show here stops the first dialog for good unless "Not now" in the
                // follow-up dialog clears it.
                setNegativeButton(it) { _, _ ->
                    Wiz.sSharedPreferences.edit().putBoolean("rate_us_never_show_again", true).apply()

                    Wiz.analytic.send(
                        AnalyticEvents.RATE_OUR_APP_1ST_PAGE_CLICK,
                        listOf(userModulo.toString(), pilotingCount.toString(), "0").toAnalyticPayload(
                            AnalyticEvents.RATE_OUR_APP_1ST_PAGE_CLICK
                        ))
                    // The follow-up dialog opens only on "No". Cancelling the first dialog opens
                    // nothing and leaves never-show unset.
                    showReviewDialog(context, activity)
                }
            }

            setCancelable(true)
            show()
        }

        Wiz.analytic.send(
            AnalyticEvents.RATE_OUR_APP_1ST_PAGE,
            listOf(userModulo.toString(), pilotingCount.toString()).toAnalyticPayload(
                AnalyticEvents.RATE_OUR_APP_1ST_PAGE))

        // The review info is requested after the dialog is shown and arrives asynchronously. If
        // Yes is tapped before it completes, the field is still null and the Yes handler requests
        // the review info itself.
        reviewInfo = null
        // Without a manager, reviewInfo stays null.
        manager?.requestReviewFlow()?.addOnCompleteListener { request ->
            reviewInfo = if (request.isSuccessful) request.result else null
        }
    }

    /**
     * Shows nothing if the description string is null.
     */
    private fun showReviewDialog(context: Context, activity: Activity) {
        val message = Wiz.getString(R.string.Feedback_Enjoy_Description)
        val message2 = Wiz.getString(R.string.Feedback_No_Description)
        val messageEmail = Wiz.getString(R.string.Feedback_Email)
        val messageLater = Wiz.getString(R.string.Feedback_Not_Now)
        val messageNever = Wiz.getString(R.string.Feedback_Do_Not_Ask_Again)

        message2?.let {
            AlertDialog.Builder(ContextThemeWrapper(context, R.style.TaoAlertDialogCustom)).run {
                message?.let { setTitle(it) }
                setMessage(it)

                messageEmail?.let {
                    // The OS part of the subject comes from the device's API level.
                    setPositiveButton(it) { _, _ ->
                        val subject = "Feedback for Wiz App (app version: 1.24.2, OS: ${Build.VERSION.SDK_INT}"
                        emailUs(activity, R.string.Support_OptionEmail, subject)

                        Wiz.analytic.send(
                            AnalyticEvents.RATE_OUR_APP_NO_PAGE_CLICK,
                            listOf(userModulo.toString(), pilotingCount.toString(), "2").toAnalyticPayload(
                                AnalyticEvents.RATE_OUR_APP_NO_PAGE_CLICK
                            ))
                    }
                }

                messageLater?.let {
                    // Resets the piloting count to zero and clears never-show, so the count must
                    // pass the threshold again before another prompt.
                    setNeutralButton(it) { _, _ ->
                        Wiz.sSharedPreferences.edit().remove("rate_us_piloting_count").apply()
                        Wiz.sSharedPreferences.edit().remove("rate_us_never_show_again").apply()
                        Wiz.analytic.send(
                            AnalyticEvents.RATE_OUR_APP_NO_PAGE_CLICK,
                            listOf(userModulo.toString(), pilotingCount.toString(), "1").toAnalyticPayload(
                                AnalyticEvents.RATE_OUR_APP_NO_PAGE_CLICK
                            ))
                    }
                }

                messageNever?.let {
                    // Only sends analytics; never-show is already stored from the first dialog's
                    // "No".
                    setNegativeButton(it) { _, _ ->
                        Wiz.analytic.send(
                            AnalyticEvents.RATE_OUR_APP_NO_PAGE_CLICK,
                            listOf(userModulo.toString(), pilotingCount.toString(), "0").toAnalyticPayload(
                                AnalyticEvents.RATE_OUR_APP_NO_PAGE_CLICK
                            ))
                    }
                }

                setCancelable(true)
                show()
            }
        }
    }

    /**
     * The read and write are separate steps, so the increment is not atomic across threads.
     */
    fun incrementPilotingCount() {
        val pilotingCount = Wiz.sSharedPreferences.getInt("rate_us_piloting_count", 0)
        Wiz.sSharedPreferences.edit().putInt("rate_us_piloting_count", pilotingCount + 1).apply()
    }

}
