/*
 * Builds navigation screen descriptors for the offers and product flows without creating any
 * fragment up front. Each public function captures its arguments in a lambda, and the fragment is
 * built only when that lambda is invoked with a FragmentFactory. Dialog-style screens go through
 * DialogFactory.create with a caller-supplied tag. The other screens are nested BaseDialog
 * subclasses that supply a screenKey, a clearContainer flag and a createFragment that runs the
 * stored lambda. The private create helpers are where arguments are mapped onto each fragment's
 * newInstance or create call, so argument order must match there.
 */
package app.offers.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.tellera.search.AddProductBottomSheet
import app.tellera.search.TelleraFilterSheet
import app.tellera.search.TelleraSearchFragment
import app.tellera.search.AddProductBottomSheet2
import app.tellera.search.OffersListFragment
import app.tellera.search.BuyHistoryFragment
import app.tellera.search.TelleraMainFragment
import app.tellera.search.OnboardingFragment
import app.tellera.search.AlviDexFragment
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom

object Screens {
    //---------------------------------------- DIALOGS ------------------------------------------------------------------

    fun pageScreen(tag: String, page: String, openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT, source: Source = Source.TELLERA): DialogFactory {
        // The tag is passed to DialogFactory unchanged, and building the AddProductBottomSheet2
        // waits until the lambda is invoked; openFrom and source fall back to AID_KIT and TELLERA
        // when omitted.
        return DialogFactory.create(tag, dialogCreator = { fragmentFactory -> createPageFragment(page, openFrom, source, fragmentFactory) })
    }

    /**
     * Every argument has a default, so callers name only what they need: categoryId defaults to -1
     * and mapForSafeArgs to null. title reaches createCompilationFragment under its name
     * parameter.
     */
    fun compilationScreen(
        title: String = "",
        offersIds: String = "",
        compilationType: CompilationType = CompilationType.DEFAULT,
        query: String = "",
        index: Int = 0,
        size: Int = 0,
        categoryName: String = "",
        categoryId: Int = -1,
        isSubscription: Boolean = false,
        mapForSafeArgs: MapForSafeArgs? = null,
        openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT,
        source: Source = Source.TELLERA
    ): BaseDialog = CompilationScreen(
        factory = { fragmentFactory ->
            createCompilationFragment(
                title,
                offersIds,
                compilationType,
                query,
                index,
                size,
                categoryName,
                categoryId,
                isSubscription,
                mapForSafeArgs,
                openFrom,
                source,
                fragmentFactory
            )
        }
    )

    /**
     * openFrom has a default but source does not, so a caller skipping openFrom must pass source
     * by name, e.g. mainScreen(source = Source.PROFILE).
     */
    fun mainScreen(openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT, source: Source): BaseDialog =
        MainScreen(factory = { fragmentFactory -> createMainFragment(openFrom, source, fragmentFactory) })

    /**
     * No className is passed, so the screenKey falls back to the AlviDexFragment class name.
     */
    fun sourceScreen(source: Source): BaseDialog = SourceScreen(factory = { fragmentFactory -> createSourceFragment(source, fragmentFactory) })

    /**
     * The built fragment is an OnboardingFragment that takes the query and its index, and the
     * screenKey is that class name.
     */
    fun searchScreen(query: String = "", searchQueryIndex: Int = 0): BaseDialog =
        SearchScreen(factory = { fragmentFactory -> createSearchFragment(query, searchQueryIndex, fragmentFactory) })

    /**
     * As with mainScreen, source comes last with no default and must be named when earlier
     * defaults are skipped; isScan defaults to false.
     */
    fun searchResultsScreen(
        isScan: Boolean = false,
        openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT,
        query: String = "",
        searchQueryIndex: Int = 0,
        source: Source
    ): BaseDialog = SearchResultsScreen(
        factory = { fragmentFactory ->
            createSearchResultsFragment(
                isScan, openFrom, query, searchQueryIndex, source, fragmentFactory
            )
        }
    )

    /**
     * addProduct is required here, unlike telleraListScreen where it may be null. Because source
     * has no default, it must be passed by name when the defaults before it are skipped.
     */
    fun addProductScreen(
        tag: String,
        page: String,
        isMyDrugs: Boolean,
        openFrom: AddProductOpenFrom = AddProductOpenFrom.AID_KIT,
        addProduct: TelleraProductArgs,
        isWasMyDrugs: Boolean = false,
        telleraSource: app.profile2.MainScreenTab = app.profile2.MainScreenTab.LIST,
        source: Source
    ): DialogFactory {

        // All arguments are captured now; createProductFragment reorders them so addProduct comes
        // third and openFrom fourth, matching AddProductBottomSheet.create.
        return DialogFactory.create(tag, dialogCreator = { fragmentFactory ->
            createProductFragment(
                page,
                isMyDrugs,
                addProduct,
                openFrom,
                isWasMyDrugs,
                telleraSource,
                source,
                fragmentFactory
            )
        })
    }

