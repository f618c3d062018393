package profileui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.profile.compose.ProfileSettingsScreenKt
import app.profile3.ProfileSettingsAction
import app.profile3.ProfileSettingsState

/** The profile settings under the name the screen imports, drawn by ProfileSettingsScreenKt.java. */
@Composable
fun profileSettingsScreen(state: ProfileSettingsState, onItemClick: (ProfileSettingsAction) -> Unit) {
    ProfileSettingsScreenKt.profileSettingsScreen(state, onItemClick, currentComposer, 0)
}
