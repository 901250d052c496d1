/*
 * Builds and hands out Retrofit service proxies for the app's web APIs through one process-wide
 * ServiceGenerator. Its constructor prepares four Retrofit builders: two on the main API URL with
 * the API request interceptor (one adding an RxJava 2 call adapter), one on the OAuth URL with the
 * OAuth interceptor, and one on the status URL. The first three get OkHttp clients from
 * getOkHttpClient with certificate pinning, a shared response cache, timeouts and the token
 * authenticator, while the status client gets none of these. Every property getter builds a
 * Retrofit from its builder and creates the requested interface on each access.
 */
package com.draratra.wiz.communication.webservicemgmt

import android.content.Context
import android.os.Build
import com.google.gson.GsonBuilder
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.webservicemgmt.api.v2.Tls12SocketFactory
import com.draratra.wiz.communication.webservicemgmt.authentication.authenticator.TokenAuthenticator
import com.draratra.wiz.communication.webservicemgmt.authentication.interceptor.APIResRequestInterceptor
import com.draratra.wiz.communication.webservicemgmt.authentication.interceptor.OAuthRequestInterceptor
import com.draratra.wiz.communication.webservicemgmt.client.AlarmGroupRestClient
import com.draratra.wiz.communication.webservicemgmt.client.AlarmRestClient
import com.draratra.wiz.communication.webservicemgmt.client.CaptchaRestClient
import com.draratra.wiz.communication.webservicemgmt.client.GroupRestClient
import com.draratra.wiz.communication.webservicemgmt.client.HomeRestClient
import com.draratra.wiz.communication.webservicemgmt.client.IntegrationRestClient
import com.draratra.wiz.communication.webservicemgmt.client.LightModelRestClient
import com.draratra.wiz.communication.webservicemgmt.client.LightRestClient
import com.draratra.wiz.communication.webservicemgmt.client.MomentRestClient
import com.draratra.wiz.communication.webservicemgmt.client.NotificationRestClient
import com.draratra.wiz.communication.webservicemgmt.client.PowerConsumptionRestClient
import com.draratra.wiz.communication.webservicemgmt.client.RhythmsRestClient
import com.draratra.wiz.communication.webservicemgmt.client.RoomRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.AccessoryRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.AuthenticationClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.BlePairingEncryptionRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.ExternalAccountRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.HomeUserRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.InvitationRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.StatusRestClient
import com.draratra.wiz.communication.webservicemgmt.client.v2.UserRestClient
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.log.logCrashlyticsException
import java.io.File
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reachable only through getInstance; the private constructor does all setup, so recreateInstance
 * re-reads the URLs, Wiz.isForDebugUsage and the application context.
 */
class ServiceGenerator private constructor() {

    /**
     * The three timeouts are read as seconds through timeoutUnit and are applied only to clients
     * made by getOkHttpClient; the status client keeps OkHttp's defaults.
     */
    private val CONNECT_TIMEOUT = NetworkConstants.WEB.CONNECT_TIMEOUT
    private val timeoutUnit = TimeUnit.SECONDS
    private val READ_TIMEOUT = NetworkConstants.WEB.READ_TIMEOUT
    private val WRITE_TIMEOUT = NetworkConstants.WEB.WRITE_TIMEOUT
    /**
     * One factory instance is shared by the Rx REST builder and the status builder.
     */
    private val rxJavaFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()
    /**
     * Builders are kept instead of built Retrofit objects; createService calls build() on them for
     * every service requested.
     */
    private val mRestAdapterBuilder: Retrofit.Builder
    private val mRestAdapterBuilderRx: Retrofit.Builder
    private val mAuthAdapterBuilder: Retrofit.Builder
    private val mStatusAdapterBuilderRx: Retrofit.Builder


    companion object {
        // Declared before instance, whose clients set it while the companion initialises.
        private var sharedCache: Cache? = null

        /**
         * Created eagerly when the companion initialises, so the first getInstance call pays for
         * building the three pinned clients.
         */
        private var instance: ServiceGenerator = ServiceGenerator()

        @Synchronized
        fun getInstance(): ServiceGenerator {
            return instance
        }

        @Synchronized
        fun recreateInstance(){
            // sharedCache is left untouched, so the new clients reuse the existing Cache object;
            // code still holding the old instance keeps using its clients.
            instance = ServiceGenerator()
        }
    }

    init {
        // Listing modifiers replaces Gson's default exclusion, so transient and static are named
        // again next to protected; only builders given this gson skip protected fields, while the
        // auth builder uses a default Gson.
        val gson = GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.PROTECTED, Modifier.STATIC).create()

