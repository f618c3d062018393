/*
 * Serializable ad placement and its organization details; all six fields must be present when
 * decoding.
 */
package app.recommendation2

import kotlinx.serialization.Serializable

@Serializable
data class AdvPlacement(
    val alias: String,
    val value: String,
    val organization: String,
    val token: String,
    val organizationSite: String,
    val inn: String
)
