/*
 * Registers three network-to-repository mappers in one Koin module. The version and app link
 * mappers are registered under their own classes, and the price legal warning under an inline
 * mapper.
 */
package mappers

import app.version.PriceLegalWarningRepo
import app.version.VersionData
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.network.VersionMapper
import ru.sylalio.lanmenix.core.data.mapper.repo.AppLinkMapper
import ru.sylalio.lanmenix.core.data.model.AppLinkRepo
import ru.sylalio.lanmenix.core.network.common.dto.AppLinkApi
import ru.sylalio.lanmenix.core.network.dto.VersionApi
import ru.sylalio.lanmenix.core.network.offer.dto.PriceLegalWarningApi

/** The mappers of the common repositories (RepoCommonStartupModule): app version, app links, price legal warning. */
class CommonMapper : MapperModule {
    override val module: Module = module {
        mapper<VersionData, VersionApi, VersionMapper> { VersionMapper() }
        mapper<AppLinkRepo, AppLinkApi, AppLinkMapper> { AppLinkMapper() }
        // The third type argument is the mapper interface itself, because this mapper is an
        // anonymous object with no class of its own.
        mapper<PriceLegalWarningRepo, PriceLegalWarningApi, NetworkRepoMapper<PriceLegalWarningRepo, PriceLegalWarningApi>> {
            object : NetworkRepoMapper<PriceLegalWarningRepo, PriceLegalWarningApi> {
                /**
                 * Builds the repository model from the API's text field alone.
                 */
                override fun map(networkModel: PriceLegalWarningApi) = PriceLegalWarningRepo(networkModel.text)
            }
        }
    }
}
