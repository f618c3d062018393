/*
 * Fetches offers for a horizontal block by id, else by EAN, and maps each to a product view state
 * with the cart contents, its favourite status and the user's flags; a block with neither list is
 * returned as is.
 */
package app.offers2

import app.blocks.Block
import app.cart.CartRepository
import app.catalog.state.HorizontalProductViewState
import app.offer.mapper.OfferItemMapper
import app.pelsara.UserRepository
import favourites.FavouritesRepository
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class ProductOffersMapper(
    private val getOffersByIdsUseCase: GetOffersByIdsUseCase,
    private val getOffersByEansUseCase: GetOffersByEansUseCase,
    private val repoCart: CartRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoUser: UserRepository,
    private val offerToProductMapper: OfferItemMapper,
) {
    suspend fun loadOffersForState(block: Block.HorizontalOffers): Block.HorizontalOffers = when {
        block.ids.isNotEmpty() -> {
            // filterIsInstance drops elements of the wrong type before the limit applies, so with
            // limit 2 and ids [1, "x", 3] both 1 and 3 are fetched.
            val offers = getOffersByIdsUseCase.getOffersByIds(block.ids.filterIsInstance<Int>().take(block.horizontalListLimit))
            block.copy(itemsWithLimit = offers.buildProducts())
        }

        block.eans.isNotEmpty() -> {
            val offers = getOffersByEansUseCase.getOffersByEans(block.eans.filterIsInstance<String>().take(block.horizontalListLimit))
            block.copy(itemsWithLimit = offers.buildProducts())
        }

        else -> block
    }

    /**
     * Favourite and user flags are queried per offer, so each offer costs three repository calls
     * besides the single cart read.
     */
    private suspend fun List<OfferRepo>.buildProducts(): List<HorizontalProductViewState> {
        // Cart contents are read once for the whole list
        val cartItems = repoCart.getCartItems()
        return map {
            offerToProductMapper.toOfferItem(
                offer = it,
                cart = cartItems,
                isFavorite = repoFavourites.isFavourite(it.id),
                isBonusEnabledExt = repoUser.isAuthorized(),
                isAdultContentHidden = repoUser.isAdult(),
            )
        }
    }
}
