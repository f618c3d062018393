/*
 * Shows the meta category list on a surface with rounded top corners, under a top bar that holds a
 * home icon and a read-only search field. Taps on the search field go to the screen model as
 * intents. The model answers through a stream of one-shot effects, and the effect loop either
 * opens text search or starts the voice search activity. A voice result opens search with the
 * spoken query. Picking a category pushes a catalog screen built by the injected factory, and the
 * screen's parcel form carries no data beyond one int.
 */
package ru.sylalio.lanmenix.metac.screens.starter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import containers.ScreenContainer
import app.chat.pharmacist.colorIconTint as IconTintColor
import app.resources2.DrawableIds
import app.resources2.StringRes
import homenavigation.rememberHomeClick
import app.ui.compose.noRippleClick
import app.ui.compose.withSemantics
import app.ui.compose.withTestId
import navigation.currentRouter
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import search.SearchDestination
import search.SearchField
import search.SearchNavigator
import app.chat.pharmacist.AppTheme
import theme.backgroundPrimary as ContentBackgroundColor
import theme.screenBackground as ScreenBackgroundColor
import voicesearch.rememberVoiceSearchLauncher

class MetaCategoryStarterScreenCompose : ParcelableScreen {

    @Composable
    override fun Content() {
        // The injected view model is used only through its StarterScreenState type: its events
        // stream, onAction, and as the data source passed to MetaCategoryList.
        val screenModel: StarterScreenState = koinInject<MetaCategoryStarterViewModel>()
        val navigator = currentRouter()
        val catalogScreenFactory = koinInject<CatalogScreenFactory>()
        val searchNavigator = koinInject<SearchNavigator>()
        // The launcher is remembered across recompositions. Its callback turns the recognised text
        // into a search query with no sorting.
        val voiceSearchLauncher = rememberVoiceSearchLauncher(
            onResult = { query -> searchNavigator.open(navigator, SearchDestination.Query(query, SortType.NO_SORT)) },
        )
        val context = LocalContext.current
        val effects = screenModel.events
        val lifecycleOwner = LocalLifecycleOwner.current
        // One-shot effects are handled only while the screen is at least started.
        LaunchedEffect(effects) {
            // Collection stops when the lifecycle falls below STARTED and starts again each time
            // it returns to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { event ->
                    val effect = event?.getContentIfNotHandled() ?: return@collect
                    when (effect) {
                        StarterEffect.ShowTextSearch.INSTANCE -> {
                            // Opens search with an empty query and no sorting, so the user starts
                            // typing on the search screen.
                            searchNavigator.open(navigator, SearchDestination.Query("", SortType.NO_SORT))
                        }

                        StarterEffect.ShowVoiceSearch.INSTANCE -> {
                            // The activity's result comes back through the onResult callback of
                            // the launcher created above.
                            voiceSearchLauncher.launch(Intent(context, VoiceSearchActivity::class.java))
                        }
                    }
                }
            }
        }

        AppTheme {
            // The background is applied before the status bar inset, so the colour fills the area
            // behind the status bar while the content is pushed below it.
            Surface(
                modifier = Modifier
                    .withSemantics()
                    .background(ScreenBackgroundColor)
                    .statusBarsPadding(),
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            ) {
                Scaffold(
                    modifier = Modifier.padding(top = 16.dp),
                    topBar = {
                        Row {
                            Image(
                                modifier = Modifier
                                    .withTestId("home_btn")
                                    .size(48.dp)
                                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                                    .noRippleClick(onClick = rememberHomeClick()),
                                painter = painterResource(DrawableIds.homeIcon),
                                contentDescription = stringResource(StringRes.homeButtonDescription),
                                colorFilter = ColorFilter.tint(IconTintColor),
                            )
                            // The field is read-only and takes no input here. Each tap becomes an
                            // intent, and navigation happens only when the model sends back an
                            // effect.
                            SearchField(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                text = null,
                                readOnly = true,
                                onClick = { screenModel.onAction(StarterIntent.TextSearchClick.INSTANCE) },
                                onVoiceSearchClick = {
                                    screenModel.onAction(StarterIntent.VoiceSearchClick.INSTANCE)
                                },
                            )
                        }
                    },
                    backgroundColor = ContentBackgroundColor,
                ) { innerPadding ->
                    ScreenContainer {
                        // CatalogDestination.Root takes a string, so the numeric category id is
                        // converted before the catalog screen is pushed.
                        MetaCategoryList(innerPadding, screenModel) { categoryId ->
                            navigator.push(catalogScreenFactory.create(CatalogDestination.Root(categoryId.toString())))
                        }
                    }
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int. createFromParcel must read back exactly one int so that the parcel's
        // read position stays aligned with what was written.
        dest.writeInt(1)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * unmarshalling looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MetaCategoryStarterScreenCompose> =
            ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MetaCategoryStarterScreenCompose> {
        override fun createFromParcel(parcel: Parcel): MetaCategoryStarterScreenCompose {
            // The value is read only to consume it. The screen has no state, so a new instance is
            // returned whatever the value was.
            parcel.readInt()
            return MetaCategoryStarterScreenCompose()
        }

        /**
         * Required by Parcelable.Creator. It returns an array of the given size with every slot
         * null.
         */
        override fun newArray(size: Int): Array<MetaCategoryStarterScreenCompose?> =
            arrayOfNulls(size)
    }
}
