/*
 * Retrofit description of the TMDB v3 endpoints the app reads: multi-search, paged movie and TV
 * lists, and, per title, details, similar titles, credits and season episodes. Each method is a
 * suspend call relative to the base URL AppModule configures, and the JSON body is decoded into
 * the DTO named as its return type; a non-2xx response is thrown as Retrofit's HttpException.
 */
package com.obrabex.moviez.featureMovies.data.remote

import com.obrabex.moviez.featureMovies.data.remote.dtos.MoviesResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.TvSeriesResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.credits.CreditResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.episodes.SeasonResponse
import com.obrabex.moviez.featureMovies.data.remote.dtos.searchResponse.SearchResponse
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleMovie.SingleMovieResponseDto
import com.obrabex.moviez.featureMovies.data.remote.dtos.singleTvSeries.SingleTvSeriesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * TMDB v3. Every call carries the API key that the app's backend hands out; Retrofit takes path
 * parameters before query ones.
 */
interface TMDBApi {
    /**
     * search/multi returns movies, series and people in one result list; page defaults to 1, the
     * first page.
     */
    @GET("search/multi")
    suspend fun searchMovie(
        @Query("api_key") token: String,
        @Query("query") query: String,
        @Query("page") page: Int = 1,
    ): SearchResponse

    /**
     * List endpoints take a 1-based page; with TMDB's 20 results per page, page 3 covers results
     * 41 to 60.
     */
    @GET("movie/popular")
    suspend fun getPopularMovies(@Query("api_key") token: String, @Query("page") page: Int): MoviesResponseDto

    @GET("movie/top_rated")
    suspend fun getTopRatedMovies(@Query("api_key") token: String, @Query("page") page: Int): MoviesResponseDto

    /**
     * Both trending calls use the weekly window set by the "week" path segment.
     */
    @GET("trending/movie/week")
    suspend fun getTrendingMovies(@Query("api_key") token: String, @Query("page") page: Int): MoviesResponseDto

    @GET("movie/now_playing")
    suspend fun getLatestMovies(@Query("api_key") token: String, @Query("page") page: Int): MoviesResponseDto

    @GET("tv/popular")
    suspend fun getPopularTvSeries(@Query("api_key") token: String, @Query("page") page: Int): TvSeriesResponseDto

    @GET("trending/tv/week")
    suspend fun getTrendingTvSeries(@Query("api_key") token: String, @Query("page") page: Int): TvSeriesResponseDto

    @GET("tv/on_the_air")
    suspend fun getLatestTvSeries(@Query("api_key") token: String, @Query("page") page: Int): TvSeriesResponseDto

    /**
     * The id fills the path: id 550 requests movie/550 with the key as a query parameter.
     */
    @GET("movie/{id}")
    suspend fun getMovieDetails(@Path("id") id: Int, @Query("api_key") token: String): SingleMovieResponseDto

    /**
     * The similar-title calls send no page parameter, so only TMDB's first page comes back.
     */
    @GET("movie/{id}/similar")
    suspend fun getRelatedMovies(@Path("id") id: Int, @Query("api_key") token: String): MoviesResponseDto

    @GET("movie/{id}/credits")
    suspend fun getMovieCredits(@Path("id") id: Int, @Query("api_key") token: String): CreditResponseDto

    @GET("tv/{id}")
    suspend fun getTvSeriesDetails(@Path("id") id: Int, @Query("api_key") token: String): SingleTvSeriesResponse

    /**
     * Both path parameters are required: season 1 of series 42 requests tv/42/season/1.
     */
    @GET("tv/{id}/season/{season}")
    suspend fun getSeasonEpisodes(
        @Path("id") id: Int,
        @Path("season") season: Int,
        @Query("api_key") token: String,
    ): SeasonResponse

    @GET("tv/{id}/similar")
    suspend fun getRelatedTvSeries(@Path("id") id: Int, @Query("api_key") token: String): TvSeriesResponseDto

    /**
     * Series credits decode into the same CreditResponseDto as movie credits.
     */
    @GET("tv/{id}/credits")
    suspend fun getTvSeriesCredits(@Path("id") id: Int, @Query("api_key") token: String): CreditResponseDto
}
