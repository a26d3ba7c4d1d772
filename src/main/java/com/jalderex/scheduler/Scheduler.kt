package com.jalderex.scheduler

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import com.jalderex.scheduler.data.model.ScheduleConfig
import com.jalderex.scheduler.data.model.User
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.domain.ScheduleDomain
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.appointment.ui.AppointmentFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Entry point of the scheduler: the host sets the user, attaches the appointments screen to one of
 * its containers and receives the view, touch and error events through [handler].
 */
object Scheduler {

    interface SchedulerListener {
        fun onViewEvent(properties: EventProperties.View)

        fun onTouchEvent(properties: EventProperties.Touch)

        /** Hosts that don't show errors themselves leave this to the screens (a snackbar). */
        fun onError(message: String, callback: (() -> Unit)?) = Unit
    }

    /**
     * Every attach replaces it, so only the last listener is held.
     */
    var handler: SchedulerListener? = null

    var user: User? = null
        private set

    var config: ScheduleConfig? = null
        private set

    /** The backend the screens talk to; tests may set their own. */
    var domain: ScheduleContract.Domain by lazyDomain()

    fun setUser(user: User) {
        this.user = user
    }

    fun setup(config: ScheduleConfig) {
        this.config = config
    }

    /**
     * Throws until setup has run. The rentals scheduler screens get their config through this.
     */
    fun requireConfig(): ScheduleConfig =
        config ?: throw IllegalStateException("Scheduler.setup must be called before the rentals scheduler is shown")

    fun attach(fragmentManager: FragmentManager, @IdRes containerId: Int, listener: SchedulerListener) {
        // The listener is set before the fragment is committed. commitNow adds the fragment before
        // attach returns.
        handler = listener
        fragmentManager.beginTransaction()
            .replace(containerId, AppointmentFragment())
            .commitNow()
    }

    /**
     * Built from Koin on the first read and then kept. A value that is set replaces it and is
     * never rebuilt.
     */
    private fun lazyDomain() = object : ReadWriteProperty<Any?, ScheduleContract.Domain> {
        private var value: ScheduleContract.Domain? = null
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            value ?: ScheduleDomain.fromKoin().also { value = it }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ScheduleContract.Domain) {
            this.value = value
        }
    }
}
