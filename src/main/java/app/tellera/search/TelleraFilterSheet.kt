/*
 * Shows a bottom sheet of selectable chips, one per prinetia, plus an archive chip when any
 * prinetia holds an archived product. onViewCreated wires the apply button, the chip list and the
 * observers, then asks FiltersViewModel to load medchests. Each medchests update rebuilds the
 * chips and marks the selected ones by position. Chip taps toggle positions locally and refresh a
 * select-all or reset toggle. Apply passes the adapter's selectedIds to the view model, and a
 * close request posts a Unit result, navigates to the profile screen and dismisses the sheet.
 */
package app.tellera.search

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import analytics4.AnalyticsManager
import app.binding2.CoordinatorButtonBinding
import app.format.getChildNavigation
import app.navigation4.ResultEvent
import app.navigation4.post
import app.offers.navigation.Screens
import app.resources.AppStrings
import app.resources2.AppStyles
import app.ui.base.BaseBottomSheetFragment
import app.ui.common.BottomSheetWindowBinder
import app.viewmodel.FiltersViewModel
import catalogue.offers.ui.SelectableAdapter
import catalogue.offers.ui.SpacingDecoration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prinetia.PrinetiaData

class TelleraFilterSheet : BaseBottomSheetFragment() {

    private val router by getChildNavigation()
    private val analytics by inject<AnalyticsManager>()
    private val filtersViewModel by viewModel<FiltersViewModel>()

    /**
     * Both are nullable because onDestroyView clears them, and the !! uses rely on being called
     * only while the view exists.
     */
    private var binding: CoordinatorButtonBinding? = null
    private var adapter: SelectableAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppStyles.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            // The sheet opens fully expanded instead of at a peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        dialog.window?.let { window ->
            BottomSheetWindowBinder.attachWindowInsets(dialog.behavior, window)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoordinatorButtonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both drops references to the destroyed views; later callbacks see a null
        // adapter and fall through their ?. calls.
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupApplyButton()
        setupRecyclerView()
        observeFilters()
        observeClose()

