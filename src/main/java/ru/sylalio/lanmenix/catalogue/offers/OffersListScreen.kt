/*
 * Picks which offer-list use case backs a generic listing screen from the fields set in
 * OfferListScreenArgs, and derives the analytics Source from the chosen use case's type.
 * getUseCase resolves its dependencies through Koin and builds the use case inside remember keyed
 * on screenArgs. getSource calls getUseCase, so it receives that same remembered instance instead
 * of building a second one. Only screenArgs are parceled; a restored screen reruns the same
 * selection.
 */
package ru.sylalio.lanmenix.catalogue.offers

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.checkout2.OrderRepository
import app.config.RemoteConfig
import neon.NeonClient
import app.recommendation.AltCaller
import app.recommendation.Caller
import app.pelsara.UserRepository

import offer.list.OfferListAnalogsUseCase
import offer.list.OfferListCategoryUseCase
import offer.list.OfferListEansUseCase
import offer.list.OfferListIdsUseCase
import offer.list.OfferListIngredientUseCase
import offer.list.OfferListPersonalBannersUseCase
import offer.list.OfferListQueryFiltersUseCase
import offer.list.OfferListQueryUseCase
import offer.list.OfferListUseCase

import org.koin.compose.koinInject

import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source

class OffersListScreen(
    private val screenArgs: OfferListScreenArgs,
) : BaseOffersListScreen(screenArgs) {

    @Composable
    override fun getSource(): Source {
        // The Source follows the runtime type of the use case; any type not listed here, and any
        // compilation type not mapped below, yields Source.DEFAULT.
        return when (val useCase = getUseCase()) {
            is OfferListCategoryUseCase -> Source.CATEGORY
            is OfferListIngredientUseCase -> Source.ACTIVE_INGREDIENT
            is OfferListPersonalBannersUseCase -> Source.SPECIAL
            is OfferListQueryFiltersUseCase, is OfferListQueryUseCase -> Source.SEARCH
            is OfferListIdsUseCase -> when (useCase.type) {
                CompilationType.FORMS -> Source.RELEASE_FORMS_LISTING
                CompilationType.LAST_SEARCH -> Source.LAST_SEARCH
                CompilationType.LAST_BUY -> Source.LAST_BUY
                CompilationType.DAILY_OFFERS -> Source.DAILY_OFFER
                else -> Source.DEFAULT
            }

            is OfferListAnalogsUseCase -> Source.RENRINO_LISTING
            else -> Source.DEFAULT
        }
    }

    @Composable
    override fun getUseCase(): OfferListUseCase {
        // All seven dependencies are resolved on every composition, though they reach a use case
        // only when remember runs for new screenArgs.
        val userRepo: UserRepository = koinInject()
        val repoCatalogue: RepoCatalogue = koinInject()
        val orderRepository: OrderRepository = koinInject()
        val neonClient: NeonClient = koinInject()
        val remoteConfig: RemoteConfig = koinInject()
        val caller: Caller = koinInject()
        val altCaller: AltCaller = koinInject()

        // If no branch below matches, the else branch builds a category use case with id 0,
        // keeping the categoryName and neonEventName.
        return remember(screenArgs) {

            // The first matching argument set decides which use case backs the list
            when {
                (screenArgs.categoryId ?: 0) > 0 -> OfferListCategoryUseCase(
                    screenArgs.categoryId ?: 0,
                    screenArgs.categoryName,
                    screenArgs.neonEventName,
                    remoteConfig,
                    userRepo,
                    neonClient,
                    repoCatalogue,
                )

                // Query plus filters is tested before query alone; in the reverse order, filters
                // would never reach a use case. isBlank treats whitespace-only text as absent, so
                // query "aspirin" with filters "  " falls through to the next branch.
                screenArgs.query.isBlank().not() && screenArgs.filters.isBlank().not() -> OfferListQueryFiltersUseCase(
                    screenArgs.query,
                    screenArgs.filters,
                    screenArgs.neonEventName,
                    repoCatalogue,
                )

                screenArgs.query.isBlank().not() -> OfferListQueryUseCase(
                    screenArgs.query,
                    screenArgs.neonEventName,
                    repoCatalogue,
                    orderRepository,
                )

                // This branch is reached only when categoryId is null or not positive and the
                // query is blank.
                screenArgs.ingredientId > 0 -> OfferListIngredientUseCase(screenArgs.ingredientId, repoCatalogue)

                // Because this is checked first, isEans wins over isPersonalBanners whenever
                // offersIds is non-empty.
                screenArgs.offersIds.isNullOrEmpty().not() && screenArgs.isEans -> OfferListEansUseCase(
                    screenArgs.offersIds,
                    screenArgs.compilationType,
                    screenArgs.neonEventName,
                    repoCatalogue,
                )

                // Non-empty ids with isPersonalBanners true skip this branch. They still meet the
                // analogs test before the personal-banners one, so a non-empty analogs map takes
                // precedence.
                screenArgs.offersIds.isNullOrEmpty().not() && !screenArgs.isPersonalBanners -> OfferListIdsUseCase(
                    screenArgs.offersIds,
                    screenArgs.compilationType,
                    screenArgs.neonEventName,
                    repoCatalogue,
                )

                screenArgs.analogsParam?.map.isNullOrEmpty().not() -> OfferListAnalogsUseCase(
                    screenArgs.analogsParam,
                    repoCatalogue,
                )

                // Here offersIds may be null or empty, since only the flag is tested.
                screenArgs.isPersonalBanners -> OfferListPersonalBannersUseCase(
                    screenArgs.offersIds,
                    screenArgs.similarIds,
                    screenArgs.neonEventName,
                    screenArgs.strategy,
                    userRepo,
                    caller,
                    altCaller,
                    repoCatalogue,
                )

                else -> OfferListCategoryUseCase(
                    0,
                    screenArgs.categoryName,
                    screenArgs.neonEventName,
                    remoteConfig,
                    userRepo,
                    neonClient,
                    repoCatalogue,
                )
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The parcel holds only the args; CREATOR must read the OfferListScreenArgs layout back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        screenArgs.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OffersListScreen> {
            // The use case is not restored from the parcel. It is chosen again from the args when
            // getUseCase next composes.
            override fun createFromParcel(parcel: Parcel): OffersListScreen =
                OffersListScreen(OfferListScreenArgs.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<OffersListScreen?> = arrayOfNulls(size)
        }
    }
}
