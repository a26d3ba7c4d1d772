/*
 * Gives an activity one view model, built by reflection from the application and Scheduler.domain,
 * and redraws the screen from that view model's state. onCreate runs onInitData, then onInitViews,
 * then gets the view model and observes it, so those two hooks must not touch viewModel yet.
 * onViewModelCreated runs only on a fresh start.
 */
package com.jalderex.scheduler.base

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.domain.ScheduleContract

/**
 * An activity with one view model of [viewModelClass] (built with the application and the
 * scheduler's domain) whose states are drawn by [render].
 */
abstract class BaseViewModelActivity<VM : BaseViewModel<S>, S : BaseState>(
    private val viewModelClass: Class<VM>
) : AppCompatActivity() {

    /**
     * Set in onCreate after onInitData and onInitViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitData()
        onInitViews()
        // ViewModelProvider keeps the same instance across configuration changes, so the factory
        // runs only when none exists yet.
        viewModel = ViewModelProvider(this, schedulerViewModelFactory(application))[viewModelClass]
        viewModel.state.observe(this) { render(it) }
        // Skipped when the activity is recreated with saved state.
        if (savedInstanceState == null) onViewModelCreated()
    }

    abstract fun onViewModelCreated()

    abstract fun onInitData()

    abstract fun onInitViews()

    abstract fun render(state: S)

    /**
     * Throws IllegalArgumentException when the extra is missing or null. The cast is unchecked, so
     * a value of the wrong type fails where the caller uses it.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    protected fun <T> requiredExtra(key: String): T =
        intent.extras?.get(key) as T? ?: throw IllegalArgumentException("Missing extra $key")
}

/** Builds the scheduler's view models, which all take (Application, ScheduleContract.Domain). */
fun schedulerViewModelFactory(application: Application) = object : ViewModelProvider.Factory {
    // Every view model built here must declare a constructor (Application,
    // ScheduleContract.Domain), otherwise NoSuchMethodException. isAccessible lets a non-public
    // constructor be used.
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getDeclaredConstructor(Application::class.java, ScheduleContract.Domain::class.java)
            .apply { isAccessible = true }
            .newInstance(application, Scheduler.domain)
}
