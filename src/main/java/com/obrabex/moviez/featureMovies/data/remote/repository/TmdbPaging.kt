package com.obrabex.moviez.featureMovies.data.remote.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.obrabex.moviez.featureAuthentication.data.dataStore.PrefsDataStore
import com.obrabex.moviez.util.Constants
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The TMDB key arrives with the app's metadata, which Home asks for while its lists start paging,
 * so a request waits for the key before it gives up.
 */
internal suspend fun PrefsDataStore.tmdbToken(): String =
    withTimeoutOrNull(20_000) { getTMDBApiToken().first { it.isNotEmpty() } }
        ?: throw IOException("No TMDB key yet")

/** Pages a TMDB list from page 1; [load] answers a page's items and the total page count. */
class TmdbPagingSource<T : Any>(
    private val load: suspend (page: Int) -> Pair<List<T>, Int>,
) : PagingSource<Int, T>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            val (items, totalPages) = load(page)
            LoadResult.Page(items, if (page > 1) page - 1 else null, if (page < totalPages) page + 1 else null)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: retrofit2.HttpException) {
            LoadResult.Error(e)
        } catch (e: kotlinx.serialization.SerializationException) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = state.anchorPosition?.let {
        state.closestPageToPosition(it)?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) }
    }
}

/**
 * Placeholders stay off: the lists read every loaded item as present.
 */
internal fun <T : Any> tmdbPager(
    prefsDataStore: PrefsDataStore,
    load: suspend (token: String, page: Int) -> Pair<List<T>, Int>,
): Flow<PagingData<T>> =
    Pager(PagingConfig(pageSize = Constants.MOVIES_PER_PAGE, enablePlaceholders = false)) {
        TmdbPagingSource { page -> load(prefsDataStore.tmdbToken(), page) }
    }.flow
