/*
 * Passes one LiveData value to a wrapped observer, after which the wrapper removes itself. If the
 * owner is destroyed first, LiveData removes the wrapper and nothing is delivered.
 */
package com.renvonex.chat.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserveOnceObserver<T>(private val liveData: LiveData<T>, private val observer: Observer<T>) : Observer<T> {

    override fun onChanged(result: T) {
        observer.onChanged(result)
        liveData.removeObserver(this)
    }
}

/**
 * Observes until the first value arrives, then stops.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, ObserveOnceObserver(this, observer))
}
