package analyticsevents

/** The personal promo codes list was shown: the event class the list's counts are sent with (its callers read no member). */
class PromoCodesShownEvent
