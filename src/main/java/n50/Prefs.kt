package n50

/** The legacy basket model's preferences, as its Koin lambda resolves them by class (no caller reads a member). */
interface Prefs
