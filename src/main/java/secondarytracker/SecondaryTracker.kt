package secondarytracker

/** The secondary analytics tracker, as an event's receivers name it. */
interface SecondaryTracker
