/*
 * Shows the app's media downloads as a Compose screen. DownloadScreen collects the view model's
 * downloads state and passes the list to DownloadScreenContent. DownloadScreenContent splits the
 * list into in-progress and completed groups and draws each entry with DownloadItem. A delete
 * request travels up from an item's dropdown menu as a download id and reaches the view model's
 * onDelete. Tapping a completed entry starts OfflineVideoPlayerActivity with the entry's title and
 * media URL. Each DownloadItem keeps its own menu-open flag and animates its progress bar from a
 * 0–100 percentage.
 */
package com.obrabex.moviez.featureMovies.presentation.downloads

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.exoplayer.offline.Download
import com.obrabex.moviez.MainActivity
import com.obrabex.moviez.featureMovies.presentation.sharedComponents.MovieCard
import com.obrabex.moviez.watch.OfflineVideoPlayerActivity

@Composable
fun DownloadScreen(
    onBackClicked: () -> Unit,
    model: DownloadScreenViewModel = hiltViewModel(),
    onFilmClicked: (filmName: String, mediaUrl: String) -> Unit
) {

    // collectAsState subscribes to the view model's downloads, so each new list recomposes the
    // screen.
    val downloadedMedia = model.downloads.collectAsState().value

    val context = LocalContext.current
    // The safe cast gives null when the hosting context is not MainActivity.
    val activity = context as? MainActivity

    DownloadScreenContent(
        onBackClicked = onBackClicked,
        downloads = downloadedMedia,
        onFilmClicked = { name, mediaUrl ->
            val intent = Intent(activity, OfflineVideoPlayerActivity::class.java)
            intent.putExtra("mediaUrl", mediaUrl)
            intent.putExtra("filmName", name)
            activity?.startActivity(intent)
        },
        onDeleteClicked = model::onDelete
    )
}

/**
 * Stateless rendering of the downloads list: it only reads the list it is given and reports clicks
 * through the callbacks.
 */
@Composable
fun DownloadScreenContent(
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit,
    downloads: List<DownloadInfo> = emptyList(),
    onFilmClicked: (filmName: String, mediaUrl: String) -> Unit,
    onDeleteClicked: (downloadId: String) -> Unit = {}
) {

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow only calls onBackClicked and leaves navigation to the caller.
                IconButton(
                    onClick = onBackClicked,
                    content = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.ArrowBack,
                            contentDescription = "arrow back icon"
                        )
                    }
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = "Downloads",
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )
            }
        },
        content = { paddingValues ->

            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
            ) {

                // Both the headers and the rows live in one LazyColumn, so the whole list scrolls
                // together under the fixed top bar.
                Spacer(modifier = Modifier.height(16.dp))

                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

                    // Every state other than STATE_COMPLETED counts as in progress, so queued,
                    // stopped, failed and removing downloads are grouped together. With an empty
                    // list both flags are false and no header is drawn.
                    val hasProcessingDownloads = downloads.any { it.state != Download.STATE_COMPLETED }
                    val hasCompletedDownloads = downloads.any { it.state == Download.STATE_COMPLETED }

                    if (hasProcessingDownloads) {
                        item {
                            Text(
                                text = "In progress",
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }

                    // In-progress rows keep the order of the incoming list, with no sorting.
                    val inProgressDownloads = downloads.filter { it.state != Download.STATE_COMPLETED }
                    items(inProgressDownloads) { download ->
                        DownloadItem(
                            download = download,
                            onDeleteClicked = { downloadInfo -> onDeleteClicked(downloadInfo.id) }
                        )
                    }

                    if (hasCompletedDownloads) {
                        item {
                            Text(
                                text = "Completed",
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }

                    // Completed rows are sorted by title, so for example "Alien" comes before
                    // "Brave" whatever order they finished in.
                    val completedDownloads = downloads.filter { it.state == Download.STATE_COMPLETED }.sortedBy { it.title }
                    items(completedDownloads) { download ->
                        DownloadItem(
                            modifier = Modifier.clickable { onFilmClicked(download.title, download.mediaUrl) },
                            download = download,
                            onDeleteClicked = { onDeleteClicked(download.id) }
                        )
                    }
                }
            }
        }
    )
}

