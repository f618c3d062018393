package stores

import repository.CartRepo

/** Built by its Koin lambda (ServiceFactory2) from what the lambda resolves by class (no caller reads a member). */
class ProductStore(
    private val cartRepo: CartRepo,
)
