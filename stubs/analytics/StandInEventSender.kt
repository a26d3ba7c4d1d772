/*
 * Stand-in for the outside analytics services' SDKs (AppsFlyer, Adjust, Google Analytics), which
 * can't be had here: one sender per service name, as the analytics SDK's config names them. Each
 * keeps the mapped events it receives, in order, and logs them.
 */
package analytics

import com.brimeria.analytics.domain.model.MappedEvent
import com.brimeria.analytics.domain.sender.EventSender
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList

class StandInEventSender(override val name: String) : EventSender {
    val received: MutableList<MappedEvent> = CopyOnWriteArrayList()

    override fun sendEvent(event: MappedEvent) {
        received += event
        Timber.tag(name).d("%s %s", event.eventName, event.parameters)
    }

    companion object {
        fun outsideServices(): List<StandInEventSender> =
            listOf("appsflyer", "adjust", "ga").map(::StandInEventSender)
    }
}
