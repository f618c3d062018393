package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Every field is required during decoding; active reports whether the service is available to the
 * user.
 */
@Serializable
data class MainServiceRepo(
    val name: String, // Читаемое название услуги
    val description: String, // Детальное описание услуги
    val img: String, // Ссылка на картинку
    val active: Boolean // Доступность услуги пользователю
) : RepoModel // Сервис основной
