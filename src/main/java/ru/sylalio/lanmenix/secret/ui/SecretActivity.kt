/*
 * Hosts the secret feature screen. onCreate inflates the layout, closes the activity unless the
 * intent's boolean "secret" extra is true, picks a start screen from the "action" extra, and hands
 * it to a state holder made by the Koin-provided navigation controller. View-model effects are
 * collected only while the activity is resumed: Exit opens the start screen and closes the task's
 * activities, and Reset resets the state holder. onResume and onPause show and hide one lazily
 * built root screen through that same controller.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package ru.sylalio.lanmenix.secret.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.support.LogSink
import ds.Navigation
import ds.SecretScreen
import ds.SecretStateHolder
import org.koin.viewmodel.factory.KoinViewModelFactory
import h40.SecretScreens
import i40.SecretBinding
import ir.Router
import secret.ScreenFactory
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

public class SecretActivity : AppCompatActivity() {
    private lateinit var binding: SecretBinding

    /**
     * Resolved when the activity is constructed and passed to the view-model factory below.
     */
    private val scope: Scope = getKoinScope()

    private val viewModel: SecretViewModel by ViewModelLazy(
        SecretViewModel::class,
        { viewModelStore },
        {
            KoinViewModelFactory(
                SecretViewModel::class,
                this.scope
            )
        }
    )

    /**
     * Selects the Navigation binding registered under this feature's name.
     */
    private val navigatorQualifier: Qualifier = named("feature_secret_module_navigator")

    private val controller: Navigation by lazy {
        getKoinScope().get(
            Navigation::class,
            this.navigatorQualifier,
            null
        )
    }

    private val secretScreen: SecretScreen by lazy {
        SecretScreen(
            activity = this,
            screen = SecretScreens.ROOT
        )
    }

    /**
     * Built on first use, which also resolves the controller.
     */
    private val stateHolder: SecretStateHolder by lazy {
        controller.createStateHolder()
    }

    private val navigator: Router by lazy {
        getKoinScope().get(Router::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SecretBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // finish() only schedules closing, so the rest of onCreate still runs.
        if (!intent.getBooleanExtra("secret", false)) {
            finish()
        }

        val action = intent.getStringExtra("action")
        // When LogSink.isDebug() is true, any action, including null, goes to debugScreen.
        // Otherwise only "test_notification" gets a special screen and every other value gets the
        // default.
        val navigationSource = if (LogSink.isDebug()) {
            ScreenFactory.debugScreen(action)
        } else {
            when (action) {
                "test_notification" -> ScreenFactory.notificationTestScreen()
                else -> ScreenFactory.defaultScreen()
            }
        }

        stateHolder.update(navigationSource)

        // The flow is fetched once. It is collected anew each time the activity reaches RESUMED,
        // and collection is cancelled when it drops below that state.
        val effects = viewModel.effects()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effects.collect { effect ->
                    effect?.getContentIfNotHandled()?.let {
                        when {
                            it == SecretViewModel.Effect.Exit -> {
                                navigator.openStartScreen(this@SecretActivity)
                                finishAffinity()
                            }

                            it == SecretViewModel.Effect.Reset -> {
                                stateHolder.reset()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the same secretScreen instance that onResume shows.
        controller.hide(screen = secretScreen)
    }

    override fun onResume() {
        super.onResume()
        controller.show(screen = secretScreen)
    }
}
