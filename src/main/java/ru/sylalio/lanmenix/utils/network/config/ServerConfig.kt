package ru.sylalio.lanmenix.utils.network.config

import kotlinx.serialization.Serializable

/**
 * Конфигурация сервера для переключения между окружениями.
 */

@Serializable
data class ServerConfig(
    val domain: String,
    val port: Int,
    val isEditable: Boolean = true
)
