package ru.sylalio.lanmenix.application

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import intents.ActivityStatus
import navigation.setupNavigationLauncherAndDeepLinkAtActivity
import org.koin.core.context.GlobalContext
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.ui.saa.LanmenixBaseActivity
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import ru.sylalio.lanmenix.di.StartupManager

class LanmenixSingleActivity : LanmenixBaseActivity() {

    /**
     * The progress bar is looked up on first use, so it is only resolved after setContentView has
     * run in onInitialize.
     */
    private val progressBarLazy = lazy { findProgressBar() }
    private val progressBar by progressBarLazy

    override val id: Int = R.id.nav_host_container

    override fun onInitialize(savedInstanceState: Bundle?) {
        setupSystemBars()
        setContentView(R.layout.activity_lanmenix_single)
        setupNavigationLauncherAndDeepLinkAtActivity()
        // Startup is only kicked off here when containers exist and it has not already finished;
        // otherwise it is left as is.
        if (viewModel.containers.isNotEmpty() && !StartupManager.isFinished()) {
            StartupManager.initializeAsync()
        }
    }

    /**
     * Shows the progress bar for the work under [key] until that key is dismissed.
     */
    override fun showProgress(key: String) {
        progressBar.showProgress(key)
    }

    fun setLogoVisible(isVisible: Boolean) {
        findViewById<View>(R.id.image_logo).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setupSystemBars() {
        enableEdgeToEdge()

        val controller = WindowInsetsControllerCompat(window, window.decorView)

        controller.show(WindowInsetsCompat.Type.systemBars())
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Once startup has finished, hands the launch intent to every registered handler
        lifecycleScope.launchWhenStarted {
            StartupManager.awaitFinished()

            // Read only after startup finishes, so containers reflect the initialized state.
            val isCartEmpty = viewModel.containers.isEmpty()

            // Every registered ActivityStatus gets the launch intent; with containers
            // present they take the offer path, otherwise the path without an offer.
            GlobalContext.get().getAll<ActivityStatus>().forEach {
                if (!isCartEmpty) {
                    it.onIntent(intent)
                } else {
                    it.onInitialIntent(intent)
                }
            }

            // The logo is hidden only when containers are present and left unchanged otherwise.
            if (!isCartEmpty) {
                setLogoVisible(false)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Unlike the launch intent, a new intent always goes to onIntent and does not wait for
        // startup.
        GlobalContext.get().getAll<ActivityStatus>().forEach {
            it.onIntent(intent)
        }
    }

    private fun findProgressBar(): ProgressBarWithBlockingView =
        findViewById(R.id.progress_bar)
}
