/*
 * Serializable RepoModel of an id, a date and a price; the date's serializer is looked up
 * contextually, so the format must have one registered.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class ShelfLifeRepo(
    val id: Int,
    @Contextual val date: Date,
    val price: Double
) : RepoModel
