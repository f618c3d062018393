package app.promo2

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * data may hold elements of mixed types and nulls. The counts are stored separately, and nothing
 * ties them to data.size or to each other.
 */
data class PromoList(
        /** Элементы списка */
        val data: MutableList<Any?> = mutableListOf(),
        /** Количество АКТИВНЫХ промокодов */
        val countActive: Int = 0,
        /** Количество всех промокодов, включая неактивные */
        val count: Int = 0
) : RepoModel {
}
