/*
 * Serializable express message model whose title colour and expiration date map to snake_case
 * serial names.
 */
package ru.sylalio.lanmenix.core.data.model.message

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import java.util.Date

/**
 * The Date field needs a contextual serializer registered at runtime, or serialization fails.
 */
@Serializable
data class ExpressMessageRepo(
    val message: String,
    val title: String,
    @SerialName("title_color") val titleColor: String,
    val emoji: String,
    @SerialName("expiration_date") @Contextual val expirationDate: Date
) : RepoModel
