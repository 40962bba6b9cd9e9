package com.obrabex.moviez.util

import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/** A click that drops a second tap coming too soon after the first (see MultipleEventsCutter). */
fun Modifier.clickableSingle(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier = composed {
    val cutter = remember { MultipleEventsCutter.get() }
    clickable(enabled = enabled, onClickLabel = onClickLabel, role = role) { cutter.processEvent(onClick) }
}
