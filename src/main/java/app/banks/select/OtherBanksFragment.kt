/*
 * Shows the full list of SBP banks, fed by QrPaymentViewModel's state and searched as the user
 * types. The view model's non-null states are rendered with the another-bank button turned off. A
 * row click hands the bank's schema to selectBank. If that bank's app is missing, selectBank shows
 * a toast. Otherwise it posts the schema as the banks sheet's fragment result and navigates back.
 */
package app.banks.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.decor.ChipsAdapter
import app.image.ImageLoader2
import app.navigation8.BaseScreenFragment
import app.navigation8.findRootFragment
import app.resources2.StringRes
import checkout.bank.items.BankClickEvent
import checkout.bank.items.BankItemBinder
import checkout.bank.items.BankViewStateRenderer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import v4.BundlesKt

/**
 * All the banks that pay by SBP (the banks sheet's "another bank"), searched by name: a bank chosen is handed to the
 * checkout as the sheet's choice is ([BanksBottomSheetFragment.RESULT_BANK_SELECTED]) and the list closes.
 */
class OtherBanksFragment : Fragment() {

    private val bankSelector: QrPaymentViewModel by viewModel()
    private val imageLoader: ImageLoader2 by inject()
    /**
     * Created with the fragment rather than the view; onViewCreated wires it into each new
     * RecyclerView.
     */
    private val adapter = ChipsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_other_banks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.addBinders(BankItemBinder())
        // Collected in the view lifecycle scope, so clicks stop with the view; events other than
        // BankClickEvent are ignored.
        adapter.events().onEach { if (it is BankClickEvent) selectBank(it.model.bank.bankSchema) }.launchIn(viewLifecycleOwner.lifecycleScope)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OtherBanksFragment.adapter
        }
        // Every edit sends the whole current text as the query; a cleared field sends an empty
        // string.
        view.findViewById<EditText>(R.id.other_banks_search).doAfterTextChanged { bankSelector.searchBanks(it?.toString().orEmpty()) }
        val renderer = BankViewStateRenderer(imageLoader)
        // States that are still null are skipped; each state is copied with
        // shouldShowAnotherBankButton false before it reaches the renderer.
        bankSelector.state.filterNotNull()
            .onEach { renderer.render(viewLifecycleOwner.lifecycleScope, it.copy(shouldShowAnotherBankButton = false), adapter) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Starts loading the banks; the results arrive through the state collector above.
        bankSelector.loadState()
    }

    private fun selectBank(schema: String) {
        // A bank whose app is not installed is refused with a toast, and the list stays open.
        if (!bankSelector.isBankAppInstalled(schema, activity)) {
            Toast.makeText(requireContext(), StringRes.bankAppNotInstalled, Toast.LENGTH_SHORT).show()
            return
        }
        // Set on the parent fragment manager under the sheet's request and bundle keys, so the
        // sheet's listener gets it as it would a pick made in the sheet. The cast requires the
        // root fragment to be a BaseScreenFragment, whose navigator then pops this screen.
        setFragmentResult(BanksBottomSheetFragment.RESULT_BANK_SELECTED, BundlesKt.bundleOf(BanksBottomSheetFragment.KEY_BANK_SCHEMA to schema))
        (findRootFragment() as BaseScreenFragment).navigator.back()
    }

    companion object {
        /**
         * Takes no arguments; the bank data comes from the view model.
         */
        fun create() = OtherBanksFragment()
    }
}
