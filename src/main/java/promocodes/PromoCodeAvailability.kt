package promocodes

/** The two tabs of personal promo codes; [code] is also the tab's pager page. */
enum class PromoCodeAvailability(val code: Int) {
    AVAILABLE(0),
    NOT_AVAILABLE(1);

    fun pageIndex(): Int = code
}
