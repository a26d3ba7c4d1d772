/*
 * Stand-in for the host's crash reporting service, which can't be had here: it keeps the reported
 * exceptions and logs them.
 */
package analytics

import com.brimeria.analytics.config.report.CrashReporter
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

object StandInCrashReporter : CrashReporter {
    val reported: MutableList<Throwable> = CopyOnWriteArrayList()

    override fun logException(throwable: Throwable) {
        reported += throwable
        Timber.e(throwable)
    }
}
