package favouritesdata

import favouritesdomain.FavouritesStore

/** FavouritesStore as FavouriteStartupModule builds it. */
class FavouritesStoreImpl : FavouritesStore
