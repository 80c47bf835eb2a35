/*
 * Stand-in for the device identifier library (obfuscated name kept), which is not to be had here:
 * whether the device has an OAID service, taken as the makers whose phones ship one.
 */
package N1

import android.content.Context
import android.os.Build

object a_2 {
    private val oaidMakers = setOf("HUAWEI", "HONOR", "XIAOMI", "OPPO", "VIVO", "ONEPLUS", "MEIZU", "SAMSUNG", "LENOVO", "ZTE")

    @JvmStatic
    fun p(context: Context): Boolean = Build.MANUFACTURER.uppercase() in oaidMakers
}