/**
 * One download row: a poster, the title with an overflow menu for removal, a status label and,
 * until the download completes, a percentage and a progress bar.
 */
@Composable
fun DownloadItem(
    modifier: Modifier = Modifier,
    download: DownloadInfo,
    onDeleteClicked: (DownloadInfo) -> Unit = {}
) {
    // The remembered flag controls only this row's dropdown menu, and it starts closed.
    var expanded by remember {
        mutableStateOf(false)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // download.progress is a percentage, and the indicator needs a fraction: 42.5 becomes
        // 0.425. animateFloatAsState eases the value between updates so the bar does not jump.
        val progress by animateFloatAsState(targetValue = (download.progress / 100))
        // download.image is appended to a fixed image base URL at w500 size.
        val image = "https://image.tmdb.org/t/p/w500/${download.image}"
        // Maps the media3 Download state constants to labels, and any value not listed falls back
        // to "Unknown".
        val status = when(download.state) {
            Download.STATE_QUEUED -> "Queued"
            Download.STATE_STOPPED -> "Stopped"
            Download.STATE_DOWNLOADING -> "Downloading"
            Download.STATE_COMPLETED -> "Download Complete"
            Download.STATE_FAILED -> "Failed"
            Download.STATE_REMOVING -> "Deleting"
            Download.STATE_RESTARTING -> "Restarting"
            else -> "Unknown"
        }

        // The poster is a fixed 70 by 90 dp and is not clickable itself, so a tap on it reaches
        // the row's own clickable modifier.
        MovieCard(
            modifier = Modifier
                .width(70.dp)
                .height(90.dp),
            imageUrl = image,
            isClickable = false,
            0.dp
        )

        Spacer(modifier = Modifier.width(10.dp))

        Column(
            modifier = Modifier.fillMaxHeight()
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The title takes 0.7 of the remaining width, which leaves room for the menu
                // button, and is cut to two lines with an ellipsis.
                Text(
                    modifier = Modifier.weight(0.7f),
                    text = download.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Normal)
                )

                // The Box anchors the dropdown menu to the menu button so it opens next to it.
                Box() {
                    // Pressing the button only opens the menu, and removal needs a second tap on
                    // "Remove".
                    IconButton(
                        onClick = {expanded = true},
                        content = {
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = "delete icon"
                            )
                        }
                    )

                    // A tap outside the menu or a back press closes it without deleting.
                    DropdownMenu(
                        expanded = expanded,
                        onDismissRequest = {
                            expanded = false
                        }
                    ) {
                        // The click handler closes the menu before it calls onDeleteClicked, so
                        // the menu does not stay open while the removal runs.
                        DropdownMenuItem(
                            text = {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        imageVector = Icons.Default.Delete,
                                        contentDescription = "delete icon"
                                    )

                                    Spacer(modifier = Modifier.width(15.dp))

                                    Text(
                                        text = "Remove",
                                        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
                                    )
                                }

                            },
                            onClick = {
                                expanded = false
                                onDeleteClicked(download)
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The status text is always shown, including "Download Complete" for finished items.
            Text(
                text = status,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Normal)
            )

            // The percentage is the animated fraction times 100, truncated by toInt, so 0.425
            // shows "42 %". It fades out once the state reaches STATE_COMPLETED.
            AnimatedVisibility(visible = download.state != Download.STATE_COMPLETED) {
                Text(
                    text = "${(progress * 100).toInt() } %",
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground)
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The lambda form of progress reads the animated value each time the bar draws, and
            // the bar hides under the same completed-state rule as the percentage.
            AnimatedVisibility(visible = download.state != Download.STATE_COMPLETED) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    progress = { progress }
                )
            }
        }
    }
}
