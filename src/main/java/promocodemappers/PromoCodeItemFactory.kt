package promocodemappers

import android.content.Context
import app.mainscreen.mapper.toItem
import app.promo2.DiscountAmount
import app.promo2.PersonalPromoCodeDiscountType
import promocodemodels.PromoCodeItem
import ru.sylalio.lanmenix.core.data.model.zendalin.PersonalPromoCode

/** A promo code's row, drawn as the promo code screens draw it (app.mainscreen.mapper.toItem). */
object PromoCodeItemFactory {
    fun create(code: PersonalPromoCode, isAvailable: Boolean, context: Context): PromoCodeItem =
        with(code) {
            app.promo2.PersonalPromoCode(
                code = this.code,
                id = id,
                status = status,
                title = title,
                description = description,
                dateFrom = dateFrom,
                dateTo = dateTo,
                used = used,
                usedDate = usedDate,
                discount = discount,
                imageIndex = imageIndex,
                discountAmount = DiscountAmount(
                    discountAmount.amount,
                    PersonalPromoCodeDiscountType.valueOf(discountAmount.type.name),
                ),
                isViewed = isViewed,
                loadTimestamp = loadTimestamp,
                badgeText = badgeText,
            )
        }.toItem(isAvailable, context)
}
