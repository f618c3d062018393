package wr

/** The favourites, under the name the legacy screens' Koin lambdas import. */
typealias FavouritesDataSource = favourites.FavouritesDataSource
