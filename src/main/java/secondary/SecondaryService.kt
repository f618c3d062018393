package secondary

import repository.CatalogueRepo
import repository.UserRepository

/** Built by its Koin lambda (SecondaryFactory) from what the lambda resolves by class (no caller reads a member). */
class SecondaryService(
    private val userRepository: UserRepository,
    private val catalogueRepo: CatalogueRepo,
)
