package app.order.repo

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Another person who receives the order: name and phone (kept in preferences between checkouts). */
@Serializable
data class RecipientModel(
    val name: String = "",
    val phone: String = "",
) : RepoModel
