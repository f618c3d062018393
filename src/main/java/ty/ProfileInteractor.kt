package ty

/** The legacy profile's interactor, as its Koin lambda (ServiceScopedFactory) defines it (no caller reads a member). */
interface ProfileInteractor
