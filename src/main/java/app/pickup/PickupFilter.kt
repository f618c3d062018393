package app.pickup

/** The filters of the pickup-point list and map: by when the order can be collected, payment and bonuses; ERROR marks a filter that could not be applied. */
enum class PickupFilter {
    ALL_AVAILABLE,
    IN_HOUR,
    TODAY,
    TOMORROW_OR_LATER,
    ALL_DAY,
    ONLINE_AVAILABLE,
    SBER_BONUSES,
    INSTALLMENT,
    ERROR,
}
