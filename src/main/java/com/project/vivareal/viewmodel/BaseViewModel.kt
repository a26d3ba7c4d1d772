package com.project.vivareal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A view model with one state stream, starting at [initialState], and the subscriptions that end with it. */
abstract class BaseViewModel<S>(initialState: S) : ViewModel() {

    /**
     * Subclasses add their subscriptions here; onCleared disposes them when the view model ends.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Written only by subclasses; everything else reads it through state.
     */
    @Suppress("PropertyName")
    protected val _state = MutableLiveData(initialState)

    val state: LiveData<S> get() = _state

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
