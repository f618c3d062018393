/*
 * Serializable page of items with count, limit and offset; the default instance is an empty list
 * with zeros.
 */
package ru.sylalio.lanmenix.core.data.model.common

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class PaginatedData<T>(
    val data: List<T> = mutableListOf(),
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0
) : RepoModel
