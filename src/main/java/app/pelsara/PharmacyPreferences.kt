package app.pelsara

import app.user.model.SavedAddress

/** The partner-pharmacy settings: whether an address is in Moscow, and the synced preferences. */
interface PharmacyPreferences {
    fun isMoscowAddress(address: SavedAddress): Boolean

    /** Syncs the preferences unless they are synced already. */
    fun ensureSynced()

    /** Drops the synced state, so the next [ensureSynced] syncs again. */
    fun clearSynced()
}
