/*
 * Assembles the main screen's state from child screen models. Init collects each child's flow and
 * writes it into a fixed slot of MainScreenState.blocks through replaceBlock, while bonus items
 * pass through blocksState into bonuses and the address card's state goes straight into address.
 * One-off events leave through two buffers: eventsFlow carries block messages and sheet requests,
 * and bonusEventsFlow carries promo banners. refreshAll, called from init and again by
 * reloadScreen, asks the child models to load, while loadBonuses builds the bonus list from
 * remote-config flags, authorization and the loaded bonus state.
 */
package main.screen

import address.model.AddressPageViewModel
import app.bonus.BonusItem
import app.bonus.BonusType
import app.catalog.state.ContentType
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey.FRC_MAIN_LANMENIX_BONUS_ENABLED
import app.config.RemoteConfigKey.FRC_MAIN_SBER_SPASIBO_BONUS_ENABLED
import app.config.RemoteConfigKey.RC_SHOW_GALVENOR_PL
import app.config.RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_MAIN
import app.event.EventWrapper
import analytics4.AnalyticsManager
import inappnotification2.InAppNotificationController
import app.firstaidkit2.MainFirstAidKitPresenter
import app.flow3.ScopedJobCache
import app.lanravex.LanraVexViewModel
import base.BaseScreenModel
import app.mainservices.MainServicesViewModel
import app.mvi.Disposable
import app.mvi.ScopedDelegate
import app.offers.cart.BaseStrategyPresenter
import app.promo.PromoScreenModel
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import app.pelsara.UserRepository
import app.ui.createBuffer
import main.block.DailyListBlockState
import main.block.IsgListBlockState
import main.block.MainAidKitBlockState
import main.block.LanraVexBlockState
import main.block.MainBlock
import blocks.BlockEvent
import main.block.MainMiddleBannerBlockState
import main.block.MainPromoListBlockState
import main.block.MainScreenState
import main.block.MainServicesBlockState
import main.block.MainSpecialsBlockState
import main.block.WowSalesBlockState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikBonusStateRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikState
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import java.util.Date
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainScreen(
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig,
    val promoScreenModel: PromoScreenModel,
    val addressCardScreenModel: AddressPageViewModel,
    val mainServicesScreenModel: MainServicesViewModel,
    val bannersScreenModel: LanraVexViewModel,
    val mainBlocksScreenModel: BaseScreenModel,
    private val aidKitMainScreenScreenModel: MainFirstAidKitPresenter,
    val dailyProductListScreenModel: BaseStrategyPresenter,
    val wowSalesProductListScreenModel: BaseStrategyPresenter,
    val isgProductListScreenModel: BaseStrategyPresenter,
    val mainSpecialListScreenModel: BaseStrategyPresenter,
) : ScopedDelegate, Disposable
{
    // Built on first use, which is the refreshAll call in init; loadBonuses runs its body through
    // jobFor under the key "loadBonuses".
    private val helper by lazy { ScopedJobCache(scope) }

    // Read once at construction, so for the screen's whole life it decides whether specials take
    // slot 8 and promotions slot 6, or the reverse.
    private val showNewPromotions = remoteConfig.getBoolean(RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_MAIN)
    private val eventsChannel = createBuffer<EventWrapper<BlockEvent>>()
    val eventsFlow = eventsChannel.asSharedFlow()

    // Holds the latest bonus list, and init copies every value into uiState.bonuses; as a state
    // flow it still hands its current value to that collector if loadBonuses sets it first.
    private val blocksState = MutableStateFlow<List<BonusItem>>(emptyList())

    private val bonusEvents = createBuffer<EventWrapper<Any>>()
    val bonusEventsFlow = bonusEvents.asSharedFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()
    var isFirstLoad: Boolean = true

    private val uiState = MutableStateFlow(MainScreenState())
    val uiStateFlow = uiState.asStateFlow()

    // A getter, so each read builds a new merged flow; a collector receives the four product
    // lists' events interleaved in arrival order.
    val combinedFlow
        get() = merge(
            wowSalesProductListScreenModel.events,
            dailyProductListScreenModel.events,
            isgProductListScreenModel.events,
            mainSpecialListScreenModel.events
        )

    val isAuthorized : Boolean
        get() = repoUser.isAuthorized()

    init
    {
        // Loading starts before any collector below is attached; uiState, blocksState and
        // showNewPromotions are declared above this block, so they are initialized before it runs.
        refreshAll(true)
        blocksState.onEach { blocks ->
            uiState.update { it.copy(bonuses = blocks) }
        }.launchIn(scope)

        addressCardScreenModel.uiState.onEach {
            uiState.update { st -> st.copy(address = it) }
        }.launchIn(scope)

        mainServicesScreenModel.servicesState.onEach {
            // Default slots, used only when no block of the same type is present: 0 services, 1
            // banners, 2 wow sales, 3 daily, 4 middle banner, 5 isg, 6 and 8 promo and specials, 7
            // aid kit.
            replaceBlock(MainServicesBlockState(it), 0) { it is MainServicesBlockState }
        }.launchIn(scope)

        bannersScreenModel.state.onEach {
            // The promo banner is emitted on every banner-state update in which it is set, not
            // only when it changes.
            if(it.promoBanner != null)
                bonusEvents.emit(EventWrapper(it.promoBanner!!))
            // One banner state fills two slots, 1 and 4, and both blocks carry the same isOld and
            // isLoading flags.
            replaceBlock(LanraVexBlockState(it.banners, it.isOld, it.isLoading), 1){it is LanraVexBlockState}
            replaceBlock(
                MainMiddleBannerBlockState(it.middleBanner, it.isOld, it.isLoading),
                4) { b -> b is MainMiddleBannerBlockState }
        }.launchIn(scope)

        // Nothing reaches slot 2 until both the error flow and the items flow have emitted once;
        // after that a change in either rebuilds the block.
        combine(
            wowSalesProductListScreenModel.errorFlow,
            wowSalesProductListScreenModel.itemsFlow
        ) { e, p -> WowSalesBlockState(e, p) }.onEach {
            replaceBlock(it, 2) { b -> b is WowSalesBlockState }
        }.launchIn(scope)

        dailyProductListScreenModel.errorFlow.onEach {
            replaceBlock(DailyListBlockState(it), 3){ b -> b is DailyListBlockState}
        }.launchIn(scope)

        isgProductListScreenModel.errorFlow.onEach {
            replaceBlock(IsgListBlockState(it), 5) { b -> b is IsgListBlockState }
        }.launchIn(scope)

        mainSpecialListScreenModel.errorFlow.onEach {
            // Example: with showNewPromotions true the specials go to slot 8 and promotions to
            // slot 6; with it false they swap.
            replaceBlock(MainSpecialsBlockState(it),if(showNewPromotions) 8 else 6){b -> b is MainSpecialsBlockState}
        }.launchIn(scope)

        aidKitMainScreenScreenModel.state.onEach {
            replaceBlock(MainAidKitBlockState(it), 7){b -> b is MainAidKitBlockState}
        }.launchIn(scope)

        promoScreenModel.state.onEach {
            replaceBlock(MainPromoListBlockState(it),if(showNewPromotions) 6 else 8){b -> b is MainPromoListBlockState}
        }.launchIn(scope)
    }

    private suspend fun emitMessage(title: Int, desc: Int) {
        eventsChannel.emit(EventWrapper(BlockEvent.ShowMessage(title, desc)))
    }

    // Emits at most one event per call, and states not listed emit nothing. STATE_A and STATE_R
    // ask for the sheet only when showDialog is true, which loadSpasiboState passes and
    // loadBonuses never does.
    private suspend fun handleSberState(state: GarlaVikState, showDialog: Boolean) {
        when (state)
        {
            GarlaVikState.STATE_D -> emitMessage(StringRes.T_W_SPERS_BONUS_BLOCK, StringRes.D_W_SPERS_BONUS_BLOCK)
            GarlaVikState.STATE_FRODO -> emitMessage(StringRes.T_W_F_SPERS_BONUS_BLOCK, StringRes.D_W_SPERS_BONUS_BLOCK)
            GarlaVikState.STATE_L -> emitMessage(StringRes.T_W_LISTEN_BONUS_BLOCK, StringRes.D_W_SPERS_BONUS_BLOCK)
            GarlaVikState.STATE_ERROR -> emitMessage(StringRes.T_W_ERR_BONUS_BLOCK, StringRes.D_W_ERR_BONUS_BLOCK)
            GarlaVikState.STATE_CLIENT_NOT_FOUND -> emitMessage(StringRes.T_W_SPASIBO_CONNECT, StringRes.D_W_SPASIBO_CONNECT)
            GarlaVikState.STATE_A, GarlaVikState.STATE_R -> if (showDialog) { eventsChannel.emit(EventWrapper(BlockEvent.ShowSbSpasiboSheet)) }
        }
    }

    // Puts the block in place of the existing block of its kind, or in its default slot;
    // a block that should be hidden leaves an empty (null) slot
    private fun replaceBlock(block: MainBlock, index: Int, predicate: (MainBlock) -> Boolean) {
        // Assigning by index only replaces an entry, so blocks must already hold an entry at every
        // default index up to 8. A block found by type keeps its current position even when index
        // differs, so the default only applies on first placement or after the slot was nulled.
        uiState.update { state ->
            val newBlocks = state.blocks.toMutableList()
            val pred = newBlocks.indexOfFirst { it != null && predicate(it) }
                .takeIf { it>=0 } ?: index
            newBlocks[pred] =  when (block.shouldHide()) {
                true -> null
                false -> block
            }
            state.copy(blocks = newBlocks.toImmutableList())
        }
    }


    fun refreshAll(showPending: Boolean){
        addressCardScreenModel.setAddressPage(AddressPage.MAIN)
        loadBonuses(true,showPending)
        mainServicesScreenModel.dispatch(MainServicesViewModel.Action.FetchData)
        dailyProductListScreenModel.setLoading(showPending)
        bannersScreenModel.refreshBanners(showPending)
        wowSalesProductListScreenModel.setLoading(showPending)
        isgProductListScreenModel.setLoading(showPending)
        promoScreenModel.setConfig(RecommendationSlot.PROMO_MAIN)
        aidKitMainScreenScreenModel.loadAidKits()
    }


    // silently suppresses the message handleSberState would emit; refreshAll passes true. With the
    // first bonus flag on, an unauthorized user gets a constructed STATE_FRODO result without
    // calling loadBonusState, so an SB item built from that result's bonusCount is still added.
    fun loadBonuses(
        silently: Boolean,
        showPending: Boolean,
    ): Job = helper.jobFor("loadBonuses",showPending) {
        val items: MutableList<BonusItem> = mutableListOf()

        if(FeatureFlagChecker.isEnabled(FRC_MAIN_SBER_SPASIBO_BONUS_ENABLED, remoteConfig)) {
            val result = when(repoUser.isAuthorized()){
                false -> GarlaVikBonusStateRepo(null,GarlaVikState.STATE_FRODO,null)
                true ->  repoUser.loadBonusState(showPending)
            }
            if(!silently) {
                handleSberState(result.state,false)
            }
            // showNotify is nullable: only an explicit false stamps lastShown, while null and true
            // leave it unchanged.
            if (result.showNotify == false) {
                repoUser.lastShown = Date()
            }
            when (result.state) {
                GarlaVikState.STATE_A, GarlaVikState.STATE_FRODO -> items.add(
                    BonusItem(
                        result.bonusCount,
                        BonusType.SB
                    )
                )
                // A rejected state notifies once when showNotify is true: lastRead is stamped and
                // the partner-loyalty sheet is asked for. The count defaults to 0 in that branch, while the
                // silent path shows a null count.
                GarlaVikState.STATE_R -> when (result.showNotify) {
                    true -> {
                        repoUser.lastRead = Date()
                        eventsChannel.emit(EventWrapper(BlockEvent.ShowSbSpasiboSheet))
                        items.add(BonusItem(result.bonusCount ?: 0, BonusType.SB))
                    }
                    else -> items.add(BonusItem(null, BonusType.SB))
                }
                else ->
                    items.add(BonusItem(null, BonusType.SB))
            }
        }

        // The balance is read even when the lanmenix item is not added.
        val score = repoUser.getUser().branoNex.balanceValue
        // All three checks must pass. Example: both flags on and an authorized user adds a
        // LANMENIX item holding the balance, while any flag off adds nothing for it.
        if(remoteConfig.getBoolean(FRC_MAIN_LANMENIX_BONUS_ENABLED)
            && remoteConfig.getBoolean(RC_SHOW_GALVENOR_PL)
            && repoUser.isAuthorized()){
            items.add(BonusItem(score,BonusType.LANMENIX))
        }
        // An empty list keeps the previous bonuses on screen rather than clearing them. This
        // happens when both bonus features are off, or when only the lanmenix bonus is on and the
        // user is unauthorized.
        if (items.isNotEmpty()) {
            blocksState.value = items.toImmutableList()
        }
    }

    // Routes a selection toggle to the product list matching the content type; a type not listed
    // here changes nothing.
    fun updateStrategy(value: Boolean, key: ContentType, id: Int){
        when (key)
        {
            ContentType.WowSalesStrategy -> wowSalesProductListScreenModel.setSelected(value,id)
            ContentType.DailyStrategy -> dailyProductListScreenModel.setSelected(value,id)
            ContentType.MainSpecialsStrategy -> mainSpecialListScreenModel.setSelected(value,id)
            ContentType.IsgStrategy -> isgProductListScreenModel.setSelected(value,id)
        }
    }

    // The action runs before the flag is stored, so if it throws, onboardingShown stays false and
    // the next call runs it again.
    fun runOnce(action: () -> Unit)
    {
        if(!repoUser.onboardingShown) {
            action()
            repoUser.onboardingShown = true
        }
    }

    // The tag is compared with each ContentType's toString form. The first offer with this ean in
    // that list's current snapshot gives the position handed to setItemState, and an unknown tag
    // or an absent ean changes nothing. The wow sales list is searched through its items value's
    // listState, while the other three use the value itself.
    fun setOfferSelected(ean: String, isSelected: Boolean, tag: String){
        fun replaceState(iterator: Iterable<OfferRepo>, setter: (Int,Boolean) -> Unit){
            iterator.indexOfFirst { it.ean == ean }.let {
                if(it>=0){
                    setter(it,isSelected)
                }
            }
        }
        when(tag){
            ContentType.WowSalesStrategy.toString() -> replaceState(wowSalesProductListScreenModel.itemsFlow.value.listState){ id,selected -> wowSalesProductListScreenModel.setItemState(id,selected)}
            ContentType.MainSpecialsStrategy.toString() -> replaceState(mainSpecialListScreenModel.itemsFlow.value){ id,selected -> mainSpecialListScreenModel.setItemState(id,selected)}
            ContentType.DailyStrategy.toString() -> replaceState(dailyProductListScreenModel.itemsFlow.value){ id,selected -> dailyProductListScreenModel.setItemState(id,selected)}
            ContentType.IsgStrategy.toString() -> replaceState(isgProductListScreenModel.itemsFlow.value){ id,selected -> isgProductListScreenModel.setItemState(id,selected)}
        }
    }

    /** An error for the user (MainScreen.ConnectionCollector: the app went offline) as an in-app notification. */
    @Suppress("UNUSED_PARAMETER")
    fun showErrorMessage(
        analyticsManager: AnalyticsManager,
        inAppNotificationController: InAppNotificationController,
        errorTitle: String,
        errorMessage: String,
        makeRequest: Boolean,
    ) = inAppNotificationController.show(title = errorTitle, message = errorMessage)

    // Asks the repository for the bonus state without checking authorization and with showPending
    // false, then passes showDialog true so STATE_A or STATE_R opens the sheet.
    fun loadSpasiboState(){
        scope.launch {
            val result = repoUser.loadBonusState(false)
            handleSberState(result.state,true)
        }
    }

    fun reloadScreen(){
        // Example: the flag stays true for a fixed 1000 ms and is then cleared, whether or not the
        // reloads have finished; refreshAll gets showPending false here, unlike the true passed
        // from init.
        loadingState.value = true
        refreshAll(false)
        // The specials' first load is MainScreenStartup's; a reload reloads them here.
        mainSpecialListScreenModel.setLoading(false)
        scope.launch {
            delay(1000)
            loadingState.value = false
        }
    }
}
