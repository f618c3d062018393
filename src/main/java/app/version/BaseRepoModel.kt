package app.version

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Base of the typed results (IntResult, ValueResult, ExceptionResult); abstract rather than sealed,
 * since those subclasses are Java classes.
 */
abstract class BaseRepoModel : RepoModel
