package profile

/** The profile store the legacy main activity resolves (it calls no member of it). */
interface ProfileStore
