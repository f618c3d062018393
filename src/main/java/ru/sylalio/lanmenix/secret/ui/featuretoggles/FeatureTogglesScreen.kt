/*
 * Shows feature toggles in a Compose screen and lets the user set a test value for a toggle or
 * remove that test value. Text typed into the search field is sent to the view model as a query.
 * The view model's searched and merged toggle maps are collected and drawn as two list sections.
 * Tapping a row turns its key and its value as a string into a FeatureToggle held in local state,
 * which opens the edit dialog. Each dialog callback may dispatch an action, then resets that
 * state, which closes the dialog.
 */
package ru.sylalio.lanmenix.secret.ui.featuretoggles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.parcelize.Parcelize
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.secret.ui.featuretoggles.FeatureToggle.EmptyToggle
import ru.sylalio.lanmenix.secret.ui.featuretoggles.FeatureTogglesViewModel.FeatureToggleAction
import screenmodel.rememberKoinScreenModel
import app.navigation6.SearchView
import app.ui.isNumeric
import app.chat.pharmacist.colorWhite
import app.format.ToastHelper
import featuretoggle.ui.FeatureToggleItem
import featuretoggles.ui.FeatureToggleEditDialog
import featuretoggles.ui.FeatureTogglesScreenSingletons
import featuretoggles.ui.ToggleTitle

/**
 * The class has no constructor properties, so it carries no data of its own; everything it shows
 * comes from the view model.
 */
@Parcelize
class FeatureTogglesScreen : ParcelableScreen {

