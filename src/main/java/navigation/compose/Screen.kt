package navigation.compose

import androidx.compose.runtime.Composable

/**
 * A screen of the app's own navigation: routers keep screens in stacks and draw the top one with
 * Content. The key names the screen's saved state; by default it is the class name. It is a Voyager
 * screen too, so koinScreenModel() and the other Voyager screen extensions apply to it.
 */
interface Screen : cafe.adriel.voyager.core.screen.Screen {

    override val key: String
        get() = this::class.java.name

    @Composable
    override fun Content()
}
