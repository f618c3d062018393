package combined

import repository.CommonRepository
import cart.CartCoordinator

/** Built by its Koin lambda (CombinedFactory) from what the lambda resolves by class (no caller reads a member). */
class CombinedService(
    private val commonRepository: CommonRepository,
    private val cartCoordinator: CartCoordinator,
)