    /**
     * The fragment built from this screen is always fixed to AID_KIT, LIST and TELLERA. Use
     * addProductScreen when any of those must vary.
     */
    fun telleraListScreen(
        tag: String,
        page: String,
        isMyDrugs: Boolean,
        addProduct: TelleraProductArgs? = null,
        isWasMyDrugs: Boolean = false
    ): DialogFactory {
        // Shares the AddProductBottomSheet.create path with addProductScreen, but addProduct may
        // stay null here.
        return DialogFactory.create(tag, dialogCreator = { fragmentFactory ->
            createTelleraFragment(
                page,
                isMyDrugs,
                addProduct,
                isWasMyDrugs,
                fragmentFactory
            )
        })
    }

    /**
     * Only page reaches the built sheet; tag goes solely to DialogFactory.
     */
    fun simpleScreen(tag: String, page: String): DialogFactory {
        return DialogFactory.create(tag, dialogCreator = { fragmentFactory -> createSimpleFragment(page, fragmentFactory) })
    }

    /**
     * openProfile defaults to the Int value of Tab.PROFILE and source to Source.PROFILE, the only
     * source default in this object that is not TELLERA.
     */
    fun profileScreen(isOnProfile: Boolean = false, openProfile: Int = Tab.PROFILE.value, source: Source = Source.PROFILE): BaseDialog {
        return ProfileScreen(factory = { fragmentFactory -> createProfileFragment(isOnProfile, openProfile, source, fragmentFactory) })
    }


    /**
     * Maps the twelve compilation arguments one-to-one and in the same order onto
     * OffersListFragment.newInstance, so adding or moving a parameter means changing both lists.
     */
    private fun createCompilationFragment(
        name: String,
        offersIds: String,
        compilationType: CompilationType,
        query: String,
        index: Int,
        size: Int,
        categoryName: String,
        categoryId: Int,
        isSubscription: Boolean,
        mapForSafeArgs: MapForSafeArgs?,
        openFrom: AddProductOpenFrom,
        source: Source,
        factory: FragmentFactory
    ): OffersListFragment {
        return OffersListFragment.newInstance(
            name,
            offersIds,
            compilationType,
            query,
            index,
            size,
            categoryName,
            categoryId,
            isSubscription,
            mapForSafeArgs,
            openFrom,
            source
        )
    }

    /**
     * searchQueryName receives the query from searchScreen and is passed with its index to
     * OnboardingFragment.newInstance.
     */
    private fun createSearchFragment(searchQueryName: String, searchQueryIndex: Int, factory: FragmentFactory): OnboardingFragment {
        return OnboardingFragment.newInstance(searchQueryName, searchQueryIndex)
    }

    private fun createPageFragment(page: String, openFrom: AddProductOpenFrom, source: Source, factory: FragmentFactory): DialogFragment {
        return AddProductBottomSheet2.newInstance(page, openFrom, source)
    }

    private fun createMainFragment(openFrom: AddProductOpenFrom, source: Source, factory: FragmentFactory): BuyHistoryFragment {
        return BuyHistoryFragment.newInstance(openFrom, source)
    }

    private fun createSimpleFragment(page: String, factory: FragmentFactory): DialogFragment {
        return TelleraFilterSheet.newInstance(page)
    }

    /**
     * searchQueryName receives the query from searchResultsScreen, and the five values go in the
     * same order to TelleraSearchFragment.AlviDexViewModelProvider, whose result is returned as a
     * TelleraSearchFragment.
     */
    private fun createSearchResultsFragment(
        isScan: Boolean,
        openFrom: AddProductOpenFrom,
        searchQueryName: String,
        searchQueryIndex: Int,
        source: Source,
        factory: FragmentFactory
    ): TelleraSearchFragment {
        return TelleraSearchFragment.AlviDexViewModelProvider(
            isScan,
            openFrom,
            searchQueryName,
            searchQueryIndex,
            source
        )
    }

    /**
     * Shares AddProductBottomSheet.create with createProductFragment; the three literal arguments
     * below take the place of values that helper receives as parameters.
     */
    private fun createTelleraFragment(page: String, isMyDrugs: Boolean, addProduct: TelleraProductArgs?, isWasMyDrugs: Boolean, factory: FragmentFactory): DialogFragment {
        return AddProductBottomSheet.create(
            page,
            isMyDrugs,
            addProduct,
            AddProductOpenFrom.AID_KIT,
            isWasMyDrugs,
            app.profile2.MainScreenTab.LIST,
            Source.TELLERA
        )
    }

