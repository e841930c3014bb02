/*
 * Holds two optional fixed-size thread pools that are started, replaced and stopped independently,
 * every method locking the instance's monitor, which is reentrant so the nested calls do not
 * block. Starting a pool first shuts down and discards the existing one, so a restart never leaves
 * the old pool running.
 */
package com.renvonex.chat.im.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ExecutorServiceFactory {
    /**
     * Null until started and again after shutdown, so callers must check it before submitting
     * work.
     */
    var primaryExecutor: ExecutorService? = null
        private set
    var secondaryExecutor: ExecutorService? = null
        private set

    @Synchronized
    fun startPrimaryExecutor(threadNum: Int) {
        // shutdownNow interrupts the old pool's running tasks and drops its queued ones.
        shutdownPrimaryExecutor()
        primaryExecutor = Executors.newFixedThreadPool(threadNum)
    }

    @Synchronized
    fun startSecondaryExecutor(threadNum: Int) {
        shutdownSecondaryExecutor()
        secondaryExecutor = Executors.newFixedThreadPool(threadNum)
    }

    fun shutdownSecondaryExecutor() {
        synchronized(this) {
            if (secondaryExecutor != null) {
                try {
                    secondaryExecutor!!.shutdownNow()
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // Cleared in finally so that even a failing shutdownNow leaves the field null
                    // for the next start.
                    secondaryExecutor = null
                }
            }
        }
    }

    @Synchronized
    fun resetPrimaryExecutor() {
        startPrimaryExecutor(1)
    }

    @Synchronized
    fun initSecondaryExecutor() {
        startSecondaryExecutor(1)
    }

    @Synchronized
    fun shutdownAll() {
        shutdownPrimaryExecutor()
        shutdownSecondaryExecutor()
    }

    fun shutdownPrimaryExecutor() {
        synchronized(this) {
            if (primaryExecutor != null) {
                try {
                    primaryExecutor!!.shutdownNow()
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    primaryExecutor = null
                }
            }
        }
    }
}
