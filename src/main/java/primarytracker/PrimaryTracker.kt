package primarytracker

/** The primary analytics tracker, as an event's receivers name it. */
interface PrimaryTracker
