/*
 * Creates a CategoryRealm from a CategoryApi to save categories locally, setting eight fields on a
 * new instance. The field set matches what CategoriesDbMapper reads back, so a field added here
 * must be added there too.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.model.CategoryRealm
import ru.sylalio.lanmenix.core.network.dto.CategoryApi

class CategoriesMapper : NetworkDbMapper<CategoryApi, CategoryRealm> {
    override fun mapDb(data: CategoryApi): CategoryRealm = CategoryRealm().apply {
        id = data.id
        parentId = data.parentId
        name = data.name
        subcategories = data.subcategories
        adultsOnly = data.adultsOnly
        sort = data.sort
        timestamp = data.timestamp
        offersCount = data.offersCount
    }
}
