/*
 * Builds embed URLs for a movie or a TV episode on a list of video hosts, and picks one host at
 * random on each call, either URL-encoded or as is.
 */
package com.obrabex.moviez.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Six hosts with identical paths, or the comma-separated origins of the setting moviez.video.hosts.
 * The list is never empty, so random() below never throws.
 */
fun movieUrls(movieId: String): List<String> {
    System.getProperty("moviez.video.hosts")?.let { hosts -> return hosts.split(',').map { "$it/embed/movie?tmdb=$movieId&autoplay=1" } }
    return listOf(
        "https://vidsrc.net/embed/movie?tmdb=${movieId}&autoplay=1",
        "https://vidsrcme.vidsrc.icu/embed/movie?tmdb=${movieId}&autoplay=1",
        "https://vidsrc.in/embed/movie?tmdb=${movieId}&autoplay=1",
        "https://vidsrc.me/embed/movie?tmdb=${movieId}&autoplay=1",
        "https://vidsrc.pm/embed/movie?tmdb=${movieId}&autoplay=1",
        "https://vidsrc.xyz/embed/movie?tmdb=${movieId}&autoplay=1",
    )
}

/**
 * Two calls for one movie may pick different hosts; the whole URL is encoded, so "/", "?" and "&"
 * become %2F, %3F and %26.
 */
fun getMovie(movieId: String): String =
    URLEncoder.encode(
        movieUrls(movieId).random(),
        StandardCharsets.UTF_8.toString()
    )

/**
 * This is a fresh random pick left unencoded, not a decoding of a getMovie result.
 */
fun getDecodedMovie(movieId: String): String = movieUrls(movieId).random()

/**
 * Season and episode go into the query unchecked, so 1399, 1, 2 gives
 * "...tmdb=1399&season=1&episode=2&autoplay=1".
 */
fun tvSeriesUrls(seriesId: Int, season: Int, episode: Int): List<String> {
    System.getProperty("moviez.video.hosts")?.let { hosts ->
        return hosts.split(',').map { "$it/embed/tv?tmdb=$seriesId&season=$season&episode=$episode&autoplay=1" }
    }
    return listOf(
        "https://vidsrcme.vidsrc.icu/embed/tv?tmdb=${seriesId}&season=${season}&episode=${episode}&autoplay=1",
        "https://vidsrc.net/embed/tv?tmdb=${seriesId}&season=${season}&episode=${episode}&autoplay=1",
        "https://vidsrc.in/embed/tv?tmdb=${seriesId}&season=${season}&episode=${episode}&autoplay=1",
        "https://vidsrc.me/embed/tv?tmdb=${seriesId}&season=${season}&episode=${episode}&autoplay=1",
        "https://vidsrc.pm/embed/tv?tmdb=${seriesId}&season=${season}&episode=${episode}&autoplay=1",
        "https://vidsrc.xyz/embed/tv?tmdb=${seriesId}&season=${season}&episode=${episode}&autoplay=1"
    )
}

/**
 * This applies the same random pick and encoding as getMovie.
 */
fun getTvSeries(seriesId: Int, season: Int, episode: Int): String =
    URLEncoder.encode(
        tvSeriesUrls(seriesId, season, episode).random(),
        StandardCharsets.UTF_8.toString()
    )

fun getDecodedTvSeries(seriesId: Int, season: Int, episode: Int): String =
    tvSeriesUrls(seriesId, season, episode).random()