        // With no call adapter factory, interfaces created here must use Retrofit's built-in
        // return types such as Call.
        mRestAdapterBuilder = Retrofit.Builder()
            .baseUrl(NetworkConstants.WEB.BASE_API_URL)
            .client(getOkHttpClient(Wiz.application.context, listOf(APIResRequestInterceptor())))
            .addConverterFactory(GsonConverterFactory.create(gson))

        mRestAdapterBuilderRx = Retrofit.Builder()
            .baseUrl(NetworkConstants.WEB.BASE_API_URL)
            .client(getOkHttpClient(Wiz.application.context, listOf(APIResRequestInterceptor())))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(rxJavaFactory)

        mAuthAdapterBuilder = Retrofit.Builder()
            .baseUrl(NetworkConstants.WEB.BASE_OAUTH_URL)
            .client(getOkHttpClient(Wiz.application.context, listOf(OAuthRequestInterceptor())))
            .addConverterFactory(GsonConverterFactory.create())

        // getSTATUS_URL() is read once per instance; a changed value takes effect only after
        // recreateInstance.
        val statusBuilder = Retrofit.Builder()
            .baseUrl(NetworkConstants.WEB.getSTATUS_URL())

        // Bare builder: no pinner, cache, custom timeouts, authenticator or request interceptors
        // are added here.
        val statusBuilders = OkHttpClient.Builder()

        if (Wiz.isForDebugUsage) {
            val interceptStatus = HttpLoggingInterceptor()
            interceptStatus.level = HttpLoggingInterceptor.Level.BODY
            statusBuilders.addInterceptor(interceptStatus)
        }

        mStatusAdapterBuilderRx = statusBuilder
            .client(statusBuilders.enableTLS12OnPreLollipop().build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(rxJavaFactory)
    }

    private fun <S> createService(serviceClass: Class<S>): S {
        return createService(mRestAdapterBuilder, serviceClass)
    }

    private fun <S> createServiceRx(serviceClass: Class<S>): S {
        return createService(mRestAdapterBuilderRx, serviceClass)
    }

    private fun <S> createAuthService(serviceClass: Class<S>): S {
        return createService(mAuthAdapterBuilder, serviceClass)
    }

    /**
     * Each call builds a new Retrofit, so every getter access below allocates a fresh Retrofit and
     * proxy; callers that keep the returned service avoid repeating that work.
     */
    private fun <S> createService(restAdapterBuilder: Retrofit.Builder, serviceClass: Class<S>): S {
        val adapter = restAdapterBuilder
            .build()
        return adapter.create(serviceClass)
    }

    private fun <S> createStatusService(serviceClass: Class<S>): S {
        return createService(mStatusAdapterBuilderRx, serviceClass)
    }

    /**
     * Getters without the Rx suffix use mRestAdapterBuilder and those with it use
     * mRestAdapterBuilderRx; the same interface, for example LightRestClient, can be obtained both
     * ways.
     */
    internal val lightTaoAPI: LightRestClient
        get() = createService(LightRestClient::class.java)

    internal val lightTaoAPIRx: LightRestClient
        get() = createServiceRx(LightRestClient::class.java)

    internal val groupTaoAPI: GroupRestClient
        get() = createService(GroupRestClient::class.java)

    internal val homeUserTaoAPI: HomeUserRestClient
        get() = createService(HomeUserRestClient::class.java)

    internal val alarmTaoAPI: AlarmRestClient
        get() = createService(AlarmRestClient::class.java)

    internal val alarmGroupTaoAPI: AlarmGroupRestClient
        get() = createService(AlarmGroupRestClient::class.java)

    internal val homeTaoAPI: HomeRestClient
        get() = createService(HomeRestClient::class.java)

    internal val homeTaoAPIRx: HomeRestClient
        get() = createServiceRx(HomeRestClient::class.java)

    internal val invitationTaoAPI: InvitationRestClient
        get() = createService(InvitationRestClient::class.java)

    internal val roomTaoAPI: RoomRestClient
        get() = createService(RoomRestClient::class.java)

    internal val roomTaoAPIRx: RoomRestClient
        get() = createServiceRx(RoomRestClient::class.java)

    internal val userTaoAPI: UserRestClient
        get() = createService(UserRestClient::class.java)

    internal val externalAccountTaoAPI: ExternalAccountRestClient
        get() = createService(ExternalAccountRestClient::class.java)

    internal val momentTaoAPI: MomentRestClient
        get() = createService(MomentRestClient::class.java)

    internal val lightModelTaoAPIRx: LightModelRestClient
        get() = createServiceRx(LightModelRestClient::class.java)

    internal val blePairingEncryptionTaoAPI: BlePairingEncryptionRestClient
        get() = createService(BlePairingEncryptionRestClient::class.java)


