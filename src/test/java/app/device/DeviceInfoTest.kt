/*
 * Checks under Robolectric that DeviceInfo returns identifiers seeded into the shadowed framework:
 * the Android ID from secure settings, the IMEI through the telephony service once phone-state
 * permission is granted, an OAID that depends on the build manufacturer, and the user agent taken
 * from the http.agent system property.
 */
package app.device

import android.Manifest
import android.provider.Settings
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    @Test
    fun readsTheDeviceIdentifiers() {
        val app = RuntimeEnvironment.getApplication()
        // initSdk runs before anything is seeded, so these asserts expect each getter to read its
        // value when it is called.
        val info = DeviceInfo(app).apply { initSdk() }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setImei("356938035643809")
        // The Android runtime sets http.agent; the JVM here may not.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; sdk_gphone64_x86_64 Build/AP3A.240905.015)")
        }

        assertEquals("a1b2c3d4", info.getAndroidId())
        assertEquals("356938035643809", info.getImei())
        // The OAID is empty under the default shadow manufacturer and non-empty once ShadowBuild
        // reports another one, so its result depends on Build.MANUFACTURER.
        assertEquals("", info.getOaid())
        ShadowBuild.setManufacturer("Xiaomi")
        assertTrue(info.getOaid().isNotEmpty())
        assertEquals(System.getProperty("http.agent"), info.getUserAgent())
    }
}
