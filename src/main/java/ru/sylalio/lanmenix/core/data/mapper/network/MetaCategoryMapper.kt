/*
 * Creates a database object for a meta category from its network form by copying id, name,
 * picture, parent id, sort and timestamp onto a new MetaCategoryRealm.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.db.model.MetaCategoryRealm
import ru.sylalio.lanmenix.core.network.dto.MetaCategoryApi

class MetaCategoryMapper : NetworkDbMapper<MetaCategoryApi, MetaCategoryRealm> {
    override fun mapDb(data: MetaCategoryApi): MetaCategoryRealm {
        return with(data) {
            // Values are copied exactly as received, with no empty-string defaulting of name or
            // picture, unlike MetaCategoryNetworkRepoMapper for the same network type.
            MetaCategoryRealm()
                .also {
                    it.id = id
                    it.name = name
                    it.picture = picture
                    it.parentId = parentId
                    it.sort = sort
                    it.timestamp = timestamp
                }
        }
    }
}
