package app.version

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Sealed: direct subclasses must share this module and package.
 */
sealed class BaseRepoModel : RepoModel
