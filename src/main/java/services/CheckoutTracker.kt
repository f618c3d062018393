package services

/** The checkout's tracker, resolved by `CheckoutTrackerLookup`. No module of this version binds one; nothing calls the lookup. */
interface CheckoutTracker
