/*
 * Maps personal promo codes to view data and fills the dates line with a localized sentence picked
 * by status. Active, expired and used codes look at the end date. Codes not yet active look at the
 * start date. Other statuses get an empty line.
 */
package app.mainscreen.mapper

import android.content.Context
import app.format.DateFormatUtils
import app.profile.promocodes2.PersonalPromoCodeViewData
import app.promo2.PersonalPromoCode
import app.promo2.PromoStatus
import app.resources2.StringRes
import app.obmedor.DateUtils2

fun PersonalPromoCode.toItem(isActive: Boolean, context: Context): PersonalPromoCodeViewData {

    // The status sentence goes into the dates title, and the promo's own description becomes the
    // message.
    val message = describeStatus(context)

    return PersonalPromoCodeViewData(
        code = code,
        title = title,
        message = description,
        imageIndex = imageIndex,
        discountTitle = discountLabel,
        datesTitle = message,
        isAvailable = isActive,
        badgeText = badgeText,
        discountAmount = discountAmount
    )
}

// An unbounded date (max date-time) means there is nothing to tell the user.
private fun PersonalPromoCode.describeStatus(context: Context): String {

    return when (promoStatus) {
        PromoStatus.ACTIVE -> {
            if (getDateToTime() != DateUtils2.maxDateTime) {
                String.format(
                    context.getString(StringRes.PromoPageActiveExpireText),
                    DateFormatUtils.formatRussianDayMonthYear(getDateToTime())
                )
            } else {
                ""
            }
        }

        PromoStatus.YET_NOT_ACTIVE -> {
            if (getDateFromTime() != DateUtils2.maxDateTime) {
                String.format(
                    context.getString(StringRes.PromoPageNotYetActiveText),
                    DateFormatUtils.formatRussianDayMonthYear(getDateFromTime())
                )
            } else {
                ""
            }
        }

        PromoStatus.ALREADY_NOT_ACTIVE -> {
            if (getDateToTime() != DateUtils2.maxDateTime) {
                String.format(
                    context.getString(StringRes.PromoPageNotActiveText),
                    DateFormatUtils.formatRussianDayMonthYear(getDateToTime())
                )
            } else {
                ""
            }
        }

        // A used code shows fixed text with no date. The end date only decides whether that text
        // appears.
        PromoStatus.USED -> {
            if (getDateToTime() != DateUtils2.maxDateTime) {
                context.getString(StringRes.PromoPageUsedText)
            } else {
                ""
            }
        }

        else -> ""
    }
}

fun List<PersonalPromoCode>.toItems(
    context: Context
): List<PersonalPromoCodeViewData> {

    // Each item's availability comes from the promo's own isActive flag.
    return map { it.toItem(it.isActive, context) }
}
