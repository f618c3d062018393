/*
 * Declares a Koin module whose single RepoMeta is created on first request.
 */
package pr

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.catalogue.RepoMeta
import ru.sylalio.lanmenix.core.data.catalogue.RepoMetaImpl

/** The meta-category repository that RepoStartupModule includes. */
object MetaRepos {
    fun module(): Module = module {
        single<RepoMeta> {
            // Each get() resolves one of the seven constructor arguments by its type from the Koin
            // graph.
            RepoMetaImpl(get(), get(), get(), get(), get(), get(), get())
        }
    }
}
