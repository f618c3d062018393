package ru.sylalio.lanmenix.core.data.model

/**
 * Представление "Ссылки документов на экране оформления".
 *
 * @property linkId - идентификатор ссылки.
 * @property linkName - Название ссылки.
 * @property linkUrl - текстовый URL ссылки.
 */
data class CheckoutLegalLinkRepo(
    val linkId: String = "",
    val linkName: String = "",
    val linkUrl: String = "",
) : RepoModel
