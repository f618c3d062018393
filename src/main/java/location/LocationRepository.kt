package location

/** The user's location as the legacy home tab resolves it (it calls no member of it). */
interface LocationRepository
