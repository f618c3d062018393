package sx

/** The legacy profile interactor's bundle, as its Koin lambda (ServiceScopedFactory) resolves it by class (no caller reads a member). */
interface ProfileBundle
