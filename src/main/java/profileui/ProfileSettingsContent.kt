package profileui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.profile3.ProfileSettingsAction
import app.profile3.ProfileSettingsState
import app.resources2.StringRes

/**
 * The profile settings: the title, the two settings items (the second, in red, removes the
 * account), the app version, and the loader over them while signing out.
 */
@Composable
fun profileSettingsScreen(state: ProfileSettingsState, onItemClick: (ProfileSettingsAction) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(StringRes.profile_settings_title), style = MaterialTheme.typography.titleLarge)
            SettingItem(stringResource(StringRes.profile_settings_first_item), MaterialTheme.colorScheme.onSurface) {
                onItemClick(ProfileSettingsAction.FirstSettingClick)
            }
            SettingItem(stringResource(StringRes.profile_settings_second_item), Color(0xFFD32F2F)) {
                onItemClick(ProfileSettingsAction.SecondSettingClick)
            }
            Text(
                stringResource(StringRes.profile_settings_app_version, state.versionNumber),
                modifier = Modifier.padding(top = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

@Composable
private fun SettingItem(title: String, color: Color, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(title, color = color, modifier = Modifier.padding(16.dp), style = MaterialTheme.typography.bodyLarge)
    }
}
