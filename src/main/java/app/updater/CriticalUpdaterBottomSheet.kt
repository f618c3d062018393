/*
 * Shows a forced-update bottom sheet that cannot be dismissed and sends its one button either to a
 * caller-supplied download action or to the app's store page. CriticalUpdaterBottomSheet gets the
 * analytics manager from Koin and draws ModalSheetContent only while props.isActual is false. Each
 * nested function passes the same analytics, props, callback and context down one level, ending in
 * the button handler, which logs a click and then chooses a path from props.isMarketDialog.
 */
package app.updater

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.promo4.IconResources
import app.promo4.PromoStrings
import app.ui.compose.ComposeEffects
import app.ui.compose.VisibilityUtils
import button.ActionButton
import analytics4.AnalyticsManager
import bottomsheet.EaptekaBottomSheetContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import org.koin.compose.koinInject
import updater.CriticalUpdaterBottomSheetProps

@Composable
fun CriticalUpdaterBottomSheet(
    props: CriticalUpdaterBottomSheetProps,
    onDownloadClick: () -> Unit
) {
    val analytics = koinInject<AnalyticsManager>()
    val context = LocalContext.current

    // The resume callback is registered outside showIf, so the window-shown event is sent on each
    // resume even when props.isActual is true and no sheet is drawn.
    ComposeEffects.observeLifecycle(
        onResume = { analytics.logWindowShown() }
    )

    // Nothing is composed once props.isActual becomes true, which removes the sheet.
    VisibilityUtils.showIf(!props.isActual) {
        ModalSheetContent(
            analytics = analytics,
            props = props,
            onDownloadClick = onDownloadClick,
            context = context
        )
    }
}

/**
 * Uses the same isImmediate flag as the button-click event.
 */
private fun AnalyticsManager.logWindowShown() {
    trackCategoryEvent("forced_update_window_shown", isImmediate = true)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ModalSheetContent(
    analytics: AnalyticsManager,
    props: CriticalUpdaterBottomSheetProps,
    onDownloadClick: () -> Unit,
    context: Context
) {
    // skipPartiallyExpanded opens the sheet straight to full height; confirmValueChange returns
    // false only for Hidden, so any move to the hidden state is refused while other values pass.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )

    // An empty dismiss handler, no drag handle, a state that refuses to hide and back press
    // dismissal set to false keep the sheet open until the user takes the update.
    ModalBottomSheet(
        onDismissRequest = { },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = contentColorFor(MaterialTheme.colorScheme.surface),
        scrimColor = ColorTokens.scrim(),
        dragHandle = null,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false)
    ) {
        ModalBottomSheetContent(
            analytics = analytics,
            props = props,
            onDownloadClick = onDownloadClick,
            context = context
        )
    }
}

/**
 * The Unit key on pointerInput installs the drag-consuming handler once instead of restarting it
 * on each recomposition.
 */
@Composable
private fun ColumnScope.ModalBottomSheetContent(
    analytics: AnalyticsManager,
    props: CriticalUpdaterBottomSheetProps,
    onDownloadClick: () -> Unit,
    context: Context
) {
    // Drag gestures are consumed so the sheet cannot be swiped away
    val sheetContentModifier = Modifier.pointerInput(Unit, UpdaterPointerHandler)

    EaptekaBottomSheetContent(
        title = stringResource(PromoStrings.criticalUpdateTitle),
        description = stringResource(PromoStrings.criticalUpdateBody),
        showDragHandle = false,
        modifier = sheetContentModifier,
        content = {
            UpdateSheetBody(
                analytics = analytics,
                props = props,
                onDownloadClick = onDownloadClick,
                context = context
            )
        }
    )
}

@Composable
private fun ColumnScope.UpdateSheetBody(
    analytics: AnalyticsManager,
    props: CriticalUpdaterBottomSheetProps,
    onDownloadClick: () -> Unit,
    context: Context
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val imageModifier = Modifier.padding(top = 16.dp)
        // Padding comes before width, so the image is 188dp wide with a 16dp gap above it, and the
        // gap does not eat into those 188dp.
        val sizedModifier = imageModifier.width(188.dp)

        Image(
            painter = painterResource(IconResources.iconRes),
            contentDescription = null,
            modifier = sizedModifier
        )

        // Gives 16dp above and below the button, so it sits 16dp under the image.
        val buttonModifier = Modifier.padding(vertical = 16.dp)

        ActionButton(
            text = stringResource(PromoStrings.criticalUpdateButton),
            modifier = buttonModifier,
            onClick = {
                onUpdateButtonClick(
                    analytics = analytics,
                    props = props,
                    onDownloadClick = onDownloadClick,
                    context = context
                )
            }
        )
    }
}

/**
 * The click is logged before either branch runs, so it is recorded even if opening the store
 * throws. When isMarketDialog is false, control goes to onDownloadClick; when true, the store page
 * opens with the given context.
 */
private fun onUpdateButtonClick(
    analytics: AnalyticsManager,
    props: CriticalUpdaterBottomSheetProps,
    onDownloadClick: () -> Unit,
    context: Context
) {
    analytics.trackCategoryEvent("forced_update_button_clicked", isImmediate = true)
    if (!props.isMarketDialog) {
        onDownloadClick()
    } else {
        openMarketPage(context)
    }
}

/**
 * Tries the market: scheme first, which needs an installed store app to resolve it. If no activity
 * handles it, ActivityNotFoundException is caught and the same listing is opened as an https URL
 * by whatever app handles web links.
 */
private fun openMarketPage(context: Context) {
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.shopapp")
            )
        )
    } catch (_: ActivityNotFoundException) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.shopapp")
            )
        )
    }
}
