package app.promo2

import app.obmedor.DateUtils2
import java.time.LocalDateTime
import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Defaults describe a blocked, viewed, unused code with no discount. status stays a raw label so
 * unknown values survive and are mapped only when read.
 */
data class PersonalPromoCode(
    val code: String = "",
    val id: Int = 0,
    val status: String = PromoStatus.BLOCKED.label,
    val title: String = "",
    val description: String = "",
    val dateFrom: String = "",
    val dateTo: String = "",
    val used: Boolean = false,
    val usedDate: String = "",
    val discount: Double = 0.0,
    val imageIndex: Int = 0,
    val discountAmount: DiscountAmount = DiscountAmount(),
    /**
     *  Данное поле отражает переменную отделенного промокода на непросмотренный и просмотренный.
     *  По дефолту промо и так просмотрено
     */
    val isViewed: Boolean = true,
    // A date when the item was loaded
    val loadTimestamp: Date = Date(),
    /** Текст бейджа */
    val badgeText: String = "",
) : RepoModel {

    /**
     * Parses the raw string on each call; the empty default goes to the parser unchanged.
     */
    fun getDateFromTime(): LocalDateTime = DateUtils2.parseDateTime(dateFrom)

    fun getDateToTime(): LocalDateTime = DateUtils2.parseDateTime(dateTo)

    // Процентная скидка в виде метки, например "-10%"; пустая строка вне диапазона (0, 100]
    val discountLabel: String
        get() = if (discount in 0.0..100.0 && discount > 0.0) "-${discount.toInt()}%" else ""


    /**
     * An unrecognised or differently cased status reads as BLOCKED.
     */
    val promoStatus
        get() = PromoStatus.fromLabel(this.status)
    /**
     * A code that has not started yet still counts as active.
     */
    val isActive: Boolean
        get() = (promoStatus == PromoStatus.ACTIVE || promoStatus == PromoStatus.YET_NOT_ACTIVE)
    /**
     * BLOCKED is neither active nor inactive, so both flags can be false together.
     */
    val isInactive: Boolean
        get() = (promoStatus == PromoStatus.ALREADY_NOT_ACTIVE || promoStatus == PromoStatus.USED)

    companion object {
    }
}
