package favouritesdomain

/** The favourites store that FavouriteStartupModule binds; no caller asks it for anything yet. */
interface FavouritesStore
