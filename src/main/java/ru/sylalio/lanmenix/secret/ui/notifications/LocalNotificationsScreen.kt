package ru.sylalio.lanmenix.secret.ui.notifications

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography2
import app.price.titleStyle
import navigation.compose.Screen

/** The secret menu's local test notifications screen (the test_notification action): its title. */
class LocalNotificationsScreen : Screen {
    @Composable
    override fun Content() {
        Text("Local notifications", Modifier.fillMaxSize().padding(24.dp), style = Typography2.typography.titleStyle)
    }
}
