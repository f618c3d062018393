package environments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.environments.list.EnvironmentSingletons

/** The environments list's top bar: the toolbar lambda app.environments.list.EnvironmentSingletons draws. */
object EnvironmentEditorComposables {
    @Suppress("UNCHECKED_CAST")
    val topBar: @Composable () -> Unit = {
        (EnvironmentSingletons.INSTANCE.environmentsLambda as (Composer, Int) -> Unit)(currentComposer, 0)
    }
}