        // Loading starts only after the observers are registered, so the first medchests update
        // reaches observeFilters.
        filtersViewModel.loadMedchests()
    }

    private fun setupRecyclerView() {
        binding!!.recyclerViewPrinetiaFilters.let { list ->
            adapter = SelectableAdapter(true, false) { id, item, _, selectedIndexes ->
                if (item == getString(AppStrings.archive)) {
                    analytics.trackCategoryEvent("tellera_archive_clicked")
                }
                // The tapped id is toggled in the current selection: with [0, 2] selected, tapping
                // 2 leaves [0], and tapping 1 gives [0, 2, 1].
                val mutableValue = selectedIndexes.toMutableList()
                if (mutableValue.contains(id)) {
                    mutableValue.remove(id)
                } else {
                    mutableValue.add(id)
                }
                adapter?.setSelectedIndexes(mutableValue)
                updateActionButton()
            }
            list.adapter = adapter
            context?.let {
                list.addItemDecoration(SpacingDecoration(it))
                // A row-direction, wrapping flexbox lays the chips out left to right and starts a
                // new line when one fills up.
                list.layoutManager = FlexboxLayoutManager(it, FlexDirection.ROW, FlexWrap.WRAP)
            }
        }
    }


    private fun updateSelection(list: List<PrinetiaData>) {
        // Pseudo id of the archive chip shown after all medchests
        val archiveId = -100
        // Chips keep the order of the incoming list, each as an id and name pair.
        val itemList = list.map { item ->
            item.id to item.name
        }

        // The archive chip appears only if at least one product in any prinetia is archived.
        // setAllSelected repeats this check so the positions stay in step.
        val hasArchived = filtersViewModel
            .medchests()
            .any {
                it.products.any { it.isArchived }
            }

        val values = if (hasArchived) {
            itemList + (archiveId to getString(AppStrings.archive))
        } else {
            itemList
        }
        adapter?.setItems(values)

        val selectedIds = mutableListOf<Int>()

        // Chips are selected by position, not by id. Each selected prinetia id becomes its index
        // in medchests().
        filtersViewModel.medchests().forEachIndexed { index, i ->
            val selectedIdsByGroup = filtersViewModel.selectedIds().value
            // With no selected ids in the view model, the whole method refreshes the button and
            // returns on the first prinetia. This leaves the adapter's earlier selection untouched
            // and skips the archive check.
            if (selectedIdsByGroup.isNullOrEmpty()) {
                updateActionButton()
                return
            }
            // With medchest ids [7, 9, 4] and selected ids {4, 7}, this collects positions 0 and
            // 2.
            if (selectedIdsByGroup.contains(i.id)) {
                selectedIds.add(index)
            }
        }

        if (hasArchived) {
            val s = filtersViewModel.selectedIds().value
            if (s?.contains(archiveId) == true) {
                // The archive chip is appended after every prinetia, so its position equals the
                // prinetia count. With three medchests the chips sit at 0, 1 and 2, and the
                // archive chip sits at 3.
                selectedIds.add(filtersViewModel.medchests().size)
            }
        }

        adapter?.setSelectedIndexes(selectedIds)
        updateActionButton()
    }

    /**
     * Select-all builds positions from medchests() alone and adds the archive position when one
     * exists, so two medchests with an archived product give [0, 1, 2]; deselecting clears
     * everything.
     */
    private fun setAllSelected(isSelectAll: Boolean) {
        val filters = filtersViewModel.medchests()
        val hasArchived = filters
            .any {
                it.products.any { it.isArchived }
            }
        if (isSelectAll) {
            val indexes = mutableListOf<Int>()
            // Selecting all covers every prinetia index, 0 up to size - 1.
            filters.indices.forEach {
                indexes.add(it)
            }
            // The archive chip sits right after the last prinetia
            if (hasArchived) {
                indexes.add(filters.size)
            }
            adapter?.setSelectedIndexes(indexes)
        } else {
            adapter?.setSelectedIndexes(emptyList())
        }
        updateActionButton()
    }

    private fun observeFilters() {
        filtersViewModel.medchestsUpdates().observe(viewLifecycleOwner) {
            // The update is stored before updateSelection runs, because updateSelection reads
            // medchests() back from the view model; a null update throws here.
            filtersViewModel.updateMedchests(it!!)
            updateSelection(it)
        }

        filtersViewModel.selectedIds().observe(viewLifecycleOwner) {
            // Each change of the selected ids is forwarded to the view model.
            filtersViewModel.onSelectedIdsChanged()
        }
    }

    private fun observeClose() {
        filtersViewModel.closeRequests().observe(viewLifecycleOwner) { needClose ->
            if (needClose) {
                // The result key is Unit's class name together with this fragment's tag, or an
                // empty tag when none is set; posting happens before navigation and dismissal.
                router
                    .resultBuffer
                    .getResultFlow<Unit>(Unit::class.java.name, tag ?: "")
                    .post(ResultEvent(Unit))
                router.navigateTo(Screens.profileScreen())
                dismiss()
            }
        }
    }

    private fun setupApplyButton() {
        binding!!.button.setOnClickListener {
            // Apply sends the adapter's selectedIds, not the positional selectedIndexes, and sends
            // nothing while the adapter is null.
            adapter?.selectedIds?.let {
                filtersViewModel.applySelection(it)
            }
        }
    }

    /**
     * The secondary text works as a toggle: it offers select all when nothing is selected and
     * reset otherwise. Each call replaces the click listener so the action matches the current
     * state.
     */
    private fun updateActionButton() {
        adapter?.selectedIndexes?.let {
            if (it.isEmpty()) {
                binding!!.secondText.text = getString(AppStrings.select_all)
                binding!!.secondText.setOnClickListener {
                    setAllSelected(true)
                }
            } else {
                binding!!.secondText.text = getString(AppStrings.reset_selection)
                binding!!.secondText.setOnClickListener {
                    setAllSelected(false)
                }
            }
        }
    }

    companion object {
        /**
         * The page string becomes the only argument, stored under the key
         * ChildNavigation:scope_name.
         */
        fun newInstance(page: String) = TelleraFilterSheet().apply {
            arguments = bundleOf("ChildNavigation:scope_name" to page)
        }
    }
}
