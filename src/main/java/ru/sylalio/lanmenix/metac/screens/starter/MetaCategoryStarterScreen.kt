/*
 * Renders a meta category starter sheet with a home icon, a read-only search bar and a category
 * list, all backed by a view model injected through Koin. Taps on the search bar and its voice
 * button go to the view model as intents. The view model answers with effects on its events flow,
 * which the screen collects only while started. Each effect becomes either a text-search callback
 * or a launch of the voice search activity, and a voice result comes back into that same
 * text-search callback.
 */
package ru.sylalio.lanmenix.metac.screens.starter

import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import org.koin.compose.koinInject

import containers.ScreenContainer

import homenavigation.rememberHomeClick

import kotlinx.parcelize.Parcelize

import androidx.compose.foundation.layout.statusBarsPadding

import resources.R

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity

import search.SearchField as SearchBar

import app.chat.pharmacist.AppTheme
import app.chat.pharmacist.colorIconTint as iconTint
import theme.screenBackground
import theme.backgroundPrimary as sheetBackground

import app.ui.compose.noRippleClick as clickableArea
import app.ui.compose.withSemantics as screenRoot
import app.ui.compose.withTestId as testId

import voicesearch.rememberVoiceSearchLauncher

/**
 * Navigation is supplied by the caller as constructor lambdas: navigateToMeta takes an Int index
 * and showTextSearch takes a query string.
 */
@Parcelize
class MetaCategoryStarterScreen(
    private val navigateToMeta: (Int) -> Unit,
    private val showTextSearch: (String) -> Unit,
) : ParcelableScreen {
    @Composable
    override fun Content() {
        // The Koin instance is typed as StarterScreenState, so this screen uses only its events
        // flow and onAction.
        val screenModel: StarterScreenState = koinInject<MetaCategoryStarterViewModel>()
        // The recognised voice query is passed to showTextSearch, so both search paths end in the
        // same callback.
        val voiceSearchLauncher = rememberVoiceSearchLauncher(onResult = { query -> showTextSearch(query) })
        val context = LocalContext.current
        val viewEffect = screenModel.events
        val lifecycleOwner = LocalLifecycleOwner.current

        // Effects are handled only while the screen is at least started
        LaunchedEffect(viewEffect) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarted on
            // return, so no effect is handled while the screen is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null events and events whose getContentIfNotHandled returns null are skipped;
                // only the unwrapped content reaches the when.
                viewEffect.collect { event ->
                    val effect = event?.getContentIfNotHandled() ?: return@collect
                    when (effect) {
                        // Opening text search from the bar passes an empty string as the query.
                        StarterEffect.ShowTextSearch.INSTANCE -> showTextSearch("")
                        StarterEffect.ShowVoiceSearch.INSTANCE ->
                            voiceSearchLauncher.launch(Intent(context, VoiceSearchActivity::class.java))
                    }
                }
            }
        }

        AppTheme {
            // Background and status-bar padding are applied through the modifier, and the shape
            // rounds only the top corners, by 32 dp each.
            Surface(
                modifier = Modifier.screenRoot().background(color = sheetBackground).statusBarsPadding(),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            ) {
                Scaffold(
                    modifier = Modifier.padding(top = 16.dp),
                    topBar = {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Padding comes after size and before the click modifier, so the image
                            // and its click area sit inside a 48 dp box, inset 16 dp at the start
                            // and 12 dp vertically.
                            Image(
                                painter = painterResource(R.drawable.home_icon),
                                contentDescription = stringResource(R.string.homeButtonDescription),
                                modifier = Modifier
                                    .testId("home_btn")
                                    .size(48.dp)
                                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                                    .clickableArea(onClick = rememberHomeClick()),
                                colorFilter = ColorFilter.tint(iconTint),
                            )

                            // With no text and readOnly set, the bar does not take typing, and
                            // both of its taps are sent to the view model as intents.
                            SearchBar(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                text = null,
                                readOnly = true,
                                onClick = { screenModel.onAction(StarterIntent.TextSearchClick.INSTANCE) },
                                onVoiceSearchClick = { screenModel.onAction(StarterIntent.VoiceSearchClick.INSTANCE) },
                            )
                        }
                    },
                    backgroundColor = screenBackground,
                ) { innerPadding ->
                    ScreenContainer {
                        // The Scaffold's innerPadding and the same view model are handed to the
                        // list, whose Int index goes on to navigateToMeta.
                        MetaCategoryList(
                            innerPadding,
                            screenModel,
                            navigateToMeta = { index -> navigateToMeta(index) },
                        )
                    }
                }
            }
        }
    }
}
