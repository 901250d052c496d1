/*
 * Runs the app-wide startup sequence and holds the process-wide shared state. onCreate sets up
 * preferences, crash reporting, the Realm default configuration, the data-access objects,
 * third-party SDKs, analytics, push listening and the notification channel, then installs a global
 * RxJava error handler. The companion object keeps the application, preferences, DAOs and
 * analytics manager in lateinit fields, so reading any of them before onCreate has assigned it
 * throws UninitializedPropertyAccessException. The activity lifecycle callbacks keep
 * currentActivity pointing at the most recently created or resumed activity.
 */
package com.draratra.wiz.application

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.multidex.MultiDexApplication
import com.facebook.FacebookSdk
import com.google.firebase.iid.FirebaseInstanceId
import com.helpshift.Core
import com.helpshift.InstallConfig
import com.helpshift.exceptions.InstallException
import com.helpshift.support.Support
import com.polidea.rxandroidble2.exceptions.BleException
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticManager
import com.draratra.wiz.analytic.strategies.APIAnalyticStrategyImpl
import com.draratra.wiz.analytic.strategies.AnalyticStrategy
import com.draratra.wiz.analytic.strategies.FirebaseAnalyticStrategyImpl
import com.draratra.wiz.analytic.strategies.LogAnalyticStrategyImpl
import com.draratra.wiz.china.wxapi.WXEntryActivity
import com.draratra.wiz.communication.connectivity.ConnectivityTracker
import com.draratra.wiz.communication.websocketpush.WebPushListener
import com.draratra.wiz.data.dao.AccessoryDao
import com.draratra.wiz.data.dao.AlarmDao
import com.draratra.wiz.data.dao.ColorSceneDao
import com.draratra.wiz.data.dao.CustomWhiteSceneDao
import com.draratra.wiz.data.dao.EventActionDao
import com.draratra.wiz.data.dao.ExternalAccountDao
import com.draratra.wiz.data.dao.GroupDao
import com.draratra.wiz.data.dao.HomeDao
import com.draratra.wiz.data.dao.HomeUserDao
import com.draratra.wiz.data.dao.HowToVideoDetailDao
import com.draratra.wiz.data.dao.HowToVideoSectionDao
import com.draratra.wiz.data.dao.ISceneDao
import com.draratra.wiz.data.dao.IntegrationDao
import com.draratra.wiz.data.dao.InvitationDao
import com.draratra.wiz.data.dao.LightDao
import com.draratra.wiz.data.dao.LightModelDao
import com.draratra.wiz.data.dao.MomentDao
import com.draratra.wiz.data.dao.MomentGroupDao
import com.draratra.wiz.data.dao.MomentLightDao
import com.draratra.wiz.data.dao.NotificationDao
import com.draratra.wiz.data.dao.RhythmDao
import com.draratra.wiz.data.dao.RhythmLightPointsDao
import com.draratra.wiz.data.dao.RoomDao
import com.draratra.wiz.data.dao.SceneDao
import com.draratra.wiz.data.dao.SensorConfigurationSectionsDao
import com.draratra.wiz.data.dao.UserDao
import com.draratra.wiz.data.entities.Store
import com.draratra.wiz.data.entities.WizSceneEntity
import com.draratra.wiz.data.entities.migration.WizRealmMigration
import com.draratra.wiz.data.interfaces.ISceneEntity
import com.draratra.wiz.front.activities.usermgmt.selectionmode.TermOfUseActivity
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.CrashlyticsManager
import com.draratra.wiz.managers.RateUsManager
import com.draratra.wiz.utils.Environment
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import com.draratra.wiz.utils.log.DebugTopics
import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.log.logD
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.concurrent.TimeUnit

