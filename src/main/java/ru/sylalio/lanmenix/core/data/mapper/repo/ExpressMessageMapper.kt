/*
 * Converts express messages in both directions between the stored Realm form and the repository
 * form. It copies the text, title, title colour, emoji and expiration date field for field.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.message.ExpressMessageRepo
import ru.sylalio.lanmenix.core.db.model.ExpressMessageRealm

class ExpressMessageMapper : RepoDbMapperFacade<ExpressMessageRepo, ExpressMessageRealm> {
    override fun map(entity: ExpressMessageRealm): ExpressMessageRepo {
        with(entity) {
            return ExpressMessageRepo(
                message = message,
                title = title,
                titleColor = titleColor,
                emoji = emoji,
                expirationDate = expirationDate,
            )
        }
    }

    /**
     * Returns a new Realm object on each call. The expiration date is copied as is, with no check
     * against the current time.
     */
    override fun mapDb(data: ExpressMessageRepo):
            ExpressMessageRealm = ExpressMessageRealm().also {
        it.message = data.message
        it.title = data.title
        it.titleColor = data.titleColor
        it.emoji = data.emoji
        it.expirationDate = data.expirationDate
    }
}
