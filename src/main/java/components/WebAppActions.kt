package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringRes
import button.AppTextButton

/**
 * The web app's error state over its page (WebAppScreen's ErrorGroup): a close mark top right ([navigate]: back),
 * the error's title and description and a retry button ([reload]).
 */
@Composable
fun WebAppActions(reload: () -> Unit, navigate: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.White)) {
        Image(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = stringResource(StringRes.close),
            modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).clickable(onClick = navigate),
        )
        Column(
            Modifier.align(Alignment.Center).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(StringRes.webapp_error_title), textAlign = TextAlign.Center)
            Text(stringResource(StringRes.webapp_error_description), textAlign = TextAlign.Center)
            AppTextButton(text = stringResource(StringRes.webapp_error_retry), modifier = Modifier.fillMaxWidth(), onClick = reload)
        }
    }
}
