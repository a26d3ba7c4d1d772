package com.jalderex.scheduler.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

/** A view model with one state stream and the subscriptions that end with it. */
abstract class BaseViewModel<S : BaseState>(application: Application) : AndroidViewModel(application) {

    protected val disposables = CompositeDisposable()

    val state = MutableLiveData<S>()

    override fun onCleared() {
        // Every subscription added to disposables ends when the view model is cleared.
        disposables.clear()
        super.onCleared()
    }
}
