package pharmacy

/** The legacy service provider's pharmacy source, as its Koin lambda (ServiceProviderFactory) resolves it by class (no caller reads a member). */
interface PharmacyRepository
