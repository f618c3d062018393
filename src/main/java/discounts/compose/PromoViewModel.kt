/*
 * Builds and keeps the single state of the discounts-and-promos screen. Construction starts
 * several loads: personal promo codes, referral info and the active order count. It also
 * subscribes to two collaborator flows, the product list's errorFlow for the specials block and
 * the promo list state, and folds both into DiscountsAndPromoCodesState. User actions arrive
 * through onAction and handleAction, and each one either changes state, restarts a load on a
 * screen model, or emits a one-off DiscountsEffect. Analytics events go to AppMetricaReporter
 * under the "promos_promocodes" category, and page reports go to NeonReporter.
 */
package discounts.compose

import analytics4.AnalyticsManager
import analytics3.ParamPair
import app.analytics4.AppMetricaReporter
import app.App
import app.mainscreen.mapper.toItems
import app.catalog.state.DiscAndPromosSpecialsState
import app.catalog.state.HorizontalProductListViewState
import app.discounts.DiscountsAction
import app.discounts.DiscountsAndPromoCodesState
import app.discounts.DiscountsEffect
import app.discounts.PersonalPromoCodeViewState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import app.neon.NeonReporter
import app.offers.cart.BaseStrategyPresenter
import app.offers.cart.CartOffersStrategy
import app.checkout2.OrderRepository
import app.promo2.PersonalPromoCode
import app.promo.PromoScreenModel
import installment.datasource.PersonalPromoCodeRepository
import promo3.PromoListItemState
import app.recommendation2.RecommendationSlot
import regions.data.RegionRepository
import app.pelsara.UserRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success

