package app.catalog.state

/** Which home-page product list a strategy fills; its name tags the list's events (MainScreen.setOfferSelected). */
enum class ContentType {
    WowSalesStrategy,
    DailyStrategy,
    MainSpecialsStrategy,
    IsgStrategy,
}
