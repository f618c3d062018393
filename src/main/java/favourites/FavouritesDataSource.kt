package favourites

import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource

/** The favourites as the legacy product card asks them: whether an offer is a favourite, and marking it. */
interface FavouritesDataSource {
    fun isFavourite(id: Int): Boolean

    suspend fun setFavourite(source: EventSource, id: Int, name: String, isFavourite: Boolean)
}
