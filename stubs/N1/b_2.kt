/*
 * Stand-in for the device identifier library (obfuscated name kept), which is not to be had here: it
 * reads the Android id and the IMEI from the system, and stands in for the device's OAID service.
 */
package N1

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.UUID

object b_2 {
    private var application: Application? = null

    /** Registers the Application. */
    @JvmStatic
    fun e(application: Application?) {
        this.application = application
    }

    /** The device's Android id, or "" when it has none. */
    @JvmStatic
    fun b(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** The IMEI where the telephony service gives one to this app, else "". */
    @JvmStatic
    fun c(context: Context): String {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }
        return try {
            context.getSystemService(TelephonyManager::class.java)?.imei.orEmpty()
        } catch (e: SecurityException) {
            ""
        }
    }

    /** The OAID: the stand-in service derives one stable id from the device's Android id. */
    @JvmStatic
    fun d(context: Context): String = UUID.nameUUIDFromBytes("oaid:${b(context)}".toByteArray()).toString()
}
