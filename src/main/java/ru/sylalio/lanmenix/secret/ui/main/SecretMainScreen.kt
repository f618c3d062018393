/*
 * Lists every CartItem entry as a SecretTitleItem row in a scrolling column under a "Secret menu"
 * title. Tapping a row maps its entry to a screen through screenOf and pushes that screen on the
 * router's stack.
 */
package ru.sylalio.lanmenix.secret.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography2
import app.price.titleStyle
import navigation.compose.Screen
import routing.getLocalRouter
import app.environments.list.EnvironmentType
import secret.ui.factory.SecretScreenFactory
import secret.ui.CartItem
import secret.ui.SecretTitleItem

/** The secret menu's first screen after the PIN: its entries (SecretTitleItem rows), each opening its screen from SecretScreenFactory. */
class SecretMainScreen : Screen {
    @Composable
    override fun Content() {
        val router = getLocalRouter()
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text("Secret menu", Modifier.padding(24.dp), style = Typography2.typography.titleStyle)
            // Rows follow the enum's declaration order, so reordering CartItem reorders the menu.
            CartItem.entries.forEach { entry ->
                SecretTitleItem(entry) { router.state.push(screenOf(it)) }
            }
        }
    }

    /**
     * The when has no else branch, so a new CartItem entry fails to compile until it gets a screen
     * here. ENVIRONMENTS and NEON_ENVIRONMENTS open the same editor, told apart only by the
     * EnvironmentType they pass.
     */
    private fun screenOf(item: CartItem): Screen = when (item) {
        CartItem.FEATURE_TOGGLES -> SecretScreenFactory.createFeatureTogglesScreen()
        CartItem.ENVIRONMENTS -> SecretScreenFactory.createEnvironmentEditorScreen(EnvironmentType.APPLICATION)
        CartItem.NEON_ENVIRONMENTS -> SecretScreenFactory.createEnvironmentEditorScreen(EnvironmentType.NEON)
        CartItem.TALDAVEL -> SecretScreenFactory.createTaldaVelEditorScreen()
        CartItem.OPTIONS -> SecretScreenFactory.createSecretOptionsScreen()
        CartItem.SYSTEM_INFO -> SecretScreenFactory.createSystemInfoScreen()
        CartItem.LOCAL_NOTIFICATIONS -> SecretScreenFactory.createLocalNotificationsScreen()
        CartItem.PUSH_HISTORY -> SecretScreenFactory.createLocalPushHistoryScreen()
        CartItem.WEB_TEST -> SecretScreenFactory.createWebTestScreen()
    }
}
