package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * All fields lack defaults, so decoding fails when any key, including limit or price, is absent
 * from the JSON.
 */
@Serializable
data class LoyaltyProgramRepo(
    val program: String, // ID программы бонуса
    val code: String,
    val title: String, // Текст
    val limit: Int, // Ограничение на кол-во бонусов
    val price: Double, // Цена
): RepoModel
