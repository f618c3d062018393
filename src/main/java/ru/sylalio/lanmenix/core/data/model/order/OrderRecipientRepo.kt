/*
 * Holds an order recipient's name and phone, both serializable and both defaulting to empty
 * strings.
 */
package ru.sylalio.lanmenix.core.data.model.order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class OrderRecipientRepo(
    val recipientName: String = "",
    val recipientPhone: String = "",
) : RepoModel
