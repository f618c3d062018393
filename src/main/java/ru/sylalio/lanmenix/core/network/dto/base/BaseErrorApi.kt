/*
 * Serializable error payload in which both code and message are nullable.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import kotlinx.serialization.Serializable

@Serializable
data class BaseErrorApi(
    override val code: Int?,
    override val message: String?
) : ErrorApi
