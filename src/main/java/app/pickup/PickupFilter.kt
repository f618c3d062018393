package app.pickup

import ru.sylalio.lanmenix.R

/**
 * The filters of the pickup-point list and map: by when the order can be collected, payment and bonuses; ERROR marks a
 * filter that could not be applied. The collection-time filters are one group, of which one is on at a time; the
 * payment and bonus filters each go on and off alone.
 */
enum class PickupFilter(val titleRes: Int, val isMultiSelect: Boolean) {
    ALL_AVAILABLE(R.string.pickup_filter_all_available, false),
    IN_HOUR(R.string.pickup_filter_in_hour, false),
    TODAY(R.string.pickup_filter_today, false),
    TOMORROW_OR_LATER(R.string.pickup_filter_tomorrow_or_later, false),
    ALL_DAY(R.string.pickup_filter_all_day, true),
    ONLINE_AVAILABLE(R.string.pickup_filter_online_available, true),
    SBER_BONUSES(R.string.pickup_filter_sber_bonuses, true),
    INSTALLMENT(R.string.pickup_filter_installment, true),
    ERROR(R.string.pickup_filter_error, true);

    /** The group a single-select filter belongs to: the collection-time filters share one. */
    fun group(): Int = if (isMultiSelect) ordinal else 0
}
