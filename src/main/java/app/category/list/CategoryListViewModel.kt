/*
 * Turns category list screen events into state updates and one-shot navigation effects.
 * handleAction dispatches each event. GetCategory starts loadCategories, which marks the state as
 * loading, fetches the category by id and builds a section to show; at id 0 that section is
 * prefixed with service entries decided by remote config, promo and user checks. A click on an
 * adult-only category is parked in pendingRepoType until the adult dialog answers yes, then
 * replayed through the same click handler. trackLoadResult reports load outcomes as deep-link
 * redirect analytics until analyticsSent is set.
 */
package app.category.list

import app.catalogue.categories.ActivityStatus
import app.catalogue.categories.CategoryListEffect
import app.catalogue.categories.CategoryListEvent
import app.catalogue.categories.CategoryListState
import app.catalogue.categories.CategorySection
import app.catalogue.categories.LoadingCategory
import app.catalogue.categories.LoadingState
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.format.ToastHelper
import app.mvi.StateViewModel
import app.resources2.StringRes
import app.router.DeepLinkParser
import app.pelsara.UserRepository
import application.App
import deeplink.AppSource
import deeplink.DeepLinkData
import deeplink.TabParam
import installment.datasource.PromoCoordinator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.screen3.DeepLinkAction
import request.executeRequest
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoriesRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success

/**
 * The initial state counts any categoryId at or below zero as a root category, while
 * loadCategories treats only exactly 0 as the base catalogue.
 */
