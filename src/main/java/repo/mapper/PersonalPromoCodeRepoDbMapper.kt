/*
 * Converts personal promo codes in both directions between PersonalPromoCodeDbModel and
 * PersonalPromoCode, so one class serves both reads and writes. toRepo tolerates a missing stored
 * discount amount by falling back to 0 and DEFAULT. toDb always writes a discount amount whose
 * type is the enum's value string. As a result, RUB and PERCENT survive a write-then-read round
 * trip through the same value strings the network mapper matches.
 */
package repo.mapper

import app.discount.DiscountAmountDbModel
import app.promo2.DiscountAmount
import app.promo2.PersonalPromoCode
import app.promo2.PersonalPromoCodeDiscountType
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel

class PersonalPromoCodeRepoDbMapper : RepoDbMapperFacade<RepoModel, DbModel> {

    fun toRepo(entity: PersonalPromoCodeDbModel): PersonalPromoCode {
        // A stored row may have no discountAmount. When it is null, amount becomes 0 and the when
        // below reaches its else branch, giving DEFAULT.
        val discountAmount = entity.discountAmount
        return PersonalPromoCode(
            code = entity.code,
            id = entity.id,
            status = entity.status,
            title = entity.title,
            description = entity.description,
            dateFrom = entity.dateFrom,
            dateTo = entity.dateTo,
            used = entity.used,
            usedDate = entity.usedDate,
            discount = entity.discount,
            imageIndex = entity.imageIndex,
            isViewed = entity.isViewed,
            loadTimestamp = entity.loadTimestamp,
            badgeText = entity.badgeText,
            discountAmount = DiscountAmount(
                amount = discountAmount?.amount ?: 0,
                type = when (discountAmount?.type) {
                    // Example: a stored type equal to PERCENT.value reads back as PERCENT, while
                    // null or any unmatched string reads back as DEFAULT.
                    PersonalPromoCodeDiscountType.RUB.value -> PersonalPromoCodeDiscountType.RUB
                    PersonalPromoCodeDiscountType.PERCENT.value -> PersonalPromoCodeDiscountType.PERCENT
                    else -> PersonalPromoCodeDiscountType.DEFAULT
                }
            )
        )
    }

    /**
     * Unlike the network mapper, this one writes imageIndex and isViewed, so their values set in
     * the repo model reach the database. The discount type is stored as its value string rather
     * than the enum.
     */
    fun toDb(data: PersonalPromoCode): PersonalPromoCodeDbModel {
        return PersonalPromoCodeDbModel(
            code = data.code,
            id = data.id,
            status = data.status,
            title = data.title,
            description = data.description,
            dateFrom = data.dateFrom,
            dateTo = data.dateTo,
            used = data.used,
            usedDate = data.usedDate,
            discount = data.discount,
            imageIndex = data.imageIndex,
            isViewed = data.isViewed,
            loadTimestamp = data.loadTimestamp,
            badgeText = data.badgeText,
            discountAmount = DiscountAmountDbModel(
                amount = data.discountAmount.amount,
                type = data.discountAmount.type.value
            )
        )
    }

    /**
     * Both overrides cast their argument, so passing the wrong model type in either direction
     * throws ClassCastException.
     */
    override fun map(model: DbModel): RepoModel = toRepo(model as PersonalPromoCodeDbModel)
    override fun mapDb(model: RepoModel): DbModel = toDb(model as PersonalPromoCode)
}
