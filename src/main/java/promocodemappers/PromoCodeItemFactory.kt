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
        code.toPromo2().toItem(isAvailable, context)
}

/** One promo code in two models: app.promo2's is the one the repository (installment.datasource.PromoRepositoryImpl) loads and keeps. */
fun PersonalPromoCode.toPromo2(): app.promo2.PersonalPromoCode =
    app.promo2.PersonalPromoCode(
        code, id, status, title, description, dateFrom, dateTo, used, usedDate, discount, imageIndex,
        DiscountAmount(discountAmount.amount, PersonalPromoCodeDiscountType.valueOf(discountAmount.type.name)),
        isViewed, loadTimestamp, badgeText,
    )

/** The repository's promo code in the model the fragment-era promo code screens read. */
fun app.promo2.PersonalPromoCode.toZendaLin(): PersonalPromoCode =
    PersonalPromoCode(
        code, id, status, title, description, dateFrom, dateTo, used, usedDate, discount, imageIndex,
        ru.sylalio.lanmenix.core.data.model.zendalin.DiscountAmount(
            discountAmount.amount,
            ru.sylalio.lanmenix.core.data.model.zendalin.DiscountType.valueOf(discountAmount.type.name),
        ),
        isViewed, loadTimestamp, badgeText,
    )
