package checkoutdependency

/** The checkout's dependencies as one component, resolved by `CheckoutKoinGetter`/`ComponentGetProvider`. No module of this version binds one. */
interface CheckoutDependency
