package repository

/** The legacy profile bundle's repository, as its Koin lambda (DependencyFactory) resolves it by class (no caller reads a member). */
interface ProfileRepo