    private fun createSourceFragment(source: Source, factory: FragmentFactory): AlviDexFragment {
        return AlviDexFragment.newInstance(source)
    }

    /**
     * openProfile is forwarded as a plain Int with no range check here; profileScreen supplies
     * Tab.PROFILE.value when the caller gives none.
     */
    private fun createProfileFragment(isOnProfile: Boolean, openProfile: Int, source: Source, factory: FragmentFactory): TelleraMainFragment {
        return TelleraMainFragment.newInstance(isOnProfile, openProfile, source)
    }

    private fun createProductFragment(
        page: String,
        isMyDrugs: Boolean,
        addProduct: TelleraProductArgs,
        openFrom: AddProductOpenFrom,
        isWasMyDrugs: Boolean,
        telleraSource: app.profile2.MainScreenTab,
        source: Source,
        factory: FragmentFactory
    ): DialogFragment {
        return AddProductBottomSheet.create(
            page,
            isMyDrugs,
            addProduct,
            openFrom,
            isWasMyDrugs,
            telleraSource,
            source
        )
    }

    /**
     * Each nested screen class below has this same shape and differs only in the fragment class
     * used as the default screenKey. The lambda is stored as returning Any and cast to Fragment in
     * createFragment, so a lambda producing a non-Fragment fails at that cast with
     * ClassCastException.
     */
    class ProfileScreen(className: String? = null, addToBackStack: Boolean = true, private val factory: (factory: FragmentFactory) -> Any) :
        BaseDialog() {
        /**
         * A non-null className overrides the key, e.g. className "x" gives screenKey "x"; with
         * null the key is the fully qualified TelleraMainFragment class name.
         */
        override val screenKey: String = className ?: TelleraMainFragment::class.java.name
        /**
         * clearContainer takes the value passed as addToBackStack, so it is true unless a caller
         * passes false; the functions in Screens pass only factory, so their screens get true.
         */
        override val clearContainer: Boolean = addToBackStack

        override fun createFragment(factory: FragmentFactory): Fragment {
            // this.factory is the stored lambda, and the unqualified factory is the parameter
            // handed to it.
            return this.factory(factory) as Fragment
        }
    }

    /**
     * Keyed by OnboardingFragment, the type createSearchFragment returns.
     */
    class SearchScreen(className: String? = null, addToBackStack: Boolean = true, private val factory: (factory: FragmentFactory) -> Any) :
        BaseDialog() {
        override val screenKey: String = className ?: OnboardingFragment::class.java.name
        override val clearContainer: Boolean = addToBackStack

        override fun createFragment(factory: FragmentFactory): Fragment {
            return this.factory(factory) as Fragment
        }
    }

    /**
     * Keyed by OffersListFragment, the type createCompilationFragment returns.
     */
    class CompilationScreen(className: String? = null, addToBackStack: Boolean = true, private val factory: (factory: FragmentFactory) -> Any) :
        BaseDialog() {
        override val screenKey: String = className ?: OffersListFragment::class.java.name
        override val clearContainer: Boolean = addToBackStack

        override fun createFragment(factory: FragmentFactory): Fragment {
            return this.factory(factory) as Fragment
        }
    }

    /**
     * Keyed by TelleraSearchFragment, the declared return type of createSearchResultsFragment.
     */
    class SearchResultsScreen(className: String? = null, addToBackStack: Boolean = true, private val factory: (factory: FragmentFactory) -> Any) :
        BaseDialog() {
        override val screenKey: String = className ?: TelleraSearchFragment::class.java.name
        override val clearContainer: Boolean = addToBackStack

        override fun createFragment(factory: FragmentFactory): Fragment {
            return this.factory(factory) as Fragment
        }
    }

    /**
     * Keyed by AlviDexFragment, the type createSourceFragment returns.
     */
    class SourceScreen(className: String? = null, addToBackStack: Boolean = true, private val factory: (factory: FragmentFactory) -> Any) :
        BaseDialog() {
        override val screenKey: String = className ?: AlviDexFragment::class.java.name
        override val clearContainer: Boolean = addToBackStack

        override fun createFragment(factory: FragmentFactory): Fragment {
            return this.factory(factory) as Fragment
        }
    }

    /**
     * Keyed by BuyHistoryFragment, the type createMainFragment returns.
     */
    class MainScreen(className: String? = null, addToBackStack: Boolean = true, private val factory: (factory: FragmentFactory) -> Any) :
        BaseDialog() {
        override val screenKey: String = className ?: BuyHistoryFragment::class.java.name
        override val clearContainer: Boolean = addToBackStack

        override fun createFragment(factory: FragmentFactory): Fragment {
            return this.factory(factory) as Fragment
        }
    }
}
