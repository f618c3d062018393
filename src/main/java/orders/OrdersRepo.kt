package orders

/** Injected by the legacy main activity, which uses no member of it yet. */
interface OrdersRepo
