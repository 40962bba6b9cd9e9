package com.obrabex.moviez.featureMovies.data.remote.repository

import javax.inject.Inject

/** Home's handle on Firebase; it holds nothing yet. */
class FirebaseRepository @Inject constructor()
