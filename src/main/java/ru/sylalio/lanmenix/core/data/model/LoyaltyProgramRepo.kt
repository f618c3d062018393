/*
 * Serializable loyalty program record with no defaults, so every field is required when decoded.
 */
package ru.sylalio.lanmenix.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyProgramRepo(
    val program: String,
    val code: String,
    val title: String,
    val limit: Int,
    val price: Double
) : RepoModel
