package stores

/** A store of the legacy configuration, as its Koin lambda (ConfigurationFactory) resolves it by class (no caller reads a member). */
interface StockStore
