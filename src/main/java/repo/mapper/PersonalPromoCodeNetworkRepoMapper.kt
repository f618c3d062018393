/*
 * Maps a personal promo code from the network into the repo PersonalPromoCode. Plain fields are
 * copied, and the discount amount is rebuilt with its type string turned into
 * PersonalPromoCodeDiscountType. imageIndex and isViewed are not supplied here, so they take the
 * defaults declared by PersonalPromoCode. The db mapper is the only place shown that fills them.
 */
package repo.mapper

import app.promo2.DiscountAmount
import app.promo2.PersonalPromoCode
import app.promo2.PersonalPromoCodeDiscountType
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.branonex.dto.promocode.PersonalPromoCodeApi

class PersonalPromoCodeNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * discountAmount is dereferenced directly, so it must be present on the network model, unlike
     * the nullable handling in the db mapper.
     */
    fun toRepo(networkModel: PersonalPromoCodeApi): PersonalPromoCode =
        PersonalPromoCode(
            code = networkModel.code,
            id = networkModel.id,
            status = networkModel.status,
            title = networkModel.title,
            description = networkModel.description,
            dateFrom = networkModel.dateFrom,
            dateTo = networkModel.dateTo,
            used = networkModel.used,
            usedDate = networkModel.usedDate,
            discount = networkModel.discount,
            loadTimestamp = networkModel.loadTimestamp,
            badgeText = networkModel.badgeText,
            discountAmount = DiscountAmount(
                amount = networkModel.discountAmount.amount,
                type = when (networkModel.discountAmount.type) {
                    // The raw type string is compared with the value strings of RUB and PERCENT.
                    // Any string matching neither falls through to DEFAULT, so unrecognised
                    // discount types never throw.
                    PersonalPromoCodeDiscountType.RUB.value -> PersonalPromoCodeDiscountType.RUB
                    PersonalPromoCodeDiscountType.PERCENT.value -> PersonalPromoCodeDiscountType.PERCENT
                    else -> PersonalPromoCodeDiscountType.DEFAULT
                }
            )
        )

    override fun map(model: NetworkModel): RepoModel = toRepo(model as PersonalPromoCodeApi)
}
