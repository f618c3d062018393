/*
 * Maps a personal promo code DTO to its data model in one pass. Apart from the discount amount,
 * which is rebuilt as a new DiscountAmount, each field is passed through unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.zendalin.DiscountAmount
import ru.sylalio.lanmenix.core.data.model.zendalin.DiscountType
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode
import ru.sylalio.lanmenix.core.network.dto.zendalin.PersonalPromoCodeApi

/**
 * Turns a personal promo code DTO into the data model; the discount type string becomes an enum.
 */
class PersonalPromoCodeNetworkRepoMapper :
    NetworkRepoMapper<PersonalPromoCode, PersonalPromoCodeApi> {

    /**
     * Inside with(networkModel), each unqualified name on the right side reads the DTO's property,
     * so code = code copies the DTO's code into the model.
     */
    override fun map(networkModel: PersonalPromoCodeApi): PersonalPromoCode {
        return with(networkModel) {
            PersonalPromoCode(
                code = code,
                id = id,
                status = status,
                title = title,
                description = description,
                dateFrom = dateFrom,
                dateTo = dateTo,
                used = used,
                usedDate = usedDate,
                discount = discount,
                loadTimestamp = loadTimestamp,
                badgeText = badgeText,
                discountAmount = DiscountAmount(
                    amount = discountAmount.amount,
                    type = when (discountAmount.type) {
                        // The string is compared by exact equality with each enum's value, RUB
                        // first, then PERCENT. If the DTO sends PERCENT.value the result is
                        // PERCENT, and any string matching neither falls back to DEFAULT rather
                        // than failing.
                        DiscountType.RUB.value -> DiscountType.RUB
                        DiscountType.PERCENT.value -> DiscountType.PERCENT
                        else -> DiscountType.DEFAULT
                    }
                )
            )
        }
    }

}
