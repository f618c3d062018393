package services

/** The checkout's configuration, resolved by `CheckoutConfigLookup`. No module of this version binds one; nothing calls the lookup. */
interface CheckoutConfig