    internal val blePairingEncryptionTaoAPIRx: BlePairingEncryptionRestClient
        get() = createServiceRx(BlePairingEncryptionRestClient::class.java)

    internal val accessoryAPIRx: AccessoryRestClient
        get() = createServiceRx(AccessoryRestClient::class.java)

    /**
     * The only getter on the OAuth builder.
     */
    internal val authTaoAPI: AuthenticationClient
        get() = createAuthService(AuthenticationClient::class.java)

    internal val integrationAPIRx: IntegrationRestClient
        get() = createServiceRx(IntegrationRestClient::class.java)


    internal val rhythmsAPIRx: RhythmsRestClient
        get() = createServiceRx(RhythmsRestClient::class.java)

    /**
     * The only getter on the status builder, so its requests carry no pinning, cache or token
     * authenticator.
     */
    internal val statusAPIRx: StatusRestClient
        get() = createStatusService(StatusRestClient::class.java)

    internal val powerConsumptionAPIRx: PowerConsumptionRestClient
        get() = createServiceRx(PowerConsumptionRestClient::class.java)

    internal val notificationsRestAPIRx: NotificationRestClient
        get() = createServiceRx(NotificationRestClient::class.java)

    internal val captchaAPIRx: CaptchaRestClient
        get() = createServiceRx(CaptchaRestClient::class.java)


    private fun getOkHttpClient(context: Context, interceptors: List<Interceptor>): OkHttpClient {
        // Created on every call but added only in debug builds; BODY logs headers and bodies.
        val httpClient = HttpLoggingInterceptor()
        httpClient.level = HttpLoggingInterceptor.Level.BODY

        val builder = OkHttpClient.Builder()

        // OkHttp checks these pins only for hosts matching the pattern, where the wildcard covers
        // one subdomain level, and accepts a connection when any of the three hashes appears in
        // the certificate chain; other hosts are not pinned.
        val certificatePinner: CertificatePinner = CertificatePinner.Builder()
            .add("*.vendor.example",
                NetworkConstants.WEB.ROOTCERT_DST_X3_HASH)
            .add("*.vendor.example",
                NetworkConstants.WEB.ROOTCERT_SELF_SIGNED_X1_HASH)
            .add("*.vendor.example",
                NetworkConstants.WEB.BASE_LOCAL_CERT_INTERMEDIATE_SHA256_HASH
            )
            .build()

        builder.certificatePinner(certificatePinner)

        // Caller interceptors go first, so the debug logger added after them sees each request as
        // they changed it.
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }

        if (Wiz.isForDebugUsage) {
            builder.addInterceptor(httpClient)
        }

        // context.cacheDir is nullable; without it the client is built with no cache.
        var cacheDir: File? = context.cacheDir
        if (cacheDir != null) {
            cacheDir = File(cacheDir, "HttpResponseCache")
            // The first client built creates the Cache with a 1024-byte maximum and stores it;
            // later clients, including those of a recreated instance, reuse that object, so only
            // one Cache works on the directory.
            builder.cache(sharedCache ?: Cache(cacheDir, 1024).also { sharedCache = it })
        }


        builder.connectTimeout(CONNECT_TIMEOUT, timeoutUnit)
        builder.readTimeout(READ_TIMEOUT, timeoutUnit)
        builder.writeTimeout(WRITE_TIMEOUT, timeoutUnit)
        // TokenAuthenticator is consulted by OkHttp when a response asks for authentication, such
        // as a 401, for each client built here.
        builder.authenticator(TokenAuthenticator)

        return builder.enableTLS12OnPreLollipop().build()
    }

    private fun OkHttpClient.Builder.enableTLS12OnPreLollipop(): OkHttpClient.Builder {
        // The range is inclusive, from API 16 up to and including 21; on other versions the
        // builder comes back unchanged.
        if (Build.VERSION.SDK_INT in 16..21) {
            try {
                val sc = SSLContext.getInstance("TLSv1.2")
                // Null arguments make the context use the platform default key managers, trust
                // managers and random source.
                sc.init(null, null, null)
                sslSocketFactory(Tls12SocketFactory(sc.socketFactory))

                val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .build()

                // The TLS 1.2-only spec is listed first, then COMPATIBLE_TLS; CLEARTEXT keeps
                // plain http URLs allowed.
                val specs: MutableList<ConnectionSpec> = ArrayList()
                specs.add(cs)
                specs.add(ConnectionSpec.COMPATIBLE_TLS)
                specs.add(ConnectionSpec.CLEARTEXT)

                connectionSpecs(specs)
            } catch (exc: Exception) {
                // Any failure is only logged and the builder is returned as it stands, which can
                // leave the socket factory set without the connection specs.
                logCrashlyticsException(exc)
            }

        }
        // Returns the same builder so the call can chain straight into build().
        return this
    }
}
