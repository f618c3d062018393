package ru.sylalio.lanmenix.secret.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography2
import app.price.titleStyle
import navigation.compose.Screen
import routing.getLocalRouter
import ru.sylalio.lanmenix.secret.ui.featuretoggles.FeatureTogglesScreen
import secret.ui.CartItem
import secret.ui.SecretTitleItem

/** The secret menu's first screen after the PIN: its entries (SecretTitleItem rows), each opening its screen. */
class SecretMainScreen : Screen {
    @Composable
    override fun Content() {
        val router = getLocalRouter()
        Column(Modifier.fillMaxSize()) {
            Text("Secret menu", Modifier.padding(24.dp), style = Typography2.typography.titleStyle)
            CartItem.entries.forEach { entry ->
                SecretTitleItem(entry) { router.state.push(screenOf(it)) }
            }
        }
    }

    private fun screenOf(item: CartItem): Screen = when (item) {
        CartItem.FEATURE_TOGGLES -> FeatureTogglesScreen()
    }
}
