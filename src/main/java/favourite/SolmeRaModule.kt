package favourite

import solmera.FavouriteApiMapper
import solmera.FavouriteDbMapper
import solmera.FavouriteDbNetworkMapper
import favouritemodel.FavouriteItem
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi

/**
 * Registers three singleton ModelMapper bindings that differ only by qualifier, so lookups must
 * use the same class pair and order.
 */
class SolmeRaModule : MapperModule {

    // Each mapper is a singleton ModelMapper, qualified by the classes it maps between
    override val module: Module = module {
        mapper<FavouriteItem, FavouriteApi, FavouriteApiMapper> { FavouriteApiMapper() }

        // Same for the FavouriteApi to FavouriteDbModel pair.
        mapper<FavouriteApi, FavouriteDbModel, FavouriteDbNetworkMapper> { FavouriteDbNetworkMapper() }

        // Same again for FavouriteItem to FavouriteDbModel; all three must stay distinct or
        // one binding would clash with another.
        mapper<FavouriteItem, FavouriteDbModel, FavouriteDbMapper> { FavouriteDbMapper() }
    }
}
