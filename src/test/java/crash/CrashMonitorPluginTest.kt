/*
 * Checks that init installs a crash handler that keeps a text report of an uncaught exception,
 * holding its class and message, and still passes the exception to the handler installed before
 * it. getLastCrash answers null before any crash and again after clearCrash.
 */
package crash

import io.flutter.embedding.engine.TestEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashMonitorPluginTest {
    @Test
    fun uncaughtExceptionLeavesReportAndReachesPreviousHandler() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val seen = mutableListOf<Throwable>()
        // Installed before init, so the plugin's handler must forward to it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen += e }
        try {
            val engine = TestEngine(CrashMonitorPlugin(), "com.wehqt.plugin.crash_monitor")
            assertNull(engine.call("getLastCrash").value)
            engine.call("init")
            val boom = IllegalStateException("disk full")
            // join waits for the throwing thread, so the handlers have run before the asserts.
            Thread { throw boom }.apply { start(); join() }

            assertEquals(listOf(boom), seen)
            val report = engine.call("getLastCrash").value as String
            assertTrue(report, "java.lang.IllegalStateException" in report && "disk full" in report)
            engine.call("clearCrash")
            assertNull(engine.call("getLastCrash").value)
        } finally {
            // Restores the process-wide default handler so later tests don't inherit this one.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
