/*
 * Renders the episodes tab of a TV series screen: a season dropdown above a scrollable list of the
 * chosen season's episodes, highest episode number first. EpisodeScreen derives season labels and
 * the filtered episodes from TvSeriesUiState inside a LaunchedEffect, then hands the labels to
 * EpisodeDropDown and each episode to EpisodeItem. The selected season is not stored here; a pick
 * closes the menu and reports the label upward through onSeasonSelected, and the re-run of the
 * effect depends on a later uiState carrying a changed selectedSeason or allEpisodes. Only the
 * menu's open flag is local state.
 */
package com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.tabScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obrabex.moviez.featureMovies.data.remote.dtos.episodes.Episode
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard
import com.obrabex.moviez.featureMovies.presentation.singleTvSeriesScreen.TvSeriesUiState
import com.obrabex.moviez.util.clickableSingle

@Composable
fun EpisodeScreen(
    uiState: TvSeriesUiState,
    onSeasonSelected: (String) -> Unit = {},
    onEpisodeClick: (Int) -> Unit = {},
    onDownloadClick: (Int) -> Unit = {}
) {
    // A set, so each re-run of the effect can add the labels again without creating duplicates.
    val seasonList = remember { mutableStateSetOf<String>() }
    // Rebuilt by the effect on every run: cleared, then refilled from allEpisodes.
    val episodeList = remember { mutableStateSetOf<Episode>() }

    //Calculate Seasons and Episodes of the current season
    LaunchedEffect(key1 = uiState.selectedSeason, key2 = uiState.allEpisodes) {
        println("Seasons count ${uiState.allSeasons}")
        // Labels are numbered from 1: allSeasons = 3 adds "Season 1", "Season 2" and "Season 3",
        // and allSeasons = 0 adds none.
        repeat(uiState.allSeasons) { seasonList.add("Season ${it + 1}") }
        // Clearing before addAll makes a season switch replace the list rather than merge into it;
        // with selectedSeason = 2, only episodes whose seasonNumber is 2 remain.
        episodeList.clear()
        episodeList.addAll(
            uiState.allEpisodes.filter { it.seasonNumber == uiState.selectedSeason }
        )
    }
    // Open or closed state of the season menu, kept local because no other part of the screen
    // reads it.
    var seasonIsExpanded by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
    ) {
        Column(modifier = Modifier.padding(0.dp)) {
            Spacer(modifier = Modifier.size(16.dp))
            // The shown value is built from uiState.selectedSeason, not from seasonList. The
            // options are the set's iteration order reversed. onSeasonSelected receives the whole
            // label, such as "Season 2", not a number.
            EpisodeDropDown(
                modifier = Modifier.fillMaxWidth(),
                value = "Season ${uiState.selectedSeason}",
                isExpanded = seasonIsExpanded,
                onExpandedChange = { seasonIsExpanded = it },
                onDismissRequest = { seasonIsExpanded = false },
                onOptionClicked = {
                    seasonIsExpanded = false
                    onSeasonSelected(it)
                },
                options = seasonList.reversed().toList()
            )
            // Episodes are sorted ascending by episodeNumber and then reversed, so numbers 1, 3, 2
            // are shown as 3, 2, 1. A click reports the episodeNumber, not the list position.
            LazyColumn(
                content = {
                    items(items = episodeList.toList().sortedBy { it.episodeNumber }.reversed()) {
                        EpisodeItem(
                            episode = it,
                            onDownloadClick = onDownloadClick,
                            onClick = { onEpisodeClick(it.episodeNumber) }
                        )
                    }
                }
            )
        }
    }
}

/**
 * Stateless: the caller owns isExpanded and must close the menu itself through onDismissRequest or
 * onOptionClicked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EpisodeDropDown(
    modifier: Modifier = Modifier,
    value: String = "Season 1",
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit = {},
    onDismissRequest: () -> Unit,
    options: List<String> = emptyList(),
    onOptionClicked: (String) -> Unit
) {
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier
    ) {
        // The field is read-only and ignores edits, so it only shows the current value. menuAnchor
        // positions the menu against this field. The transparent indicator colors remove the
        // underline in both the focused and the unfocused state.
        TextField(
            value = value,
            onValueChange = {},
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth(),
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded)
            },
            shape = RoundedCornerShape(4.dp),
            colors = ExposedDropdownMenuDefaults.textFieldColors(
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        // Each item passes its own label string to onOptionClicked. Nothing in this composable
        // collapses the menu after a pick.
        ExposedDropdownMenu(
            expanded = isExpanded,
            onDismissRequest = onDismissRequest,
            content = {
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(text = option) },
                        onClick = { onOptionClicked(option) }
                    )
                }
            }
        )
    }
}

/**
 * When isClickable is false, the row gets only the padding: there is no click handler and no
 * fillMaxWidth.
 */
@Composable
fun EpisodeItem(
    modifier: Modifier = Modifier,
    episode: Episode,
    isClickable: Boolean = true,
    onClick: () -> Unit = {},
    onDownloadClick: (Int) -> Unit
) {
    Row(
        modifier = if (isClickable) {
            modifier
                .clickableSingle(
                    onClick = { onClick() }
                )
                .fillMaxWidth()
                .padding(8.dp)
        } else
            modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image URL is made by appending episode.stillPath to a fixed image base path, with no
        // check for an empty or null path.
        MovieCard(
            modifier = Modifier
                .width(70.dp)
                .height(90.dp),
            imageUrl = "https://image.tmdb.org/t/p/w500/${episode.stillPath}",
            false,
            0.dp
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.fillMaxHeight()) {
            Text(
                text = "Episode ${episode.episodeNumber}",
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(8.dp))
            // airDate is inserted exactly as it comes from the episode, without any formatting.
            Text(
                text = "Aired on: ${episode.airDate}",
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only the episode number is passed on, so the caller must work out which season it
            // belongs to. The button stays active even when the row itself is not clickable.
            OutlinedButton(
                onClick = { onDownloadClick(episode.episodeNumber) },
                modifier = Modifier
                    .height(36.dp),
                shape = RoundedCornerShape(0.dp)
            ) {
                Text(text = "Download")
            }
        }
    }
}
