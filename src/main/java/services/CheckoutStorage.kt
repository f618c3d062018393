package services

/** The checkout's storage, resolved by `CheckoutStorageLookup`. No module of this version binds one; nothing calls the lookup. */
interface CheckoutStorage
