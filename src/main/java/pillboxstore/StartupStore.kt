package pillboxstore

/** The pill box's store shared for the app's lifetime (TallaVoStartupModule binds it as a single); nothing reads a member of it yet. */
interface StartupStore

class StartupStoreImpl : StartupStore
