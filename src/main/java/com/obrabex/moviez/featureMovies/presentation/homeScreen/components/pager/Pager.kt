/*
 * Shrinks each pager page as it moves away from the settled position by setting scale on a
 * graphics layer, computed from the pager's current page, its scroll fraction and this page's
 * index.
 */
package com.obrabex.moviez.featureMovies.presentation.homeScreen.components.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import kotlin.math.abs

fun Modifier.pagerAnimation(
    pagerState: PagerState,
    thisPageIndex: Int
): Modifier = then(graphicsLayer {
    // Signed distance of this page from the current scroll position, limited to one page
    val pageOffset = ((pagerState.currentPage - thisPageIndex) + pagerState.currentPageOffsetFraction).coerceIn(-1f..1f)
    cameraDistance = 4 * density
    rotationY = lerp(
        start = 0f,
        stop = 0f,
        fraction = pageOffset
    )

    // A centered page (offset 0) gets scale 1, a page one full page away gets 0.7, and halfway
    // (offset ±0.5) gives 0.85.
    val scale = lerp(
        start = 0.7f,
        stop = 1f,
        fraction = 1f - abs(pageOffset).coerceIn(0f, 1f)
    )

    scaleX = scale
    scaleY = scale
})
