/*
 * Robolectric shadow of androidx.multidex.MultiDexApplication (the base of the app's Application):
 * points the app at the running host stand-ins (Hosts.pointAt) in attachBaseContext, that is before
 * the Application's onCreate builds its network clients and reads the server address. Start the
 * stand-ins first (Hosts.startAll, e.g. in @BeforeClass), then run with
 * @Config(shadows = [HostsAtStart::class]). It extends ShadowApplication, which it stands in for on
 * MultiDexApplication objects. It also lets Retrofit see the Android host it runs on (Retrofit picks its
 * platform from the VM name, "Dalvik" on a device), so that, as on a device, the app's Retrofit
 * callbacks run on the main thread.
 */
package stubs

import android.content.Context
import androidx.multidex.MultiDexApplication
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@Implements(MultiDexApplication::class)
class HostsAtStart : ShadowApplication() {
    @RealObject
    lateinit var application: MultiDexApplication

    @Implementation
    protected fun attachBaseContext(base: Context) {
        reflector(ApplicationReflector::class.java, application).attachBaseContext(base)
        if (Hosts.cloud != null) Hosts.pointAt(base)
        androidRetrofit()
    }

    /** Initialises Retrofit's Platform (once per sandbox) while the VM name reads as on a device. */
    private fun androidRetrofit() {
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
    }

    @ForType(MultiDexApplication::class)
    interface ApplicationReflector {
        @Direct
        fun attachBaseContext(base: Context)
    }
}
