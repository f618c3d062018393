/*
 * Shows installment terms in a bottom sheet: the view model's state flow drives renderState, which
 * fills the footer, the month tabs with their progress title, and a subtitle whose placeholders
 * become clickable links. The binding is created in createContentView and cleared in
 * onDestroyView, so every UI method depends on running between those two calls. State collection
 * is tied to the view lifecycle, and tab selection updates the title from either the tab or the
 * shared installment description.
 */
package app.checkout.installment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding3.InstallmentLayoutBinding
import app.promo2.InstallmentRepo
import app.resources2.ColorRes
import app.ui.configureSpansText
import installment.InstallmentTab
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import events.ScreenEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentReferenceLinkRepo
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ui.bottomsheet.BaseBottomSheetDialog

class CheckoutInstallmentBottomSheetFragment : BaseBottomSheetDialog() {

    private val logger by inject<Logger>()

    private val viewModel: CartProductInfoLoader by viewModel()

    private var _binding: InstallmentLayoutBinding? = null
    /**
     * Throws a NullPointerException if read before createContentView or after onDestroyView, so
     * only view-lifetime code may use it.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be freed while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view lifecycle scope, so it stops with the view and restarts with
        // each new view.
        observeState()
        setupCloseButton()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        // Runs on every content-view creation, so a recreated sheet logs the screen event again.
        logger.logScreen(ScreenEvent("CheckoutInstallmentBottomSheetFragment"))
        _binding = InstallmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupCloseButton() =
        with(binding) {
            button.setOnClickListener(::onCloseClick)
        }

    private fun onCloseClick(view: View) = dismiss()

    private fun observeState() {
        viewModel.state
            .onEach(::renderState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Each emission rewrites the footer, tabs and subtitle in full; nothing from an earlier state
     * is kept.
     */
    private fun renderState(installmentState: CellInfoBase) {
        with(installmentState.info) info@{
            with(binding) {
                footerText.text = requirements
                renderInstallmentProgress(
                    binding = binding,
                    tabsMonth = installmentState.tabs,
                    installmentInfo = this@info,
                )
                updateSubTitle(reference, referenceLinks)
            }
        }
    }

    // Replaces the "#id#" placeholders with the link texts and makes them clickable.
    private fun InstallmentLayoutBinding.updateSubTitle(
        referenceText: String,
        referenceLinks: List<InstallmentReferenceLinkRepo>
    ) {
        // Example: reference "See #1# and #2#" with links id 1 "terms" and id 2 "rates" becomes
        // "See terms and rates". replace swaps every occurrence of a placeholder. A placeholder
        // with no matching link stays in the text literally.
        var textDescription = referenceText
        referenceLinks.forEach { referenceLink ->
            textDescription = textDescription.replace(
                "#${referenceLink.id}#",
                referenceLink.text
            )
        }
        // With no links there is no span pass, so subtitleText gets the reference text as is.
        if (referenceLinks.isEmpty()) {
            subtitleText.text = textDescription
            return
        }
        // One span pass on the fully substituted text makes every link clickable.
        subtitleText.configureSpansText(
            text = textDescription,
            configuration = {
                setLinkColor(ColorRes.link)
                referenceLinks.forEach { referenceLink ->
                    appendText(
                        text = referenceLink.text,
                        onClick = {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(referenceLink.url))
                            startActivity(intent)
                        }
                    )
                }
            },
            onException = {
                logger.logError(
                    LogErrorType.CustomError(
                        msg = "Краш на вью $subtitleText с текстом: $referenceText"
                    )
                )
            }
        )
    }

    /**
     * An empty tab list hides the group, but refreshTabs is still called with it. Selecting a tab
     * only changes the title and reuses the installmentInfo captured at render time.
     */
    private fun renderInstallmentProgress(
        binding: InstallmentLayoutBinding,
        tabsMonth: List<InstallmentTab>,
        installmentInfo: InstallmentRepo
    ) {
        with(binding.progressGroup) {
            visibility = if (tabsMonth.isNotEmpty()) View.VISIBLE else View.GONE
            refreshTabs(
                tabs = tabsMonth,
                onSelectTab = { tab ->
                    updateProgressTitle(
                        tab = tab,
                        installmentInfo = installmentInfo,
                    )
                }
            )
        }
    }

    private fun updateProgressTitle(
        installmentInfo: InstallmentRepo,
        tab: InstallmentTab?
    ) {
        // A date-based tab with a description shows that description. Any other tab type, a null
        // tab, or a null description falls back to the installment info's description.
        binding.titleText.text = (tab as? InstallmentTab.InstallmentTabByDates)?.description
            ?: installmentInfo.description
    }

    companion object {
        /**
         * Takes no arguments and sets no bundle, so all content comes from the view model.
         */
        fun createInstance(): CheckoutInstallmentBottomSheetFragment {
            return CheckoutInstallmentBottomSheetFragment()
        }

        /** The checkout navigator's name for [createInstance]. */
        fun create() = createInstance()
    }
}