class CategoryListViewModel(
    private val categoryId: Int,
    private val categoryName: String,
    private val categoryNameChain: String,
    private val analyticsEnabled: Boolean,
    private val repoCategory: RepoCatalogue.RepoCategory,
    private val repoPromo: PromoCoordinator,
    private val repoUser: UserRepository,
    private val frc: RemoteConfig,
    private val app: App,
    private val toaster: ToastHelper,
    private val categoryListAnalyticsLogger: CatalogueAnalytics
) : StateViewModel<CategoryListState, CategoryListEvent, CategoryListEffect>(
    initialValue = CategoryListState(
        isRootCategory = categoryId <= 0,
        categoryId = categoryId
    )
) {

    /**
     * Holds the click that the adult dialog interrupted, so it can be replayed after confirmation;
     * the next blocked click overwrites it.
     */
    private var pendingRepoType: ActivityStatus? = null

    /**
     * Set after a reported load result so that trackLoadResult stops logging; on failure it is set
     * only after a 500 ms delay.
     */
    private var analyticsSent = false
    /**
     * Read once at construction and refreshed only after the user confirms in the adult dialog.
     */
    private var adultsAllowed = repoUser.isAdult()

    override fun handleAction(action: CategoryListEvent) {
        when (action) {
            CategoryListEvent.GetCategory          -> loadCategories()
            is CategoryListEvent.NavigateBack      -> emitValue(CategoryListEffect.NavigateBack)
            CategoryListEvent.AidKitListUserClick  -> onSearchOpened()
            CategoryListEvent.MetaListUserClick    -> onFilterOpened()
            is CategoryListEvent.OffersListUserClick  -> onProductCategoryClicked(repo = action.category)
            CategoryListEvent.PersonalBannersUserClick -> onSortOpened()
            CategoryListEvent.PromoListUserClick       -> onCompareOpened()
            is CategoryListEvent.SubCategoryUserClick  -> onSubcategoryClicked(repo = action.category)

            is CategoryListEvent.OnBarcodeSearchClick -> {
                categoryListAnalyticsLogger.trackBarcodeSearch()
                emitValue(CategoryListEffect.OpenBarcodeVoiceSearch)
            }

            is CategoryListEvent.OnVoiceSearchClick -> {
                categoryListAnalyticsLogger.trackVoiceSearch()
                emitValue(CategoryListEffect.OpenVoiceSearch)
            }

            is CategoryListEvent.OnTextSearchClick -> {
                categoryListAnalyticsLogger.trackSearchBarTapped()
                emitValue(CategoryListEffect.OpenSearchScreen)
            }

            is CategoryListEvent.OnUserAdultDialog -> {
                // A negative answer does nothing, so the parked click stays in pendingRepoType.
                if (action.result) {
                    repoUser.confirmAdult()
                    adultsAllowed = repoUser.isAdult()

                    // The replay goes through the normal handler, which passes the adult check
                    // only if confirmAdult made isAdult true; otherwise the dialog is shown again.
                    pendingRepoType?.let { type ->
                        when (type) {
                            is ActivityStatus.PathOrName -> onSubcategoryClicked(type.category)
                            is ActivityStatus.FullPath   -> onProductCategoryClicked(type.category)
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the slash-separated path for a category. Example: chain " Food " trims to "Food", and
     * a FullPath for "Milk" gives "Food/Milk"; a blank chain gives just "Milk". For PathOrName, a
     * top-level category (parentId 0) always gives just its name.
     */
    fun buildActivityStatusTitle(type: ActivityStatus): String = when (type) {
        is ActivityStatus.FullPath   -> {
            val path = categoryNameChain.trim()
            (if (path.isNotBlank()) "$path/" else path) + type.category.name
        }
        is ActivityStatus.PathOrName -> {
            val path = categoryNameChain.trim()
            if (type.category.parentId != 0) {
                (if (path.isNotBlank()) "$path/" else path) + type.category.name
            } else {
                type.category.name
            }
        }
    }

    private fun loadCategories() {
        scope.launch {
            // Only id 0 uses the base loading title; every other id, negative ones included, shows
            // the sub-category title.
            val loadingStateTitle = if (categoryId == 0) {
                LoadingCategory.BASE_CATEGORY_LOADING
            } else {
                LoadingCategory.SUB_CATEGORY_LOADING
            }

            updateState {
                copy(loadingState = LoadingState(type = loadingStateTitle, isLoading = true))
            }

            // A Loading result changes nothing, so isLoading stays true.
            when (val response = executeRequest { repoCategory.getCategory(categoryId) }) {
                Loading -> Unit
                is Success -> {
                    // A non-root id shows the fetched list unchanged under categoryName; only the
                    // root goes through buildItems.
                    val items = if (categoryId != 0) {
                        response.value.list
                            .let { list -> CategorySection.SubCategory(header = categoryName, categories = list) }
                    } else {
                        buildItems(categories = response.value)
                    }
                    // The chosen section header is what the page-open analytics event receives.
                    categoryListAnalyticsLogger.trackCategoryPageOpened(items.header)
                    trackLoadResult(response)
                    updateState {
                        copy(
                            categoryType = items,
                            loadingState = loadingState.copy(isLoading = false)
                        )
                    }
                }
                is Failure -> {
                    // Clears only the loading flag and keeps any earlier categoryType, then shows
                    // an error toast.
                    updateState {
                        copy(loadingState = loadingState.copy(isLoading = false))
                    }
                    toaster.show(msg = app.getApplicationContext().getString(StringRes.categoryLoadError))
                    trackLoadResult(response)
                }
            }
        }
    }

    // Service entries placed before the categories carry negative ids
    private suspend fun buildItems(categories: CategoriesRepo): CategorySection {

        // Entries are added in a fixed order: meta (-2), personal banners (-3), actions (-1), aid
        // kit (-4), then the fetched categories.
        val itemList = mutableListOf<CategoryRepo>()

        val metaTitle = categories.metaTitle.orEmpty()
        if (metaTitle.isNotBlank()) {
            itemList.add(
                element = CategoryRepo(
                    id = -2,
                    name = metaTitle
                )
            )
        }

        // Both remote config flags must be true for the personal banners entry.
        if (frc.getBoolean(key = RemoteConfigKey.RC_IS_PERSONAL_BANNERS_SHOW) && frc.getBoolean(key = RemoteConfigKey.RC_IS_NEON_ENABLED)) {
            val myItem = CategoryRepo(
                id = -3,
                name = app.getApplicationContext().getString(StringRes.personalBannersTitle)
            )
            itemList.add(element = myItem)
        }

        // The promo database is queried only when the actions flag is on; the entry appears only
        // if that query returns something.
        val neoActionsEnabled = if (frc.getBoolean(key = RemoteConfigKey.RC_IS_ACTION_ENABLED)) {
            repoPromo.filterDbPromos().isNotEmpty()
        } else {
            false
        }

        if (neoActionsEnabled) {
            val actionsItem = CategoryRepo(
                id = -1,
                name = app.getApplicationContext().getString(StringRes.actionsTitle)
            )
            itemList.add(element = actionsItem)
        }

        // Either path is enough for the aid kit entry: an existing aid kit plus its flag, or an
        // authorized user plus the other flag.
        val allowAidKit = (repoCategory.isAidKitExists()
                && frc.getBoolean(key = RemoteConfigKey.RC_IS_AID_KIT_ENABLED))
        val allowAptechki = (repoUser.isAuthorized()
                && frc.getBoolean(key = RemoteConfigKey.RC_IS_APTECHKI_ENABLED))

        if (allowAidKit || allowAptechki) {
            val item = CategoryRepo(
                id = -4,
                name = app.getApplicationContext().getString(StringRes.aidKitTitle)
            )
            itemList.add(element = item)
        }

        itemList.addAll(elements = categories.list)

        // A blank categoryName uses the catalogue title and the BaseCategory type; otherwise the
        // list is labelled with categoryName as a SubCategory.
        return if (categoryName.isBlank()) {
            val titleText = app.getApplicationContext().getString(StringRes.catalogueTitle)
            CategorySection.BaseCategory(header = titleText, categories = itemList)
        } else {
            CategorySection.SubCategory(header = categoryName, categories = itemList)
        }
    }

    /**
     * Handles the aid kit entry click. Each of these four handlers logs one analytics event and
     * then emits one navigation effect.
     */
    private fun onSearchOpened() {
        categoryListAnalyticsLogger.trackAidKitClicked()
        emitValue(CategoryListEffect.CategoryListToAidKitList)
    }

    private fun onFilterOpened() {
        categoryListAnalyticsLogger.trackMetaCategoryClicked()
        emitValue(CategoryListEffect.CategoryListToMetaList)
    }

    private fun onSortOpened() {
        categoryListAnalyticsLogger.trackSpecialClicked()
        emitValue(CategoryListEffect.CategoryListToPersonalBanners)
    }

    private fun onCompareOpened() {
        categoryListAnalyticsLogger.trackPromoClicked()
        emitValue(CategoryListEffect.CategoryListToPromoList)
    }

    private fun onProductCategoryClicked(repo: CategoryRepo) {
        // Blocks the navigation, asks for adult confirmation and parks the click as FullPath, so
        // the later replay comes back here.
        if (repo.adultsOnly && !adultsAllowed) {
            emitValue(CategoryListEffect.ShowAdultDialog)
            pendingRepoType = ActivityStatus.FullPath(repo)
            return
        }

        // The full path is used only for analytics; the effect carries just the id and name.
        val title = buildActivityStatusTitle(ActivityStatus.FullPath(repo))
        categoryListAnalyticsLogger.trackSubcategoryOpened(title)
        emitValue(
            CategoryListEffect.CategoryListToOffersList(
                id = repo.id,
                name = repo.name
            )
        )
    }

    private fun onSubcategoryClicked(repo: CategoryRepo) {
        // Same gate as for product categories, parked as PathOrName so the replay returns to this
        // handler.
        if (repo.adultsOnly && !adultsAllowed) {
            emitValue(CategoryListEffect.ShowAdultDialog)
            pendingRepoType = ActivityStatus.PathOrName(repo)
            return
        }

        // Only top-level categories log a category selection.
        if (repo.parentId == 0) {
            categoryListAnalyticsLogger.trackCategorySelected(repo.name)
        }

        // The built title becomes the names chain of the next screen of this kind, which uses it
        // to extend the path one level deeper.
        val newTitle = buildActivityStatusTitle(ActivityStatus.PathOrName(repo))
        emitValue(
            CategoryListEffect.CategoryListToSelf(
                id = repo.id,
                namesChain = newTitle,
                name = repo.name
            )
        )
    }

    private fun trackLoadResult(responseType: ResultData<CategoriesRepo>) {
        // Skips reporting when analytics is off for this screen or an outcome has already been
        // recorded.
        if (!analyticsEnabled || analyticsSent) {
            return
        }

        // The redirect link is rebuilt from this screen's id and name, so the analytics action
        // matches the category that was requested.
        val link = DeepLinkParser.create(
            source = AppSource.LANMENIX,
            action = DeepLinkAction.CATEGORY,
            data = DeepLinkData(
                mapOf(
                    "id" to TabParam(categoryId.toString()),
                    "category_name" to TabParam(categoryName)
                )
            )
        )
        when (responseType) {
            is Failure -> {
                categoryListAnalyticsLogger.trackRedirectFailed(action = link.toString())
                // The flag is set only after the delay, so a second failure within that 500 ms is
                // logged again; the error effect follows the wait.
                scope.launch {
                    delay(500)
                    analyticsSent = true
                    emitValue(CategoryListEffect.ShowErrorDeeplink)
                }
            }
            is Success -> {
                categoryListAnalyticsLogger.trackRedirectOpened(action = link.toString())
                // A success marks analytics as sent at once, so later loads are not reported.
                analyticsSent = true
            }
            Loading -> Unit
        }
    }

    companion object
}
