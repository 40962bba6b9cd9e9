/*
 * Checks that MultipleEventsCutter runs the first of two back-to-back events, drops the second,
 * and runs another after 350 ms.
 */
package com.obrabex.moviez.util

import org.junit.Assert.assertEquals
import org.junit.Test

class MultipleEventsCutterTest {
    @Test
    fun dropsASecondTapInsideItsWindow() {
        val cutter = MultipleEventsCutter.get()
        var runs = 0

        cutter.processEvent { runs++ }
        cutter.processEvent { runs++ }
        assertEquals(1, runs)

        Thread.sleep(350)
        cutter.processEvent { runs++ }
        assertEquals(2, runs)
    }
}
