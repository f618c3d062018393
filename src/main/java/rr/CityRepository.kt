package rr

/** The legacy cart bundle's city source, as its Koin lambda resolves it by class (no caller reads a member). */
interface CityRepository
