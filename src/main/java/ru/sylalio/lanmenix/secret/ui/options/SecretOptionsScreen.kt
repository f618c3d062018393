/*
 * Renders a hidden settings screen that reads one state object from a Koin-provided screen model
 * and sends each user edit back through that model's setters. Checkbox rows for every SecretOption
 * entry, toggle rows for every AccountItem entry, a numeric text field and a crash button share
 * one scrolling column. Edits from any control except the crash button set a local isChanged flag.
 * Once that flag is set, a bottom-aligned button appears that calls refresh on the model and shows
 * a toast.
 */
package ru.sylalio.lanmenix.secret.ui.options

import app.config.AccountItem
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import screenmodel.rememberKoinScreenModel as koinScreenModel
import app.ui.input.LanmenixTextField
import ui.secretoptions.SecretOptionsViewModel as SecretOptionsScreenModel
import kotlinx.parcelize.Parcelize
import dorrolia.OptionsCheckBoxItem
import dorrolia.OptionsToggleSourceItems
import dorrolia.SecretOption
import org.koin.compose.koinInject
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.format.ToastHelper
import app.ui2.AppButton
import app.ui2.ButtonColors
import app.ui2.ButtonSize

@Parcelize
class SecretOptionsScreen : ParcelableScreen {

    @Composable
    override fun Content() {

        val screenModel = koinScreenModel<SecretOptionsScreenModel>()

        val toastHelper: ToastHelper = koinInject()

        // The State wrapper itself, not its value, is handed to the item composables, so they read
        // the latest model state on their own when it changes.
        val state = screenModel.state.collectAsState()

        // entries lists every enum constant in declaration order, so a new constant adds a row
        // here automatically; for SecretOption the when below must also get a branch, since a when
        // statement over an enum subject has to be exhaustive.
        val options = SecretOption.entries
        val accounts = AccountItem.entries

        // The field starts with "100", but setCode runs only inside onValueChange, so the model
        // does not receive a code until the user edits the text.
        var inputValue by rememberSaveable { mutableStateOf("100") }

        // Held with plain remember rather than rememberSaveable, so after recreation the flag is
        // false again and the bottom button is hidden until the next edit.
        var isChanged by remember { mutableStateOf(false) }

        val context = LocalContext.current

        Scaffold(
            modifier = Modifier.systemBarsPadding(),
            topBar = {
                TopAppBar(title = { Text(text = "Секретные настройки") })
            },
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(padding)
                ) {
                    options.forEach { option ->
                        OptionsCheckBoxItem(
                            option,
                            state,
                            { checked ->
                                isChanged = true
                                // Each option goes to its own setter on the screen model; the
                                // checked value is passed through unchanged.
                                when (option) {
                                    SecretOption.AUTH_BY_EMAIL_OPTION -> screenModel.setVisible(checked)
                                    SecretOption.TEST_OPERATOR_ACCOUNTS -> screenModel.setEnabled(checked)
                                    SecretOption.SWITCH_ON_OFF_VARIOQUB -> screenModel.setLoading(checked)
                                    SecretOption.SWITCH_ON_OFF_JANKSTATS_LOGS -> screenModel.setRefreshing(checked)
                                }
                            },
                        )
                    }

                    OptionsToggleSourceItems(
                        accounts,
                        state,
                        {
                            isChanged = true
                            // Only the toggled item's value goes to the model; which item was
                            // toggled is not passed on.
                            screenModel.setCounter(it.value)
                        },
                    )

                    Text(
                        text = stringResource(StringRes.secret_options_input_title),
                        modifier = Modifier.padding(16.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    LanmenixTextField(
                        value = inputValue,
                        onValueChange = {
                            isChanged = true
                            inputValue = it
                            // -1 marks input that is not a number
                            screenModel.setCode(it.trim().toIntOrNull() ?: -1)
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    )

                    // This button does not set isChanged, so pressing it never brings up the
                    // bottom button.
                    TextButton(
                        onClick = {
                            screenModel.crashForTesting()
                        },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp),
                    ) {
                        Text(text = "Вызвать краш")
                    }
                }

                // The flag is never reset to false, so the button stays visible after a refresh
                // for as long as this composition lives.
                if (isChanged) {
                    AppButton(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 64.dp)
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        size = ButtonSize.M,
                        colors = ButtonColors.Primary(),
                        onClick = {
                            screenModel.refresh()
                            toastHelper.show(context.getString(StringRes.secret_options_refresh_message))
                        },
                    ) {
                        Text(text = "Очистить локальные данные")
                    }
                }
            }
        }
    }

    companion object
}
