/*
 * Shows a movie poster card in Compose, with an image loaded from a URL filling a column. The
 * caller's modifier sizes the outer box. The inner column fills that box, clips it to rounded
 * corners and paints the theme's secondary container colour behind the image.
 */
package com.obrabex.moviez.featureMovies.presentation.sharedComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.obrabex.moviez.util.clickableSingle

/**
 * A corner radius of 0.dp gives square corners.
 */
@Composable
fun MovieCard(modifier: Modifier = Modifier,
              imageUrl: String = "",
              isClickable: Boolean = true,
              cornerRadius: Dp = 0.dp,
              onClick: () -> Unit = {},
) {

    // ImageRequest.Builder needs a Context, which can only be read from LocalContext inside
    // composition.
    val context = LocalContext.current

    // Only the clickable card reacts to taps; both share the same clipped background.
    val cardModifier = when {
        isClickable -> {
            Modifier
                .clickableSingle { onClick() }
                .fillMaxSize()
                .clip(RoundedCornerShape(cornerRadius))
                .background(MaterialTheme.colorScheme.secondaryContainer)
        }
        else -> {
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(cornerRadius))
                .background(MaterialTheme.colorScheme.secondaryContainer)
        }
    }

    // Because the caller's modifier sits on the outer Box, its padding or size stays outside the
    // clip and background.
    Box(modifier = modifier, ) {
        Column(
            modifier = cardModifier
        ) {
            // Crop scales the image to cover the whole card and trims the overflow, and the 500 ms
            // crossfade fades it in over the background colour.
            AsyncImage(
                ImageRequest.Builder(context).data(imageUrl)
                    .crossfade(500).build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

        }
    }


}
