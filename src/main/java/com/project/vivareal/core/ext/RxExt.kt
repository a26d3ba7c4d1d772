/*
 * Helpers for RxJava streams: retry on HTTP 401, run work on the io scheduler while delivering
 * results on the Android main thread, collect disposables in a CompositeDisposable, and turn
 * errors into completion after logging them.
 */
package com.project.vivareal.core.ext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

fun <T> Observable<T>.autoRetry(times: Int): Observable<T> {
    // The retry count starts at 1, so times = 2 allows two resubscriptions, or three attempts in
    // all. Only a 401 HttpException triggers a retry; any other error passes straight through.
    return retry { count, error ->
        error is HttpException && error.code() == 401 && count <= times
    }
}

fun <T> Observable<T>.mainThreadSafe(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun <T> Single<T>.autoRetry(times: Int): Single<T> {
    // Goes through Observable to reuse the same retry rule, and singleOrError restores the
    // single-item contract.
    return this.toObservable().autoRetry(times).singleOrError()

}

fun <T> Single<T>.mainThreadSafe(): Single<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun Completable.mainThreadSafe(): Completable {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
}

fun Disposable.disposedBy(disposableBag: CompositeDisposable) {
    disposableBag.add(this)
}

fun Completable.onErrorCompleteLog(): Completable {
    // Logs the error and completes instead of propagating it
    return onErrorComplete { error ->
        error.printStackTrace()
        true
    }
}