class Wiz : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    lateinit var context: Context

    /**
     * Null until the first activity is created, and again after that activity is destroyed while
     * still current. Example: A resumed, then B created, gives B; B destroyed gives null until A
     * resumes and is set again.
     */
    var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned first, because the companion helpers such as getString and resources read
        // application and would throw if called earlier.
        application = this
        context = applicationContext
        context.setTheme(R.style.TaoTheme)

        registerActivityLifecycleCallbacks(this)

        sSharedPreferences = getSharedPreferences("shared.prefs", Context.MODE_PRIVATE)

        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        CrashlyticsManager.instance.setup(this)

        Realm.init(this)
        // The schema version is the app's version code, so every upgrade raises it and opening the
        // default Realm runs WizRealmMigration from the stored version up to the new one.
        val config = RealmConfiguration.Builder()
                .compactOnLaunch()
                .schemaVersion(packageInfo.versionCode.toLong())
                .migration(WizRealmMigration())
                .build()
        Realm.setDefaultConfiguration(config)

        // Kept after the Realm setup above, so any default Realm these objects open uses the
        // configuration just set.
        initializeDaos()

        FacebookSdk.fullyInitialize()

        // Helpshift is only set up here when the terms screen is not needed; setUpHelpShift is
        // public so it can be run later.
        if (!TermOfUseActivity.needShowTerms()) {
            setUpHelpShift()
        }

        // Firebase and API strategies are always present; the log strategy below is added only in
        // the development, UAT and staging environments, never in production.
        analytic = AnalyticManager.newInstance(listOf<AnalyticStrategy>(FirebaseAnalyticStrategyImpl(this), APIAnalyticStrategyImpl()))
        if (Environment.curEnvironment == Environment.DEVELOPMENT || Environment.curEnvironment == Environment.UAT || Environment.curEnvironment == Environment.STAGING) {
            analytic.addStrategy(LogAnalyticStrategyImpl())
        }

        if (isChinaBuild) {
            registerWx()
        }

        setupWebSocketListening()

        // The stored code defaults to 0, so a first install also counts as a change. Example:
        // stored 0, current 120 sets the unzip flag to false and stores 120; the next launch with
        // 120 skips this block.
        val versionCode = packageInfo.versionCode.toLong()
        if (sSharedPreferences.getLong("last_version_code", 0) != versionCode) {
            sSharedPreferences.edit().putBoolean("local_icons_asset_has_been_unzipped", false).apply()
            sSharedPreferences.edit().putLong("last_version_code", versionCode).apply()
        }

        // Runs on every launch so a channel created by an earlier launch gets its name refreshed
        // from the current string resource.
        updateNotificationChannel()

        RateUsManager.setUp(context)

        // BLE errors delivered after disposal are only logged; anything else is rethrown
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            if (e is UndeliverableException && e.cause is BleException) {
                // Returning here swallows the error instead of letting it reach the default
                // handler.
                logD(DebugTopics.BluetoothPairing, e.message.toString())
                return@setErrorHandler
            }
            // Throwing from the global handler sends the error to the current thread's
            // uncaught-exception handler, which normally ends the process.
            throw RuntimeException("Unexpected Throwable in RxJavaPlugins error handler", e)
        }
    }

    /**
     * Creation and resume update currentActivity; destruction clears it if it is that activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    /**
     * The identity check stops a late destroy of an older activity from clearing a newer current
     * one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    /**
     * Resume also sets it, so returning to an earlier activity after a later one is destroyed
     * restores it as current.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    /**
     * Deliberately throws a RuntimeException.
     */
    fun forceCrash() {
        throw RuntimeException("This is a crash")
    }

    private fun setupWebSocketListening() {
        // Listening starts once right away, without waiting for the connectivity stream to report
        // a connection.
        WebPushListener.getInstance().startListening()

        // Only the last value in each 200 ms window passes the throttle, and only true values pass
        // the filter. Example: true, false within one window emits false, which is dropped, so no
        // restart happens; a single true restarts listening. Values arriving while downstream is
        // busy are dropped.
        ConnectivityTracker.rx_isConnectedToInternet
                .onBackpressureDrop()
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .filter { it }
                .subscribeWithErrorHandled { WebPushListener.getInstance().startListening() }
    }

    fun setUpHelpShift() {
        // Core.init must come before Core.install below.
        Core.init(Support.getInstance())

        val installConfig = InstallConfig.Builder()
                .setNotificationIcon(R.drawable.ic_launcher_notification_white)
                .setLargeNotificationIcon(R.mipmap.ic_launcher)
                .build()
        try {
            // Destructures the three keys in declaration order; the order must match the install
            // parameters domain, appId, apiKey.
            val (domain, appId, apiKey) = HelpshiftManager.getHelpShiftKeys()
            Core.install(this, domain, appId, apiKey, installConfig)
        } catch (e: InstallException) {
            logCrashlyticsException(e)
        }

        // The token arrives asynchronously; only the success path registers it, and a failed
        // lookup registers nothing.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult -> Core.registerDeviceToken(this, instanceIdResult.token) }
    }

    private fun registerWx() {
        // Production uses one app id and every other environment the other; the same id is passed
        // to both createWXAPI and registerApp, and the resulting API object is stored on
        // WXEntryActivity for later use.
        if (Environment.curEnvironment == Environment.PRODUCTION) {
            WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(applicationContext, "<wx-app-id-prod>", false)
            WXEntryActivity.wxApi.registerApp("<wx-app-id-prod>")
        } else {
            WXEntryActivity.wxApi = WXAPIFactory.createWXAPI(applicationContext, "<wx-app-id-dev>", false)
            WXEntryActivity.wxApi.registerApp("<wx-app-id-dev>")
        }
    }

    private fun updateNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26); older versions skip this
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // High importance lets alerts on this channel make sound and pop up; importance of an
            // existing channel is kept by the system, only its name is updated.
            val widgetAlertChannel = NotificationChannel("widget_alert_channel", getString(R.string.Notification_Channel_Widget_Alerts), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(widgetAlertChannel)
        }
    }

    companion object {
        private const val TAG = "Wiz"

        lateinit var sSharedPreferences: SharedPreferences
        lateinit var application: Wiz
        lateinit var homeDao: HomeDao
        lateinit var roomDao: RoomDao
        lateinit var groupDao: GroupDao
        lateinit var lightDao: LightDao
        lateinit var alarmDao: AlarmDao
        lateinit var sceneDao: SceneDao
        lateinit var iSceneDao: ISceneDao<ISceneEntity>
        lateinit var userDao: UserDao
        lateinit var invitationDao: InvitationDao
        lateinit var homeUserDao: HomeUserDao
        lateinit var externalAccountDao: ExternalAccountDao
        lateinit var colorSceneDao: ColorSceneDao
        lateinit var customWhiteSceneDao: CustomWhiteSceneDao
        lateinit var accessoryDao: AccessoryDao
        lateinit var rhythmDao: RhythmDao
        lateinit var rhythmLightPointsDao: RhythmLightPointsDao
        lateinit var momentDao: MomentDao
        lateinit var momentLightDao: MomentLightDao
        lateinit var momentGroupDao: MomentGroupDao
        lateinit var integrationDao: IntegrationDao
        lateinit var lightModelDao: LightModelDao
        lateinit var sensorConfigurationSectionsDao: SensorConfigurationSectionsDao
        lateinit var notificationDao: NotificationDao
        lateinit var howToVideoSectionDao: HowToVideoSectionDao
        lateinit var howToVideoDetailDao: HowToVideoDetailDao
        lateinit var eventActionDao: EventActionDao

        lateinit var analytic: AnalyticManager

        /**
         * Rebuilds every DAO field; calling it again replaces the previous instances, so callers
         * holding old references keep the old objects.
         */
        fun initializeDaos() {
            initializeStore()
            homeDao = HomeDao()
            roomDao = RoomDao()
            groupDao = GroupDao()
            lightDao = LightDao()
            alarmDao = AlarmDao()
            sceneDao = SceneDao()
            // The same object as sceneDao, exposed through the generic interface by an unchecked
            // cast that is not verified at runtime.
            iSceneDao = sceneDao as ISceneDao<ISceneEntity>
            userDao = UserDao()
            homeUserDao = HomeUserDao()
            invitationDao = InvitationDao()
            externalAccountDao = ExternalAccountDao()
            colorSceneDao = ColorSceneDao()
            customWhiteSceneDao = CustomWhiteSceneDao()
            accessoryDao = AccessoryDao()
            rhythmDao = RhythmDao()
            rhythmLightPointsDao = RhythmLightPointsDao()
            momentDao = MomentDao()
            momentLightDao = MomentLightDao()
            momentGroupDao = MomentGroupDao()
            integrationDao = IntegrationDao()
            // Runs after sceneDao is assigned and before the later DAOs; it feeds every scene type
            // except the unknown one.
            sceneDao.loadSceneTypes(WizSceneEntity.getAllScenesExceptUnknown())
            lightModelDao = LightModelDao()
            sensorConfigurationSectionsDao = SensorConfigurationSectionsDao()
            notificationDao = NotificationDao()
            howToVideoSectionDao = HowToVideoSectionDao()
            howToVideoDetailDao = HowToVideoDetailDao()
            eventActionDao = EventActionDao()
        }

        /**
         * Called only for its side effect of creating the Store singleton before any DAO is built.
         */
        fun initializeStore() {
            Store.getInstance()
        }

        /**
         * Deletes through 14 of the DAOs using the insertion thread id; scene, rhythm, accessory,
         * integration, light model, sensor configuration, how-to video, color scene and custom
         * white scene data are left in place.
         */
        fun clearDaos() {
            homeDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            roomDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            groupDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            lightDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            // Moment lights and moment groups are cleared before the moments themselves.
            momentLightDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            momentGroupDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            momentDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            alarmDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            userDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            homeUserDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            invitationDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            externalAccountDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            notificationDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
            eventActionDao.deleteAll(Store.Companion.RealmThread.Insertion.threadId)
        }


        fun getString(@StringRes stringRes: Int): String {
            return application.getString(stringRes)
        }

        fun getString(@StringRes stringRes: Int, vararg parameter: Any): String {
            return application.getString(stringRes, *parameter)
        }

        /**
         * With a single String argument Kotlin picks this overload over the vararg one, since
         * non-vararg candidates win resolution.
         */
        fun getString(@StringRes stringRes: Int, parameter: String): String {
            return application.getString(stringRes, parameter)
        }

        fun getText(@StringRes stringRes: Int): CharSequence {
            return application.getText(stringRes)
        }

        val resources: Resources
            get() = application.context.resources

        /**
         * Computed once on first read; a later change of the current environment is not reflected.
         */
        val isForDebugUsage: Boolean by lazy {
            Environment.curEnvironment != Environment.PRODUCTION
        }

        /**
         * Evaluated once on first access; onCreate reads it to decide whether to register the
         * WXAPIFactory API object.
         */
        val isChinaBuild: Boolean by lazy { "china" == "china" }
    }
}
