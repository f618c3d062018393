package screenmodel

import androidx.compose.runtime.Composable
import app.mvi.Disposable
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** A model of the screen being drawn, from Koin (one per screen key); the name the screens import for [rememberKoinScreenModel]. */
@Composable
inline fun <reified T : Disposable> koinScreenModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = rememberKoinScreenModel(qualifier, parameters)
