/*
 * Drives one level of a catalogue category screen. loadCategory fetches the category by id and
 * publishes it as a CityState on a replaying flow, toggling a loading flag around the fetch. At
 * the top level, entries for the meta, personal banners, promo and aid-kit sections are put before
 * the real categories, each gated by remote-config flags or repository checks. Clicks from the
 * list adapter arrive through CategoryCallbacks, log analytics and end as one-shot navigation
 * events. Clicks on adult categories by a non-adult user instead become CategoryEvents that
 * handleEvent replays after re-reading the user's status.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.categories

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoriesRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import toast.Toaster
import installment.datasource.PromoCoordinator
import repository.UserRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue.RepoCategory as CategoryRepository
import application.App
import analytics.Analytics
import remoteconfig.RemoteConfig
import remoteconfig.RemoteFlag
import trackingparams.AnalyticsParam
import deeplinks.UrlBuilder
import urls.UrlDomain
import urls.UrlParams
import linktypes.FlowType
import events.Event
import resources.R
import adapters.CategoryListAdapter.CategoryCallbacks

/**
 * A categoryId of zero or below marks the root, a blank categoryName selects the catalogue title,
 * and categoryNameChain is the parent path used when building child paths.
 */
class CategoryListViewModel(
    private val categoryId: Int,
    private val categoryName: String,
    private val categoryNameChain: String,
    private val isDeeplink: Boolean,
    private val repoCategory: CategoryRepository,
    private val repoCommon: PromoCoordinator,
    private val repoUser: UserRepository,
    private val frc: RemoteConfig,
    private val app: App,
    private val toaster: Toaster,
    private val analytics: Analytics
) : ViewModel(), LifecycleObserver, CategoryCallbacks {

    /**
     * Set once the deeplink outcome has been reported, so later reloads do not log it again; it
     * stays false on screens not opened by deeplink.
     */
    private var deeplinkHandled: Boolean = false
    /**
     * Read once at construction and refreshed only in handleEvent, so the click handlers see a
     * change in the user's status only after that call.
     */
    private var isAdult: Boolean = repoUser.isAdult()

    // Loading
    private val mutableLoading: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * No replay and no buffer, so a value emitted while nothing collects is dropped; the UI must
     * already be collecting to see the loading states.
     */
    val loading: SharedFlow<Boolean> = mutableLoading.asSharedFlow()

    // Categories
    private val mutableCategories: MutableSharedFlow<CityState> = MutableSharedFlow(replay = 1)
    /**
     * Replays the latest state, so a collector that subscribes after loadCategory finished still
     * receives the last built list.
     */
    val categories: SharedFlow<CityState> = mutableCategories.asSharedFlow()
    /**
     * True for id 0 and any negative id; it is fixed at construction and never changed in this
     * class.
     */
    private val isRoot: MutableStateFlow<Boolean> = MutableStateFlow(categoryId <= 0)
    val isRootState: StateFlow<Boolean> = isRoot.asStateFlow()

    // Events
    private val mutableCategoryEvents: MutableSharedFlow<Event<CategoryEvent>> = MutableSharedFlow()
    /**
     * Like the other event flows, this has no replay, so an event emitted with no collector is
     * lost.
     */
    val categoryEvents: SharedFlow<Event<CategoryEvent>> = mutableCategoryEvents.asSharedFlow()

    // Navigation
    private val mutableNavigationEvents: MutableSharedFlow<Event<NavigationEvent>> =
        MutableSharedFlow()
    val navigationEvents: SharedFlow<Event<NavigationEvent>> = mutableNavigationEvents.asSharedFlow()

    // Errors
    private val mutableMessages: MutableSharedFlow<Event<Unit>> = MutableSharedFlow()
    val messages: SharedFlow<Event<Unit>> = mutableMessages.asSharedFlow()

    /**
     * Selects which path builder buildPath uses for a click.
     */
    sealed class CategoryClick {
        data class CategoryWithOffers(val clickedCategory: CategoryRepo) : CategoryClick()
        data class CategoryWithSubcategories(val clickedCategory: CategoryRepo) : CategoryClick()
    }

    /**
     * Emitted instead of navigating when a non-adult user clicks an adult category; it carries
     * what handleEvent needs to replay the click.
     */
    sealed class CategoryEvent {
        data class CategoriesState(val position: Int, val category: CategoryRepo) :
            CategoryEvent()

        data class OffersState(val position: Int, val category: CategoryRepo) : CategoryEvent()
    }

    sealed class NavigationEvent {
        data class CategoryListToSelf(val id: Int, val namesChain: String, val name: String) :
            NavigationEvent()

        data class CategoryListToOffersList(val id: Int, val name: String) : NavigationEvent()
        object MetaList : NavigationEvent()
        object PromoList : NavigationEvent()
        object PersonalBanners : NavigationEvent()
        object AidKitList : NavigationEvent()
    }

    /**
     * Synthetic entries with negative ids go first in a fixed order (meta -2, personal banners -3,
     * promo -1, aid kit -4), then the repository's categories. For example, with a meta title and
     * only promos available, the list is [meta, promo, ...result.list].
     */
    private suspend fun buildCategoryState(result: CategoriesRepo): CityState {
        val resultList = arrayListOf<CategoryRepo>()

        // condition for meta-category
        val metaTitle = result.metaTitle ?: ""
        // A null or blank meta title adds no meta entry.
        if (!metaTitle.isBlank()) {
            val metaList =
                CategoryRepo(id = -2, name = metaTitle)
            resultList.add(metaList)
        }

        // condition for personal-banners
        if (
            frc.getBoolean(RemoteFlag.RC_IS_PERSONAL_BANNERS_SHOW) &&
            frc.getBoolean(RemoteFlag.RC_IS_NEON_ENABLED)
        ) {
            // Added only when both the personal-banners flag and the neon flag are on.
            val personalBannersList =
                CategoryRepo(
                    id = -3,
                    name = app.getApplicationContext().getString(R.string.personalBannersTitle)
                )
            resultList.add(personalBannersList)
        }

        // condition for promo-category
        if (frc.getBoolean(RemoteFlag.RC_IS_ACTION_ENABLED) && repoCommon.filterDbPromos().isNotEmpty()) {
            // Added only when the action flag is on and filterDbPromos returns at least one promo.
            val promoList =
                CategoryRepo(
                    id = -1,
                    name = app.getApplicationContext().getString(R.string.actionsTitle)
                )
            resultList.add(promoList)
        }

        // condition for aid-kit
        if (repoCategory.isAidKitExists() && frc.getBoolean(RemoteFlag.RC_IS_AID_KIT_ENABLED)) {
            // Requires both an aid kit in the category repository and the aid-kit flag.
            val aidKitCategory =
                CategoryRepo(
                    id = -4,
                    name = app.getApplicationContext().getString(R.string.aidKitTitle)
                )
            resultList.add(aidKitCategory)
        }

        // add categories
        resultList.addAll(result.list)
        // A blank categoryName yields Root with the catalogue title, otherwise Subcategories
        // titled with the name.
        return if (categoryName.isBlank()) {
            val headerTitle = app.getApplicationContext().getString(R.string.catalogueTitle)
            CityState.Root(title = headerTitle, list = resultList)
        } else {
            CityState.Subcategories(title = categoryName, list = resultList)
        }
    }

    /**
     * Used for offers clicks. It appends the clicked name to the trimmed parent chain with a
     * slash: chain " Food " and name "Milk" give "Food/Milk", while a blank chain gives just
     * "Milk".
     */
    private fun joinCategoryPath(clickedCategory: CategoryRepo): String {
        val parentTitle = categoryNameChain.trim()
        val position = parentTitle

        return if (!position.isBlank()) "$position/${clickedCategory.name}"
        else "${position}${clickedCategory.name}"
    }

    /**
     * Used for subcategory clicks. It joins like joinCategoryPath, except that a category with
     * parentId 0 always gets its own name alone, e.g. "Milk" even when the chain is "Food".
     */
    private fun buildCategoryPath(clickedCategory: CategoryRepo): String {
        val parentTitle = categoryNameChain.trim()

        return if (clickedCategory.parentId != 0) {
            val position = parentTitle

            if (!position.isBlank()) "$position/${clickedCategory.name}"
            else "${position}${clickedCategory.name}"
        } else {
            clickedCategory.name
        }
    }

    /**
     * Reports the first load result of a deeplinked screen. The redirect URL is rebuilt from this
     * screen's id and name and serves only as the analytics parameter.
     */
    private fun handleDeeplinkResult(data: ResultData<CategoriesRepo>) {
        if (!isDeeplink || deeplinkHandled)
            return

        val redirectUrl = UrlBuilder.build(
            domain = UrlDomain.LANMENIX,
            flowType = FlowType.CATEGORY,
            params = UrlParams(
                mapOf("id" to categoryId.toString(), "category_name" to categoryName)
            )
        ).toString()

        when (data) {
            is Success -> {
                analytics.logEvent(
                    "redirect_opened",
                    AnalyticsParam("category_page", redirectUrl),
                    toAllTrackers = true
                )
                // Success marks the deeplink handled at once.
                deeplinkHandled = true
            }
            is Failure -> {
                analytics.logEvent(
                    "redirect_failed",
                    AnalyticsParam("category_page", redirectUrl),
                    toAllTrackers = true
                )

                // On failure the flag is set and the message emitted 500 ms later in a separate
                // coroutine, so this function returns without waiting.
                viewModelScope.launch {
                    delay(500)
                    deeplinkHandled = true
                    mutableMessages.emit(Event(Unit))
                }
            }
            // Loading leaves the flag unset, so a later result is still reported.
            Loading -> {}
        }
    }

    // Actions
    fun loadCategory() {
        // Failure hides loading and shows a toast, while Success hides loading and publishes the
        // state. Both outcomes then pass to handleDeeplinkResult.
        viewModelScope.launch {
            mutableLoading.emit(true)
            val data = repoCategory.getCategory(categoryId)
            when (data) {
                // A Loading result ends the coroutine without emitting loading false or any state.
                Loading -> return@launch
                is Failure -> {
                    mutableLoading.emit(false)
                    toaster.show(app.getApplicationContext().getString(R.string.categoryLoadError))
                    handleDeeplinkResult(data)
                }
                is Success -> {
                    mutableLoading.emit(false)
                    // Only id 0 gets the decorated top-level list; any other id, negative ones
                    // included, shows the raw list under categoryName.
                    val state = if (categoryId == 0) {
                        buildCategoryState(data.value)
                    } else {
                        CityState.Subcategories(title = categoryName, list = data.value.list)
                    }
                    mutableCategories.emit(state)
                    handleDeeplinkResult(data)
                }
            }
        }
    }

    /**
     * Handles a click on a category with subcategories. Unless the adult gate stops it, it builds
     * the child's name chain and emits navigation to another category list.
     */
    override fun loadSubcategories(position: Int, category: CategoryRepo, isCatAdult: Boolean) {
        // Блокировка 18+ категорий для несовершеннолетних пользователей
        if (isCatAdult && !isAdult) {
            viewModelScope.launch {
                mutableCategoryEvents.emit(Event(CategoryEvent.CategoriesState(position, category)))
            }
            return
        }

        // В аналитике учитываются только основные категории
        if (category.parentId == 0) {
            // Two separate catalogue events carry the same name under different parameter keys.
            with(analytics) {
                val mainCategoryParam = AnalyticsParam("category", category.name)
                logEvent("catalogue", mainCategoryParam, toAllTrackers = true)
                val changeCategoryParam = AnalyticsParam("category_clicked", category.name)
                logEvent("catalogue", changeCategoryParam, toAllTrackers = true)
            }
        }

        // This path becomes the child screen's categoryNameChain; for a category with parentId 0
        // it is just its name.
        val categoryPath = buildPath(CategoryClick.CategoryWithSubcategories(category))
        viewModelScope.launch {
            mutableNavigationEvents.emit(
                Event(
                    NavigationEvent.CategoryListToSelf(
                        category.id,
                        categoryPath,
                        category.name
                    )
                )
            )
        }
    }

    /**
     * Handles a click on a category that opens offers. Its adult gate works like the one in
     * loadSubcategories but emits OffersState.
     */
    override fun loadOffers(position: Int, category: CategoryRepo, isCatAdult: Boolean) {
        // Блокировка 18+ категорий для несовершеннолетних пользователей
        if (isCatAdult && !isAdult) {
            viewModelScope.launch {
                mutableCategoryEvents.emit(
                    Event(CategoryEvent.OffersState(position, category))
                )
            }
            return
        }

        // The joined path goes only into the two analytics events; navigation carries just the id
        // and name.
        val categoryPath = buildPath(CategoryClick.CategoryWithOffers(category))
        with(analytics) {
            logEvent("catalogue", AnalyticsParam("subcategory", categoryPath), toAllTrackers = true)
            logEvent("category", AnalyticsParam("sub_category", categoryPath), toAllTrackers = true)
        }

        viewModelScope.launch {
            mutableNavigationEvents.emit(
                Event(
                    NavigationEvent.CategoryListToOffersList(category.id, category.name)
                )
            )
        }
    }

    /**
     * The two builders give different results only for categories with parentId 0.
     */
    fun buildPath(type: CategoryClick) = when (type) {
        is CategoryClick.CategoryWithOffers -> joinCategoryPath(type.clickedCategory)
        is CategoryClick.CategoryWithSubcategories -> buildCategoryPath(type.clickedCategory)
    }

    /**
     * Replays a click held back by the adult gate. It first refreshes the user repository and
     * re-reads isAdult, so the replayed call sees the user's current status.
     */
    fun handleEvent(type: CategoryEvent) {
        repoUser.refresh()
        isAdult = repoUser.isAdult()

        when (type) {
            is CategoryEvent.CategoriesState -> {
                loadSubcategories(type.position, type.category)
            }
            is CategoryEvent.OffersState -> {
                loadOffers(type.position, type.category)
            }
        }
    }

    /**
     * Logs two catalogue events, then emits MetaList navigation.
     */
    override fun goToMetaList() {
        with(analytics) {
            logEvent("catalogue", AnalyticsParam("metacategory"), toAllTrackers = true)
            logEvent("catalogue", AnalyticsParam("meta_clicked"), toAllTrackers = true)
        }

        viewModelScope.launch {
            mutableNavigationEvents.emit(Event(NavigationEvent.MetaList))
        }
    }

    /**
     * Logs one catalogue event, then emits PersonalBanners navigation.
     */
    override fun goToPersonalBanners() {
        analytics.logEvent("catalogue", AnalyticsParam("special_clicked"), toAllTrackers = true)

        viewModelScope.launch {
            mutableNavigationEvents.emit(Event(NavigationEvent.PersonalBanners))
        }
    }

    /**
     * Logs one catalogue event, then emits PromoList navigation.
     */
    override fun goToPromoList() {
        analytics.logEvent("catalogue", AnalyticsParam("promo_clicked"), toAllTrackers = true)

        viewModelScope.launch {
            mutableNavigationEvents.emit(Event(NavigationEvent.PromoList))
        }
    }

    /**
     * Logs under both aid_kit and catalogue, then emits AidKitList navigation.
     */
    override fun goToAidKitList() {
        with(analytics) {
            logEvent("aid_kit", AnalyticsParam("category_all"), toAllTrackers = true)
            logEvent("catalogue", AnalyticsParam("aid_kit_clicked"), toAllTrackers = true)
        }

        viewModelScope.launch {
            mutableNavigationEvents.emit(Event(NavigationEvent.AidKitList))
        }
    }
}
