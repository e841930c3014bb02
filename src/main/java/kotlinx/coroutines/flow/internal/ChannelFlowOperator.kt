/*
 * Adapts an upstream Flow to ChannelFlow, with subclasses supplying flowCollect as the single
 * place where upstream values are collected. The ProducerScope overload sends into the channel
 * through a SendingCollector. The FlowCollector overload skips the channel path when b is -3 and
 * the context allows it; otherwise it defers to super.a.
 */
package kotlinx.coroutines.flow.internal

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * Base class for [ChannelFlow] operators that collect an upstream [flow].
 */
abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int
) : ChannelFlow<T>(context, capacity) {
    /*
     * Collects the upstream flow into the given collector.
     */
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * Wrapping the scope in SendingCollector makes each value flowCollect emits go to the
     * producer's channel.
     */
    override suspend fun a(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    override suspend fun a(collector: FlowCollector<T>) {
        // Without a channel (capacity -3), collect directly when the context or its dispatcher stays the same
        if (b == -3) {
            val collectContext = coroutineContext
            val newContext = collectContext + a
            // Adding a changes nothing here, so collecting inline in the caller's coroutine needs
            // no context switch.
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            // Same interceptor means only non-dispatcher elements differ, so the collection can
            // stay on the current thread.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector are passed through as they are; any other
                // collector is wrapped with the caller's context.
                val downstream = if (collector !is SendingCollector && collector !is NopCollector)
                    UndispatchedContextCollector(collector, coroutineContext) else collector
                FingerprintManagerCompat.a(
                    newContext,
                    threadContextElements(newContext),
                    { value: FlowCollector<T> -> flowCollect(value) },
                    downstream
                )
                return
            }
        }
        // Reached when b is not -3 or the interceptor differs.
        super.a(collector)
    }

    /**
     * Prints as the upstream flow, an arrow, then the base description.
     */
    override fun toString(): String = "$flow -> ${super.toString()}"
}
