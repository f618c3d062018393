/*
 * Maps a personal promo code in both directions between its Realm object and the PersonalPromoCode
 * model. Every field is copied unchanged except the nested discount amount. That amount is stored
 * as a separate DiscountAmountRealm whose type is kept in its value form and converted back to a
 * DiscountType on read.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.zendalin.DiscountAmount
import ru.sylalio.lanmenix.core.data.model.zendalin.DiscountType
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode
import ru.sylalio.lanmenix.core.db.model.DiscountAmountRealm
import ru.sylalio.lanmenix.core.db.model.PersonalPromoCodeRealm

class PersonalPromoCodeRepoMapper : RepoDbMapperFacade<PersonalPromoCode, PersonalPromoCodeRealm> {
    /**
     * The constructor arguments are positional, so their order must match PersonalPromoCode's
     * parameter list exactly; swapping two fields of the same type would still compile.
     */
    override fun map(entity: PersonalPromoCodeRealm) = with(entity) {
        PersonalPromoCode(
            code,
            id,
            status,
            title,
            description,
            dateFrom,
            dateTo,
            used,
            usedDate,
            discount,
            imageIndex,
            DiscountAmount(
                discountAmount?.amount ?: 0,
                when (discountAmount?.type) {
                    DiscountType.RUB.value -> DiscountType.RUB
                    DiscountType.PERCENT.value -> DiscountType.PERCENT
                    else -> DiscountType.DEFAULT
                }
            ),
            isViewed,
            loadTimestamp,
            badgeText
        )
    }

    override fun mapDb(data: PersonalPromoCode) = PersonalPromoCodeRealm().apply {
        code = data.code
        id = data.id
        status = data.status
        title = data.title
        description = data.description
        dateFrom = data.dateFrom
        dateTo = data.dateTo
        used = data.used
        usedDate = data.usedDate
        discount = data.discount
        imageIndex = data.imageIndex
        isViewed = data.isViewed
        loadTimestamp = data.loadTimestamp
        badgeText = data.badgeText
        // Always writes a new nested object, storing the type as its value. RUB and PERCENT
        // therefore read back as the same types through the when in map.
        discountAmount = DiscountAmountRealm().also {
            it.amount = data.discountAmount.amount
            it.type = data.discountAmount.type.value
        }
    }
}
