package storage

/** The aid kit's experiments store; TelleraStartupModule binds it, no caller reads a member yet. */
interface ExperimentsStore
