package favouritemodel

import ru.sylalio.lanmenix.core.data.model.RepoModel
import java.util.Date

/** A product marked as favourite (status true) or unmarked (false), with the time of the change. */
data class FavouriteItem(
    val id: Int,
    val name: String,
    val status: Boolean,
    val timestamp: Date = Date(),
) : RepoModel
