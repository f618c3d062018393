package dependency

/** [checkoutdependency.CheckoutDependency] under the name `ComponentGetProvider` imports. */
typealias CheckoutDependency = checkoutdependency.CheckoutDependency