    @Composable
    override fun Content() {

        // All actions below are dispatched to this view model, and all flows below are collected
        // from it.
        val viewModel = rememberKoinScreenModel<FeatureTogglesViewModel>()

        // No initial value is passed, so testTogglesView has to be a StateFlow; collection pauses
        // while the lifecycle is below STARTED.
        val useTestToggles = viewModel.testTogglesView.collectAsStateWithLifecycle()

        // Only the dialog callbacks use this, to confirm a close, a save, an empty value or a
        // removal.
        val toast = ToastHelper(LocalContext.current)

        Scaffold(

            modifier = Modifier.systemBarsPadding(),
            backgroundColor = colorWhite,

            topBar = {

                FeatureTogglesScreenSingletons.screenLambda()
            }
        ) { paddings ->

            Column(
                modifier = Modifier
                    .padding(paddings)
                    .background(Color.White)
            ) {

                    // The field shows the text from this local state; the view model only receives
                    // the text through SearchQuery actions.
                    val searchText = remember { mutableStateOf("") }

                    // This is true only when the text contains a non-whitespace character: "" and
                    // "  " give false, "ab" gives true. derivedStateOf recomputes it only when
                    // searchText changes.
                    val searchInLineState =
                        remember { derivedStateOf { searchText.value.isNotBlank() } }

                    // Both callbacks first update the local text, then dispatch that same value,
                    // so the query matches the field; clearing sends an empty query.
                    SearchView(
                        text = searchText.value,
                        hint = stringResource(StringRes.feature_toggles_search_hint),
                        enabled = searchInLineState.value,

                        onTextChanged = { text ->

                            searchText.value = text

                            viewModel.dispatch(
                                FeatureToggleAction.SearchQuery(searchText.value)
                            )
                        },

                        onClear = {
                            searchText.value = ""
                            viewModel.dispatch(FeatureToggleAction.SearchQuery(searchText.value))
                        }
                    )

                    // The checkbox reflects testTogglesView, and a click dispatches the new
                    // checked value as UseTestToggles.
                    ToggleTitle(
                        checkBoxState = useTestToggles,
                        click = {

                            viewModel.dispatch(FeatureToggleAction.UseTestToggles(it))
                        })

                    // Starting from emptyMap keeps this section hidden until the flow's first
                    // emission.
                    val searchedToggles = viewModel.searchedToggles.collectAsStateWithLifecycle(
                        emptyMap()
                    )

                    // This has the same empty start as above, so the second section is hidden
                    // until the merged map arrives.
                    val mergedToggles = viewModel.mergedToggles.collectAsStateWithLifecycle(
                        emptyMap()
                    )

                    val listState = rememberLazyListState()

                    // The dialog is open exactly while this holds a toggle with a non-blank name;
                    // EmptyToggle is the closed state, so every dialog callback resets to
                    // it.
                    val setToggle = remember { mutableStateOf<FeatureToggle>(EmptyToggle) }

                    // Because setToggle.value is read here, this block recomposes whenever a row
                    // sets a toggle or a callback resets it to EmptyToggle.
                    setToggle.value.let { toggle ->

                        if (toggle.name.isNotBlank()) {

                            FeatureToggleEditDialog(
                                toggleType = toggle,
                                onDismiss = {

                                    toast.showStringRes(StringRes.feature_toggle_dialog_closed)

                                    setToggle.value = EmptyToggle
                                },
                                onSave = {

                                    if (it.isNotBlank()) {

                                        // Only non-blank input reaches the view model, and it is
                                        // stored under the tapped toggle's name.
                                        viewModel.dispatch(
                                            FeatureToggleAction.AddToggleToTestConfig(
                                                toggleName = toggle.name,
                                                toggleValue = it
                                            )
                                        )

                                        toast.showStringRes(StringRes.feature_toggle_value_saved)

                                    } else {

                                        // Blank input dispatches nothing, but the dialog still
                                        // closes below.
                                        toast.showStringRes(StringRes.feature_toggle_value_empty)
                                    }

                                    setToggle.value = EmptyToggle
                                },
                                onReturnProdValue = {

                                    viewModel.dispatch(
                                        FeatureToggleAction.RemoveToggleToTestConfig(
                                            toggleName = toggle.name
                                        )
                                    )

                                    toast.showStringRes(StringRes.feature_toggle_value_removed)

                                    setToggle.value = EmptyToggle
                                }
                            )
                        }
                    }

                    // Each section adds a header item and then one item per map entry; an empty
                    // map adds no items at all, including its header.
                    LazyColumn(modifier = Modifier.fillMaxWidth(), state = listState) {

                        if (searchedToggles.value.isNotEmpty()) {

                            item(content = FeatureTogglesScreenSingletons.itemLambdaB)

                            // Rows appear in the order the map iterates its entries.
                            searchedToggles.value.forEach {

                                item {

                                    FeatureToggleItem(
                                        name = it.key,
                                        value = it.value.toString()
                                    ) {

                                        // The value goes through toString before classification,
                                        // so a Boolean true becomes "true" and opens the dialog as
                                        // a Boolean toggle.
                                        setToggle.value = convertStringToFeatureToggle(
                                            it.key, it.value.toString()
                                        )
                                    }
                                }
                            }
                        }

                        // Rows in this section open the same dialog in the same way as the
                        // searched rows above.
                        if (mergedToggles.value.isNotEmpty()) {

                            item(content = FeatureTogglesScreenSingletons.itemLambdaC)

                            mergedToggles.value.forEach {

                                item {

                                    FeatureToggleItem(
                                        name = it.key,
                                        value = it.value.toString()
                                    ) {

                                        setToggle.value =
                                            convertStringToFeatureToggle(it.key, it.value.toString())
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    // Picks the toggle kind from the raw string value
    private fun convertStringToFeatureToggle(name: String, toggle: String) =

        if (toggle == "false" || toggle == "true")

            /**
             * The match is exact and case-sensitive, so "True" or "TRUE" fall through to the
             * numeric and text checks.
             */
            FeatureToggle.Boolean(name, toggle)

        else if (toggle.isNumeric())

            /**
             * isNumeric is checked only after the boolean check fails; anything it accepts becomes
             * a Digit, and everything else becomes Text.
             */
            FeatureToggle.Digit(name, toggle)

        else

            FeatureToggle.Text(name, toggle)
}
