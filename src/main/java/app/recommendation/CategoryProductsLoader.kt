/*
 * Builds recommendation requests for the add-to-order call from the current region, two user
 * identities and either the given product ids or the cart, and returns the category groups from
 * the reply. The list overload takes its category from the first preferred category and its flag
 * from the authorization state, then follows the same path. loadOffersByCategory skips all of this
 * and asks the repository directly.
 */
package app.recommendation

import app.recommendation2.RecommendationSlot
import app.pelsara.UserRepository
import app.cart.CartRepository
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoRecommendation
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SessionRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.add_to_order.CategoryWithProductsRepo
import neon.NeonClient

class CategoryProductsLoader(
    private val repoRecommendation: RepoRecommendation,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val repoCart: CartRepository,
    private val neon: NeonClient,
) {
    /**
     * Passes the id through unchanged, with no region, user or cart data added.
     */
    suspend fun loadOffersByCategory(categoryId: String) =
        repoRecommendation.getOffersByCategoryId(categoryId)

    /**
     * flag goes to getAddToOrder unchanged. A failed call and a reply without categories both
     * return an empty list, so callers cannot tell an error from no results.
     */
    suspend fun loadCategoriesWithProducts(
        slot: RecommendationSlot,
        categoryId: String? = null,
        productIds: List<String> = emptyList(),
        flag : Boolean
    ): List<CategoryWithProductsRepo> {
        val region = repoRegions.getCurrentRegion()
        // With no current region, the city is sent as an empty code instead of the call failing.
        val regionCode = region?.code ?: ""
        val users = listOf(
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.BITRIX_ID,
                id = repoUser.currentUser().userId
            ),
            RecommendationUserRepo(
                type = RecommendationUserTypeRepo.NEON,
                id = neon.sessionId.orEmpty()
            )
        )
        // Ids that are given replace the cart, so ["123"] is sent as it is, while an empty list
        // falls back to the EANs of every cart item.
        val productIdsRequest = productIds.takeIf { it.isNotEmpty() }
            ?: repoCart.getCartItems().map { it.ean }
        val session = SessionRepo(
            cartSku = productIdsRequest
        )
        // The limit is fixed at 50. A categoryId of "42" is sent as 42, while null or a
        // non-numeric id such as "abc" is sent as null.
        val request = RequestRecommendationRepo(
            city = regionCode,
            user = users,
            placement = slot.code,
            session = session,
            limit = 50,
            categoryId = categoryId?.toIntOrNull(),
        )
        val result = repoRecommendation.getAddToOrder(request, flag)
        return result.getOrNull()?.categoriesWithProducts ?: emptyList()
    }

    /**
     * The add-to-order presenter's form (app.productlist2.AddToOrderCategoriesPresenter): the first
     * of [preferredCategories] is the category asked for, with the Bitrix ids of a signed-in user;
     * the request has no first-launch field, so [firstLaunch] is not sent.
     */
    suspend fun loadCategoriesWithProducts(
        recommendationSlot: RecommendationSlot,
        preferredCategories: List<CategoryWithProductsRepo>,
        firstLaunch: Boolean,
    ): List<CategoryWithProductsRepo> = loadCategoriesWithProducts(
        slot = recommendationSlot,
        categoryId = preferredCategories.firstOrNull()?.id,
        flag = repoUser.isAuthorized(),
    )
}
