/*
 * MultipleEventsCutter.get() returns a fresh debouncer with its own timestamp; a call within 300
 * ms of the previous one is dropped.
 */
package com.obrabex.moviez.util

import kotlinx.datetime.Clock

fun MultipleEventsCutter.Companion.get(): MultipleEventsCutter = MultipleEventsCutterImpl()

private class MultipleEventsCutterImpl : MultipleEventsCutter {
    private var lastEventTimeMs: Long = 0

    @Suppress("MagicNumber")
    override fun processEvent(event: () -> Unit) {
        // Starting from 0, the first call always fires.
        if (getNow() - lastEventTimeMs >= 300L) {
            event.invoke()
        }
        // Updated on dropped calls too, so rapid repeats keep extending the quiet window.
        lastEventTimeMs = getNow()
    }

    private fun getNow(): Long = Clock.System.now().toEpochMilliseconds()
}