class PromoViewModel(private val repoUser: UserRepository,
                     private val repoRegions: RegionRepository,
                     private val repoPersonalPromoCode: PersonalPromoCodeRepository,
                     private val repoOrder: OrderRepository,
                     private val app: App,
                     private val analytics: AnalyticsManager,
                     private val neonReporter: NeonReporter,
                     val promoScreenModel: PromoScreenModel,
                      val productListScreenModel : BaseStrategyPresenter):
    StateViewModel<DiscountsAndPromoCodesState, DiscountsAction, DiscountsEffect>(
        DiscountsAndPromoCodesState()
    ) {

    override fun onAction(action: DiscountsAction) {
        handleAction(action)
    }

    /**
     * loadInitialData runs before the two flow subscriptions below are launched, and both
     * subscriptions live for as long as scope does.
     */
    init {
        loadInitialData()

        // Each errorFlow value becomes the specials list state. The title and count come from
        // currentStrategy, so this code expects it to be a DiscountsStrategy. When specialOffers
        // is absent they fall back to "" and 0.
        productListScreenModel.errorFlow.onEach {
            updateState{
                copy(specials = DiscAndPromosSpecialsState(
                    listState = it,
                    title = (productListScreenModel.currentStrategy as CartOffersStrategy.DiscountsStrategy).specialOffers?.title ?: "",
                    count = (productListScreenModel.currentStrategy as CartOffersStrategy.DiscountsStrategy).specialOffers?.count ?: 0,
                ))
            }
        }.launchIn(scope)

        // On every promo state emission, an empty list sends promo_not_loaded again. Only the
        // first 10 items are handed back to setItems, but the whole state is stored.
        promoScreenModel.state.onEach { promosState ->
            if (promosState.list.isEmpty()) {
                trackPromoNotLoaded()
            }
            promoScreenModel.setItems(promosState.list.take(10))
            updateState {
                copy(promos = promosState)
            }
        }.launchIn(scope)
    }

    /**
     * With MAX_VISIBLE_PROMOS = 8 at most 4 items are shown. For example, 6 available and 3
     * unavailable codes show the first 4 available ones, while 2 available and 5 unavailable show
     * 2 available followed by 2 unavailable. promocodeCount counts every input code, not just the
     * shown ones.
     */
    private fun buildPromoListState(promoCodes: List<PersonalPromoCode>): PersonalPromoCodeViewState {
        val items = promoCodes.toItems(app.getApplicationContext())

        // Available promo codes first, topped up with unavailable ones if there are too few
        val activeList = items.filter { it.isAvailable }.take(MAX_VISIBLE_PROMOS / 2).toMutableList()

        if (activeList.size < MAX_VISIBLE_PROMOS / 2) {
            val inactiveList = items.filter { !it.isAvailable }.take(MAX_VISIBLE_PROMOS / 2 - activeList.size)
            activeList.addAll(inactiveList)
        }

        return PersonalPromoCodeViewState(
            list = activeList,
            promocodeCount = promoCodes.size,
            isLoading = false
        )
    }

    /**
     * Specials are marked as loading here, and their result arrives later through the errorFlow
     * subscription set up in init.
     */
    private fun loadInitialData() {
        productListScreenModel.setLoading(true)
        promoScreenModel.setConfig(RecommendationSlot.PROMO_PROFILE)
        loadPromoList()
        loadPersonalPromoCode()
        loadOrderCount()
    }



    /**
     * When there is no current region, no features or no bonus programme, the referral banner is
     * hidden and getReferralInfo is never called.
     */
    private fun loadPersonalPromoCode(){
        scope.launch {
            // The referral programme runs where the region has the bonus programme.
            val isRegionAvailable = repoRegions.getCurrentRegion()?.features?.isBonusesProgram == true
            if (!isRegionAvailable) {
                updateState { copy(isReferralVisible = false) }
                return@launch
            }
            // A failed referral request hides the banner and sends no event. Success stores the
            // info, shows the banner and tracks it.
            repoUser.getReferralInfo().fold(
                onSuccess = { referralInfo ->
                    trackInviteFriendsShown()
                    updateState {
                        copy(referralInfo = referralInfo, isReferralVisible= true)
                    }
                },
                onFailure = {
                    updateState { copy(isReferralVisible = false) }
                }
            )
        }
    }

    /**
     * Unlike the other loads, this one runs synchronously on the caller's thread with no
     * coroutine.
     */
    private fun loadOrderCount() {
        val count = repoOrder.getOrderActiveCount()
        updateState { copy(ordersCount = count) }
    }

    private fun loadPromoList() {
        // The loading placeholder is set before the coroutine starts, so the screen shows loading
        // state right away.
        updateState {
            copy(promoCodes = PersonalPromoCodeViewState(isLoading = true))
        }
        scope.launch {
            val result = repoPersonalPromoCode.fetchPromoCodes(forceUpdate = false)
            // A Loading result leaves the placeholder in place. Failure replaces it with a
            // non-loading default state, and Success tracks the counts first and then builds the
            // trimmed list.
            when(result){
                is Loading -> {

                }
                is Failure -> {
                    updateState { copy(promoCodes = PersonalPromoCodeViewState(isLoading = false)) }

                }
                is Success -> {
                    trackPromoCodesShown(result.value)

                    updateState {
                        copy(promoCodes = buildPromoListState(result.value))
                    }
                }
            }
        }
    }

    /**
     * Despite the name, this only reports the page to NeonReporter. Each category id is turned
     * into a string with toString, and a null list stays null.
     */
    private fun applyPromoCode(
        categoryIds: List<*>?,
        pageSku: Int?,
        page: String? = null
    ) {
        scope.launch {
            neonReporter.trackOffers(
                eans = categoryIds?.map { it.toString() },
                id = pageSku,
                eventType = page
            )
        }
    }

    private fun trackInviteFriendsClicked(){
        analytics.trackCategoryEvent(
            "promos_promocodes",
            arrayOf(ParamPair("banner_invite_friends_clicked")),
            listOf(AppMetricaReporter::class),
            true
        )
    }

    /**
     * Two separate events are sent. Codes are counted by isActive and by isInactive independently,
     * so a code flagged neither way appears in neither count.
     */
    private fun trackPromoCodesShown(promoCodes: List<PersonalPromoCode>){
        analytics.trackCategoryEvent(
            "promos_promocodes",
            arrayOf(ParamPair(
                "active_promocodes_shown",
                promoCodes.filter { it.isActive }.size
            )),
            listOf(AppMetricaReporter::class),
            true
        )
        analytics.trackCategoryEvent(
            "promos_promocodes",
            arrayOf(ParamPair(
                "not_active_promocodes_shown",
                promoCodes.filter { it.isInactive }.size
            )),
            listOf(AppMetricaReporter::class),
            true
        )
    }

    private fun trackPromoNotLoaded(){
        analytics.trackCategoryEvent(
            "promos_promocodes",
            arrayOf(ParamPair("promo_not_loaded")),
            listOf(AppMetricaReporter::class),
            true
        )
    }

    private fun trackInviteFriendsShown(){
        analytics.trackCategoryEvent(
            "promos_promocodes",
            arrayOf(ParamPair("banner_invite_friends_shown")),
            listOf(AppMetricaReporter::class),
            true
        )
    }

    /**
     * Actions that navigate emit an effect and leave state unchanged. Reload actions reset their
     * block to a loading state and then ask the matching screen model to load again.
     */
    override fun handleAction(action: DiscountsAction) {
        when (action) {
            is DiscountsAction.OnPromosClick -> {
                emitValue(DiscountsEffect.ShowAllPromos)
            }
            is DiscountsAction.OnPromoVisible -> {
                promoScreenModel.setListener(action.state)
            }
            is DiscountsAction.OnAdvClick -> {
                emitValue(DiscountsEffect.ShowPromoAdv(action.promo))
            }
            is DiscountsAction.OnPromoClick -> {
                emitValue(DiscountsEffect.ShowPromoDetails(action.promo, action.position))
            }
            is DiscountsAction.OnPersonalPromocodeClick -> {
                emitValue(DiscountsEffect.ShowPromoCode(action.code))
            }
            is DiscountsAction.OnShowAllPromoCodesClick -> {
                // The check uses the trimmed visible list, so with no codes shown this click does
                // nothing.
                if (currentState().promoCodes.list.isNotEmpty()) {
                    emitValue(DiscountsEffect.ShowAllPromoCodes)
                }
            }
            is DiscountsAction.ClearNeonCache -> {
                neonReporter.clearCache()
            }
            is DiscountsAction.ReloadPromos -> {
                // The promo block is reset to an empty loading state. New data arrives through the
                // promoScreenModel.state subscription in init once setConfig is called again.
                updateState { copy(promos = PromoListItemState(emptyList(), 0, true)) }
                promoScreenModel.setConfig(RecommendationSlot.PROMO_PROFILE)
            }
            is DiscountsAction.OnInviteBannerClick -> {
                trackInviteFriendsClicked()
                emitValue(DiscountsEffect.ShowInviteFriendScreen)
            }
            is DiscountsAction.ReportPage -> {
                applyPromoCode(
                    categoryIds = action.categoryIds,
                    pageSku = action.pageSku,
                    page = action.page
                )
            }
            is DiscountsAction.OnSpecialListAction -> {
                productListScreenModel.showEvent(action.action)
            }

            is DiscountsAction.ReloadSpecials -> {
                // Specials are reset to an empty loading block with a blank title and zero count,
                // and the refreshed list comes back through errorFlow.
                updateState { copy(specials = DiscAndPromosSpecialsState(
                                                    listState = HorizontalProductListViewState(isLoading = true),
                                                    title = "",
                                                    count = 0 )) }
                productListScreenModel.setLoading(true)
            }
        }
    }

    companion object {
        /**
         * buildPromoListState uses half of this value, so it caps the number of visible personal
         * promo codes at 4.
         */
        const val MAX_VISIBLE_PROMOS = 8
    }
}
