/*
 * Shows a test screen where a typed URL is handed to one of two services. The text lives in
 * saveable state, so it survives recreation, and the text field writes to it on each change.
 * Tapping the first cell sends the current text to WebLauncher.openPage with this composition's
 * router; tapping the second sends it to SnackbarShower.openUrl with the tab router. Both services
 * come from Koin, and @Parcelize lets the screen itself be written to a Parcel.
 */
package ru.sylalio.lanmenix.secret.ui.webtest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CellInfoBase
import app.ui.input.LanmenixTextField
import kotlinx.parcelize.Parcelize
import navigation.WebLauncher
import org.koin.compose.koinInject
import app.resources2.StringRes
import app.navigation.router.RouterState
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.webapp.SnackbarShower
import routing.compose.getTabRouter

/**
 * Тестовый экран.
 *
 * Предоставляет UI для ввода URL и передачи его:
 * - в [WebLauncher]
 * - в [SnackbarShower]
 *
 * Использует [RouterState] для навигации.
 */
@Parcelize
class WebTestScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // koinInject resolves these during composition; if either type has no Koin definition,
        // composition fails with a Koin error.
        val webLauncher: WebLauncher = koinInject()
        val snackbarShower: SnackbarShower = koinInject()
        // The page opens on the router of this composition; the web-app link opens on the main
        // container's tab router (from Koin: the secret container sits outside the tabs).
        val router: RouterState = getLocalRouter()
        // Each click reads query.value when it fires, so it uses the latest text; an empty field
        // is passed on as an empty string, unchecked.
        var query = rememberSaveable { mutableStateOf("") }

        // The status-bar inset is applied before the 16dp paddings, so content starts 16dp below
        // the status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                LanmenixTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    label = stringResource(StringRes.web_test_url),
                    modifier = Modifier.fillMaxWidth()
                )

                CellInfoBase(
                    text = stringResource(StringRes.web_test_launcher),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = {
                        webLauncher.openPage(router, query.value, null, "")
                    }
                )

                CellInfoBase(
                    text = stringResource(StringRes.web_test_snackbar),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = {
                        snackbarShower.openUrl(getTabRouter(), query.value)
                    }
                )
            }
        )
    }

}
