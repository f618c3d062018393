package app.catalogue.categories

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo

/**
 * A category click held back by the adult check, replayed once the user confirms: a subcategory
 * (its title is the path, or the bare name at the root) or a leaf category (its title is the full path).
 */
sealed interface ActivityStatus {
    val category: CategoryRepo

    data class PathOrName(override val category: CategoryRepo) : ActivityStatus

    data class FullPath(override val category: CategoryRepo) : ActivityStatus
}
