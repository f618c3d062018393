/*
 * Converts analogue analytics records in both directions between the stored Realm form and the
 * repository form, carrying only the id and timestamp.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.AnalogueAnalyticsRepo
import ru.sylalio.lanmenix.core.db.model.AnalogueAnalyticsRealm

class AnalogueAnalyticsMapper : RepoDbMapperFacade<AnalogueAnalyticsRepo, AnalogueAnalyticsRealm> {
    override fun map(entity: AnalogueAnalyticsRealm): AnalogueAnalyticsRepo {
        with(entity) {
            return AnalogueAnalyticsRepo(
                id = id,
                timestamp = timestamp,
            )
        }
    }

    /**
     * Builds a new Realm object on every call rather than reusing one, so the caller decides how
     * it is saved.
     */
    override fun mapDb(data: AnalogueAnalyticsRepo): AnalogueAnalyticsRealm {
        return AnalogueAnalyticsRealm().also {
            it.id = data.id
            it.timestamp = data.timestamp
        }
    }
}
