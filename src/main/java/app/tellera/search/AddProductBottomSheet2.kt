/*
 * Shows a bottom sheet menu of ways to add a product. A caller creates it through newInstance,
 * which puts a page name, an AddProductOpenFrom and a Source in the arguments. When the dialog is
 * shown, expandBottomSheet makes the sheet as tall as the screen. onViewCreated wires the four
 * buttons and, for SHOPPING_PLAN, swaps the title and which buttons are visible. Every button
 * handler logs analytics, navigates through the child router with openFrom and source, then
 * dismisses the sheet.
 */
package app.tellera.search

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.AddProductBottomSheetBinding
import app.format.getChildNavigation
import app.navigation4.Navigator
import app.offers.navigation.Screens
import app.resources2.StringRes as AppStrings
import app.resources2.AppStyles
import app.resources2.ViewIds
import app.ui.DimensionUtils
import app.ui.applyNavigationBarPadding
import app.ui.common.BottomSheetWindowBinder
import analytics4.AnalyticsManager
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import events.ShoppingPlanEvent
import events.AddFromDirectoryEvent
import events.HistoryEvent
import org.koin.android.ext.android.inject

class AddProductBottomSheet2 : BottomSheetDialogFragment() {

    private val analytics: AnalyticsManager by inject()

    /**
     * Set only between onCreateView and onDestroyView; requireBinding throws a
     * NullPointerException outside that window, so view setup and clicks must happen while the
     * view exists.
     */
    private var binding: AddProductBottomSheetBinding? = null
    private val requireBinding get() = binding!!

    private val router: Navigator by getChildNavigation()

    /**
     * Read from arguments on first use, then cached; throws IllegalArgumentException if arguments
     * are absent or the value is not an AddProductOpenFrom, which newInstance avoids by always
     * putting it.
     */
    private val openFrom: AddProductOpenFrom by lazy {
        val value = arguments?.get(OPEN_FROM)
        requireNotNull(value as? AddProductOpenFrom) { "Value for key $OPEN_FROM doesn't exist" }
    }
    /**
     * Same lookup as openFrom, for the Source stored under SOURCE, with the same failure on a
     * missing or mistyped entry.
     */
    private val source: Source by lazy {
        val value = arguments?.get(SOURCE)
        requireNotNull(value as? Source) { "Value for key $SOURCE doesn't exist" }
    }

    private var bottomSheetView: View? = null

    /**
     * Runs from the show listener, once the sheet view can be found in the dialog. A peek height
     * equal to the screen height makes the collapsed state show the whole sheet rather than a
     * partial peek. If the view id is not found, nothing changes.
     */
    private fun expandBottomSheet(dialog: Dialog, di: DialogInterface) {
        bottomSheetView = dialog.findViewById(ViewIds.bottomSheet)

        bottomSheetView?.let {
            val behavior = BottomSheetBehavior.from(it)

            behavior.peekHeight = DimensionUtils.getScreenRect().height()

            dialog.window?.let { window ->
                BottomSheetWindowBinder.attachWindowInsets(behavior, window)
            }
        }
    }

    /**
     * Only handler that passes true as the first argument to searchResultsScreen; the category
     * event goes out on every click, but the shopping plan event only when opened from
     * SHOPPING_PLAN.
     */
    private fun onAddWithScannerClick(view: View) {
        analytics.trackCategoryEvent("tellera_list_\u0441licked", isImmediate = true)
        if (openFrom == AddProductOpenFrom.SHOPPING_PLAN) {
            analytics.trackEvent(ShoppingPlanEvent(source.screen))
        }
        router.navigate(
            Screens.searchResultsScreen(
                true,
                openFrom = openFrom,
                source = source
            )
        )
        // Dismissed after navigate, so the router call runs while the sheet is still attached; the
        // safe call skips this when there is no dialog.
        dialog?.dismiss()
    }

    private fun onAddFromDirectoryClick(view: View) {
        analytics.trackCategoryEvent("tellera_list_\u0441licked", isImmediate = true)
        analytics.trackEvent(AddFromDirectoryEvent(source.screen))
        router.navigate(
            Screens.searchResultsScreen(
                openFrom = openFrom,
                source = source
            )
        )
        dialog?.dismiss()
    }

    /**
     * Handler for the second directory button, which onViewCreated shows only for SHOPPING_PLAN;
     * its tracking and navigation match onAddFromDirectoryClick.
     */
    private fun onAddFromDirectory2Click(view: View) {
        analytics.trackCategoryEvent("tellera_list_\u0441licked", isImmediate = true)
        analytics.trackEvent(AddFromDirectoryEvent(source.screen))
        router.navigate(
            Screens.searchResultsScreen(
                openFrom = openFrom,
                source = source
            )
        )
        dialog?.dismiss()
    }

    /**
     * Goes to mainScreen instead of search results and logs its own history category event.
     */
    private fun onHistoryClick(view: View) {
        analytics.trackCategoryEvent("tellera_history_\u0441licked", isImmediate = true)
        analytics.trackEvent(HistoryEvent(source.screen))
        router.navigate(Screens.mainScreen(openFrom = openFrom, source = source))
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog builds the dialog, or the style is not
        // applied.
        setStyle(STYLE_NORMAL, AppStyles.bottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A show listener is needed because the sheet view and its behavior can only be reached
        // once the dialog is displayed.
        dialog.setOnShowListener { d -> expandBottomSheet(dialog, d) }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddProductBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released because the fragment can outlive its view, and a kept binding would hold the
        // old view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyNavigationBarPadding(view)

        // All four listeners are set for every openFrom, so visibility alone decides which buttons
        // can be tapped; for values other than SHOPPING_PLAN, the title and visibility stay as
        // inflated from the layout.
        with(requireBinding) {
            addWithScanner.setOnClickListener { onAddWithScannerClick(it) }
            addFromDirectoryButton.setOnClickListener { onAddFromDirectoryClick(it) }
            addFromDirectoryButton2.setOnClickListener { onAddFromDirectory2Click(it) }
            historyButton.setOnClickListener { onHistoryClick(it) }

            if (openFrom == AddProductOpenFrom.SHOPPING_PLAN) {
                titleText.text = getString(AppStrings.alviDexTitle)
                addWithScanner.visibility = View.VISIBLE
                addFromDirectoryButton.visibility = View.GONE
                addFromDirectoryButton2.visibility = View.VISIBLE
            }
        }
    }

    companion object AddProductFactory {
        private const val SCOPE_NAME = "ChildNavigation:scope_name"
        private const val OPEN_FROM = "openFrom"
        private const val SOURCE = "source"

        /**
         * page goes under SCOPE_NAME beside the two values that the openFrom and source delegates
         * read back by key.
         */
        fun newInstance(
            page: String,
            openFrom: AddProductOpenFrom,
            source: Source
        ): AddProductBottomSheet2 {
            return AddProductBottomSheet2().apply {
                arguments = bundleOf(
                    SCOPE_NAME to page,
                    SOURCE to source,
                    OPEN_FROM to openFrom
                )
            }
        }
    }
}
