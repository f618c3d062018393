/*
 * Renders an editor where one of three named stages is picked and then applied. Each option row
 * reads the store's stage flow to set its checked state and colors, and every tap dispatches
 * SelectStage with that row's label, so the labels also serve as stage names. The apply button
 * dispatches Confirm. The screen watches the store's effects flow, and once a Dismiss effect
 * appears it replaces the list with a spinner and tells the container model to show loading. The
 * store is resolved for this screen, while the container model is fetched through the router.
 */
package ru.sylalio.lanmenix.secret.ui.environments.taldavel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import routing.getLocalRouter
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel as koinScreenModel
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import secret.CommonInteractor as SecretContainerScreenModel
import app.chat.pharmacist.ColorTokens.colorInfo as DividerColor
import app.chat.pharmacist.ColorTokens.colorPrimary as SelectedColor
import app.chat.pharmacist.ColorTokens.colorDisabled as TextColor
import ru.sylalio.lanmenix.secret.ui.environments.taldavel.TaldaVelEnvironmentStore as TaldaVelEditorScreenModel

/**
 * The class has no constructor properties, so parcelling it carries no data; the selected stage is
 * held by the store, not by the screen.
 */
@Parcelize
class TaldaVelEditorScreen() : ParcelableScreen {

    @Composable
    override fun Content() {
        val router = getLocalRouter()
        val store = koinScreenModel<TaldaVelEditorScreenModel>()
        // This container model is obtained through the router's koinNavigatorScreenModel rather
        // than for this screen alone, and it is the only receiver of ShowLoading here.
        val engine = router.koinNavigatorScreenModel<SecretContainerScreenModel>()

        Scaffold(
            modifier = Modifier.safeDrawingPadding(),
            topBar = { TopAppBar(title = { Text(text = "TaldaVel") }) }
        ) { innerPadding ->
            when (store.effectsFlow.collectAsState(initial = null).value?.peekContent()) {
                // A Dismiss effect hides the options entirely, leaving only a centered 64dp
                // spinner in the scaffold body.
                TaldaVelEditorScreenModel.Effect.Dismiss -> {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(64.dp)
                        )
                    }
                    // This runs as an effect, so the container is sent ShowLoading once after the
                    // stage is saved, not on every recomposition.
                    LaunchedEffect(Unit) {
                        engine.onAction(SecretContainerScreenModel.Action.ShowLoading)
                    }
                }
                // Until effectsFlow emits anything, collectAsState supplies its initial null, so
                // the option list is what shows on first composition.
                null -> ListWithCheckBoxes(innerPadding, store)
            }
        }
    }

    @Composable
    private fun ListWithCheckBoxes(
        innerPadding: PaddingValues,
        store: TaldaVelEditorScreenModel
    ) {
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // The first option keeps the default zero top offset, while each later option is given
            // 16dp so it clears the divider above it.
            CheckBoxWithText(
                "Prod",
                stringResource(R.string.sber_pay_prod_description),
                store,
            )
            val dividerColor = DividerColor
            // the same padding is shared by all dividers between the options
            val dividerModifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
            HorizontalDivider(
                modifier = dividerModifier,
                thickness = 1.dp,
                color = dividerColor
            )
            CheckBoxWithText(
                "SandboxRealBankApp",
                stringResource(R.string.sber_pay_sandbox_real_bank_app_description),
                store,
                16.dp,
            )

            HorizontalDivider(
                modifier = dividerModifier,
                thickness = 1.dp,
                color = dividerColor
            )
            CheckBoxWithText(
                "SandBoxWithoutBankApp",
                stringResource(R.string.sber_pay_sandbox_without_bank_app_description),
                store,
                16.dp,
            )

            HorizontalDivider(
                modifier = dividerModifier,
                thickness = 1.dp,
                color = dividerColor
            )

            Spacer(modifier = Modifier.weight(1f))
            ApplyButton(store)

        }
    }

    @Composable
    private fun CheckBoxWithText(
        text: String,
        selectText: String,
        store: TaldaVelEditorScreenModel,
        verticalOffset: Dp = 0.dp,
    ) {
        // Selection is an exact, case-sensitive match between the stage's name and the row label.
        // For example, if the stage name is "Prod", only the first row is checked and drawn in
        // SelectedColor, while the other two use TextColor. A label spelled differently from its
        // stage name would never show as checked.
        val textSelected = store.stage.collectAsState().value.name == text
        val textColor = if (textSelected) {
            SelectedColor
        } else {
            TextColor
        }
        // The whole column, both the checkbox row and the description, is the tap target. Passing
        // a null indication means no ripple appears, and a fresh interaction source is remembered
        // for each row.
        Column(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { store.dispatch(TaldaVelEditorScreenModel.Action.SelectStage(text)) }
            )
        ) {
            Row(modifier = Modifier.padding(top = verticalOffset),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start) {
                // The new checked value is ignored and SelectStage is always dispatched. Tapping
                // an already checked box therefore keeps it checked, because the box state comes
                // only from store.stage.
                Checkbox(
                    checked = textSelected,
                    onCheckedChange = {
                        store.dispatch(TaldaVelEditorScreenModel.Action.SelectStage(text))
                    }
                )
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = text,
                    fontSize = 14.sp,
                    color = textColor,
                    fontFamily = FontFamily(listOf(Font(R.font.title))),
                )
            }
            // The description uses the same color as the label, so the whole option is highlighted
            // together when it is selected.
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                text = selectText,
                color = textColor,
                fontSize = 12.sp,
            )
        }
    }

    @Composable
    private fun ApplyButton(
        store: TaldaVelEditorScreenModel,
    ) {
        // Tapping only dispatches Confirm. The view switches to the spinner only when the store
        // later emits Dismiss on effectsFlow.
        Button(
            onClick = { store.dispatch(TaldaVelEditorScreenModel.Action.Confirm) },
            modifier = Modifier
                .padding(start = 16.dp, top = 40.dp, end = 16.dp)
        ) {
            // The apply caption is placed inside the button as its content.
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 40.dp),
                text = stringResource(R.string.sber_pay_apply),
                textAlign = TextAlign.Center,
                fontSize = 10.sp,
                color = TextColor,
            )
        }
    }

}
