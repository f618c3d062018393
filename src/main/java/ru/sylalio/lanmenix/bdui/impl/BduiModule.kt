/*
 * Wires up screens built from blocks in a lazily loaded module: BduiJsonParser turns page data
 * into blocks through one list of block mappers, and ScreenMapper, bound as the BlockVisitor, maps
 * those blocks with a second mapper set. The repository, parser and visitor are single shared
 * instances. A screen model is built per request from an id and url and receives all three along
 * with the other repositories. The blocks2 and mapper6 packages reuse class names, so one side of
 * each clash is written fully qualified.
 */
package ru.sylalio.lanmenix.bdui.impl

import app.blocks2.AnnotatedTextParser
import app.blocks2.AppBarMapper
import app.blocks2.BannerListMapper
import app.blocks2.ButtonMapper
import app.blocks2.CategoriesMapper2
import app.blocks2.ElementByNameUseCase
import app.blocks2.ImageBlockMapper
import app.blocks2.OffersListBlockMapper
import app.blocks2.SeparatorBlockMapper
import app.blocks2.SpacingBlockMapper
import app.blocks2.SuggestsListBlockMapper
import app.blocks2.TextBlockMapper
import app.blocks2.VerticalOffersListBlockMapper
import app.mapper6.BannersMapper
import app.offers2.GetOffersByEansUseCase
import app.offers2.GetOffersByIdsUseCase
import app.offers2.OffersStateLoader
import app.mapper6.BrandMapper
import app.mapper6.CategoriesMapper
import app.mapper6.HorizontalOffersMapper
import app.mapper6.ImageMapper
import app.mapper6.ScreenMapper
import app.mapper6.SeparatorMapper
import app.mapper6.SpacingMapper
import app.mapper6.SuggestsListMapper
import app.mapper6.TextMapper
import app.mapper6.VerticalOffersMapper
import app.screen2.ScreenProvider
import bduirepo.BduiRepository
import bduiusecase.BduiJsonParser
import content.block.BlockVisitor
import kotlinx.serialization.json.Json
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.bdui.impl.presentation.BduiScreenModel
import ru.sylalio.lanmenix.di.StartupModule
import torvoza.BduiScreenProvider

internal class BduiModule : StartupModule {
    /**
     * The screen-model factory takes id then url as positional parameters, and the remote config,
     * command router and the cart, favourites, catalogue, user and region repositories it asks for
     * are not bound here, so another loaded module must provide them or creation fails.
     */
    override val module: LazyModule = lazyModule {
        // The page source, the page parser with its block mappers and the block visitor are
        // shared singletons.
        single { BduiRepository() }
        // The parser receives twelve mappers in the listed order; the five that take elementByName
        // (app bar, banners, brand and both offers lists) share the one ElementByNameUseCase built
        // here, and the banner mapper also gets the default Json instance.
        single {
            BduiJsonParser(
                ElementByNameUseCase().let { elementByName ->
                    listOf(
                        AppBarMapper(elementByName), BannerListMapper(elementByName, Json), app.blocks2.BrandMapper(elementByName),
                        TextBlockMapper(AnnotatedTextParser()), ImageBlockMapper(), ButtonMapper(), CategoriesMapper2(),
                        SpacingBlockMapper(), SeparatorBlockMapper(), SuggestsListBlockMapper(),
                        OffersListBlockMapper(elementByName), VerticalOffersListBlockMapper(elementByName),
                    )
                }
            )
        }
        // Bound under the BlockVisitor interface, so the screen model's uiBlockVisitor resolves to
        // this instance; its twelve mappers come from app.mapper6, with AppBarMapper and
        // ButtonMapper qualified because the blocks2 versions are the ones imported.
        single<BlockVisitor> {
            ScreenMapper(
                app.mapper6.AppBarMapper(), BannersMapper(), BrandMapper(), app.mapper6.ButtonMapper(),
                CategoriesMapper(CategoriesMapper.CategoryMapper()), ImageMapper(), TextMapper(), SpacingMapper(),
                SeparatorMapper(), HorizontalOffersMapper(), VerticalOffersMapper(), SuggestsListMapper(SuggestsListMapper.SuggestMapper()),
            )
        }
        // Lookups of ScreenProvider get this single BduiScreenProvider.
        single<ScreenProvider> { BduiScreenProvider() }
        // Each request builds a new screen model for its page, but all of them share the same
        // page source, parser and visitor; the offers of its blocks come from the catalogue.
        factory { (id: Int, url: String) ->
            BduiScreenModel(
                id = id,
                url = url,
                remoteConfig = get(),
                repoBdui = get(),
                parser = get(),
                uiBlockVisitor = get(),
                commandRouter = get(),
                offersLoader = OffersStateLoader(GetOffersByIdsUseCase(get()), GetOffersByEansUseCase(get())),
                repoCart = get(),
                repoFavourites = get(),
                repoCatalogue = get(),
                repoUser = get(),
                repoRegion = get(),
            )
        }
    }
}
