package promo

import app.promo2.Promo
import ru.sylalio.lanmenix.core.data.model.promo.PromoStatus

/** Whether the promotion runs today, is still to come or has ended. */
internal fun Promo.status(): PromoStatus = getPromoStatusByDate()

/** The picture at the top of the promotion's page: its detail picture, else its banner. */
internal val Promo.imageUrl: String get() = detailImgUrl.ifEmpty { bannerUrl }
