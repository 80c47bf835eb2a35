/*
 * Writes an uncaught exception as a text report to a fixed file in the app's private files
 * directory, then hands the exception to the handler that was the default before.
 * uncaughtException calls formatReport and then saveReport before delegating. The companion
 * functions find the same file by name, so a later process can read or delete the report.
 */
package crash

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashHandler(private val appContext: Context) : Thread.UncaughtExceptionHandler {
    /**
     * Read at construction, before the plugin installs this instance, so it holds the previously
     * installed handler, or null if there was none.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val fileName = "last_crash.log"
    private val crashFile = File(appContext.filesDir, fileName)

    fun formatReport(e: Throwable): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return synchronized(sdf) {
            """
                Time: ${sdf.format(Date())}
                Device: ${Build.MANUFACTURER} ${Build.MODEL} (SDK ${Build.VERSION.SDK_INT})
                Exception: ${e.javaClass.name}
                Message: ${e.message}
                StackTrace:
                ${Log.getStackTraceString(e)}
            """.trimIndent()
        }
    }

    fun saveReport(report: String) {
        try {
            // writeText replaces any earlier content, so only the most recent crash is kept.
            crashFile.writeText(report)
        } catch (e: IOException) {
            Log.e("CrashHandler", "Failed to write crash info to file", e)
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            val report = formatReport(ex)
            saveReport(report)
        } catch (e: Exception) {
            Log.e("CrashHandler", "Failed to save crash info", e)
        }
        // Runs after the save attempt even when that attempt failed, so the previous handler still
        // sees every exception.
        defaultHandler?.uncaughtException(thread, ex)
    }

    companion object {
        fun readCrashFile(context: Context): String? {
            // Must match fileName in the instance, because both sides locate the report only by
            // this name.
            val crashFile = File(context.filesDir, "last_crash.log")
            return try {
                if (crashFile.exists()) {
                    crashFile.readText()
                } else {
                    null
                }
            } catch (e: IOException) {
                Log.e("CrashHandler", "Failed to read crash info from file", e)
                null
            }
        }

        fun deleteCrashFile(context: Context){
            try {
                val crashFile = File(context.filesDir, "last_crash.log")
                crashFile.delete()
            } catch (e: IOException) {
                Log.e("CrashHandler", "Failed to delete crash file", e)
            }
        }
    }
}
