package tr

/** The legacy strings provider's tracker, as its Koin lambda resolves it by class (no caller reads a member). */
interface AnalyticsTracker
