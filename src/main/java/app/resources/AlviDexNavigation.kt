/*
 * Implements TelleraScreenRouter with three entry points: a popup that can lead to the add-product
 * screen, a push of TelleraContainer onto a tab router, and creation of an AlviDexScreen.
 * openTellera runs its popup work in the fragment's lifecycle scope and builds it against the
 * fragment's own root view, not the view parameter. The popup's optional action forwards the
 * screen router to the add-product screen. show and buildScreen pass their arguments straight into
 * the screens they create.
 */
package app.resources

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.navigation.tab.TabRouter
import app.navigation4.ScreenRouter
import app.offers.navigation.Screens
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.tellera.compose.TelleraContainer
import ru.sylalio.lanmenix.tellera.compose.AlviDexScreen
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ui.popup.MessagePopup

class AlviDexNavigation : TelleraScreenRouter {

    override fun openTellera(
        fragment: Fragment,
        router: ScreenRouter,
        product: TelleraProductArgs,
        actionText: String,
        title: String,
        view: ViewGroup,
        context: Context,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        tag: String,
        source: Source,
    ) {
        // A no-op callback passed to show once the popup is built.
        val emptyAction = {}
        // launchWhenStarted suspends until the fragment is at least STARTED. requireView throws if
        // the fragment has no view, and the cast expects that root view to be a ViewGroup.
        fragment.lifecycleScope.launchWhenStarted {
            val viewGroup = fragment.requireView() as ViewGroup
            MessagePopup.Builder(viewGroup, fragment.lifecycleScope).apply {
                // An empty actionText gives a popup with only a title. Otherwise tapping the
                // action forwards to the add-product screen with the given tag, product and
                // source, marked as opened from SHOPPING_PLAN, with an empty string and false as
                // its other arguments.
                if (actionText.isNotEmpty()) {
                    setTextAction(actionText to {
                        router.forward(
                            Screens.addProductScreen(
                                tag,
                                "",
                                false,
                                AddProductOpenFrom.SHOPPING_PLAN,
                                product,
                                source = source
                            )
                        )
                    })
                }
                setTitle(title)
            }.build().show(emptyAction)
        }
    }

    /**
     * The redirect flag, request code and source reach TelleraContainer unchanged.
     */
    override fun show(router: TabRouter, isRedirectToAj: Boolean, screenRequestCode: Int, source: Source) {
        router.push(
            TelleraContainer(
                isNeedToRedirectToAj = isRedirectToAj,
                screenRequestCode = screenRequestCode,
                source = source
            )
        )
    }

    /**
     * Builds the screen without routing to it; the caller decides where it goes.
     */
    override fun buildScreen(source: Source): Screen {
        return AlviDexScreen(source = source)
    }
}
