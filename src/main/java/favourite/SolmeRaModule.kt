package favourite

import solmera.FavouriteApiMapper
import solmera.FavouriteDbMapper
import solmera.FavouriteDbNetworkMapper
import favouritemodel.FavouriteItem
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi

/**
 * Registers three singleton ModelMapper bindings that differ only by qualifier, so lookups must
 * use the same class pair and order.
 */
class SolmeRaModule : MapperModule {

    // Each mapper is a singleton ModelMapper, qualified by the classes it maps between
    override val module: ut.b_2 = du.e_2.b(false, { moduleBuilder: ut.b_2 ->
        val apiQualifier = yt.b_2.b(MapperStrategy.getClassesConcat(FavouriteItem::class, FavouriteApi::class))
        val apiMapperFactory = st.h_2(
            qt.b_2(
                zt.d_2.e.a(),
                ModelMapper::class,
                apiQualifier,
                { _: bu.b_2, _: xt.a_2 -> FavouriteApiMapper() },
                qt.d_2.Singleton,
                emptyList()
            )
        )
        moduleBuilder.f(apiMapperFactory)
        // The second registration runs only when moduleBuilder.e() is true; the first always runs.
        if (moduleBuilder.e()) {
            moduleBuilder.i(apiMapperFactory)
        }
        qt.e_2(moduleBuilder, apiMapperFactory)

        // Same steps as above for the FavouriteApi to FavouriteDbModel pair.
        val dbNetworkQualifier = yt.b_2.b(MapperStrategy.getClassesConcat(FavouriteApi::class, FavouriteDbModel::class))
        val dbNetworkMapperFactory = st.h_2(
            qt.b_2(
                zt.d_2.e.a(),
                ModelMapper::class,
                dbNetworkQualifier,
                { _: bu.b_2, _: xt.a_2 -> FavouriteDbNetworkMapper() },
                qt.d_2.Singleton,
                emptyList()
            )
        )
        moduleBuilder.f(dbNetworkMapperFactory)
        if (moduleBuilder.e()) {
            moduleBuilder.i(dbNetworkMapperFactory)
        }
        qt.e_2(moduleBuilder, dbNetworkMapperFactory)

        // Same steps again for FavouriteItem to FavouriteDbModel; all three must stay distinct or
        // one binding would clash with another.
        val dbQualifier = yt.b_2.b(MapperStrategy.getClassesConcat(FavouriteItem::class, FavouriteDbModel::class))
        val dbMapperFactory = st.h_2(
            qt.b_2(
                zt.d_2.e.a(),
                ModelMapper::class,
                dbQualifier,
                { _: bu.b_2, _: xt.a_2 -> FavouriteDbMapper() },
                qt.d_2.Singleton,
                emptyList()
            )
        )
        moduleBuilder.f(dbMapperFactory)
        if (moduleBuilder.e()) {
            moduleBuilder.i(dbMapperFactory)
        }
        qt.e_2(moduleBuilder, dbMapperFactory)
    }, 1, null)
}
