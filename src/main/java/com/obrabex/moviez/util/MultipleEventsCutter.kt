/*
 * Contract for running an event callback only when it is not a rapid repeat.
 */
package com.obrabex.moviez.util

interface MultipleEventsCutter {
    fun processEvent(event: () -> Unit)

    companion object
}
