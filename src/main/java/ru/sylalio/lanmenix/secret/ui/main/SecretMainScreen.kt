package ru.sylalio.lanmenix.secret.ui.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography2
import app.price.titleStyle
import navigation.compose.Screen

/** The secret menu's first screen after the PIN: its title (the menu's entries come with their screens). */
class SecretMainScreen : Screen {
    @Composable
    override fun Content() {
        Text("Secret menu", Modifier.fillMaxSize().padding(24.dp), style = Typography2.typography.titleStyle)
    }
}
