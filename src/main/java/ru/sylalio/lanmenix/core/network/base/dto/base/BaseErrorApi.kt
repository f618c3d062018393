/*
 * Serializable error body whose code and message may both be null.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import kotlinx.serialization.Serializable

@Serializable
data class BaseErrorApi(
    override val code: Int?,
    override val message: String?
) : ErrorApi
