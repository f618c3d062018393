package navigation

import androidx.compose.runtime.Composable
import app.mvi.Disposable
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import routing.getLocalBottomSheetState
import navigation.compose.Screen
import zenvaza.Router
import screenmodel.rememberKoinScreenModel

/** The sheet stack a sheet is shown on: [navigator] pops the sheet; [hide] closes the sheet shown. */
class BottomSheetNavigator(val navigator: Router<Screen>) {
    fun hide() {
        navigator.pop()
    }
}

/** The sheet stack of the screen being drawn. */
@Composable
fun currentBottomSheetNavigator(): BottomSheetNavigator = BottomSheetNavigator(getLocalBottomSheetState())

/** A model of the screen being drawn, from Koin (one per screen key). */
@Composable
inline fun <reified T : Disposable> koinScreenModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = rememberKoinScreenModel(qualifier, parameters)
