/*
 * Starts a product-barcode scan as soon as the activity is created, looks the scanned code up in
 * the catalogue, and returns the first matching offer's id to the caller. onCreate inflates the
 * progress overlay and launches the scanner. The launcher callback parses the scan, shows progress
 * and runs the lookup. showState then either reports failure on screen or sets the result intent
 * and finishes. A cancelled or unparseable scan ends the activity with no result set.
 */
package ru.sylalio.lanmenix.maincontainer.barcodeandvoice

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.zxing.integration.android.IntentIntegrator
import app.ui.progress.ProgressOverlayBinding
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.inject
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Status
import app.format.ToastHelper
import app.format.createWithActivity
import events.ScreenEvent

class BarCodeSearchActivity : AppCompatActivity() {
    private val catalogue: RepoCatalogue by inject()
    private val messenger: ToastHelper by createWithActivity()
    private val analytics: Logger by inject()
    /**
     * Set in onCreate before the scanner starts, so the scan callback can rely on it.
     */
    private lateinit var binding: ProgressOverlayBinding
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. Any resultCode other than RESULT_OK ends the activity.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val scan = IntentIntegrator.parseActivityResult(
                IntentIntegrator.REQUEST_CODE, result.resultCode, result.data
            )
            if (scan != null) {
                val contents = scan.contents
                // A parsed scan with null contents changes nothing and leaves the activity open.
                if (contents != null) {
                    binding.progressBar.isVisible = true
                    lifecycleScope.launch {
                        // The lookup runs while RESUMED and is not repeated once it has
                        // returned, even after the activity is paused and resumed.
                        var handled = false
                        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            if (handled) return@repeatOnLifecycle
                            val catalogueSearchResult = catalogue.getOffersByBarcode(contents)
                            handled = true
                            // A failed lookup and an empty offer list both end in ERROR. For
                            // example, a success with an empty list gives null from takeIf, so
                            // showState(listOf(), Status.ERROR) runs.
                            catalogueSearchResult.getOrNull()?.takeIf { it.isNotEmpty() }?.let {
                                showState(it, Status.COMPLETE)
                            } ?: showState(listOf(), Status.ERROR)
                        }
                    }
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressOverlayBinding.inflate(layoutInflater)

        setContentView(binding.root)
        launchScanner()
        analytics.log(ScreenEvent("BarCodeSearchActivity"))
    }

    private fun launchScanner() {
        val scanIntent = IntentIntegrator(this).run {
            setOrientationLocked(false)
            setDesiredBarcodeFormats(IntentIntegrator.PRODUCT_CODE_TYPES)
            setPrompt("Scanning Code")
            createScanIntent()
        }

        scanLauncher.launch(scanIntent)
    }

    private fun showState(data: List<OfferRepo?>, status: Status) {
        when(status) {
            Status.LOADING -> binding.progressBar.isVisible = true
            Status.ERROR -> {
                binding.progressBar.isVisible = false
                messenger.show(getString(ru.sylalio.lanmenix.R.string.barcode_search_failed))
                // The error path keeps the activity open and shows the label instead of returning
                // a result.
                binding.largeContainerLabel.isVisible = true
            }
            Status.COMPLETE -> {
                binding.progressBar.isVisible = false

                val intent = Intent().apply {
                    putExtra("barcode_request", true)
                    // Only the COMPLETE call with a non-empty list reaches here, so index 0
                    // exists. A null first element sends a null id.
                    putExtra("extra_offer_id", data[0]?.id)
                }

                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }
}
