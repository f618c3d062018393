/*
 * Editor screen state: environment rows and save-button availability, empty and disabled by
 * default.
 */
package app.environments.list

import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState

internal data class EnvironmentsEditorState(
    val environments: List<EnvironmentViewState> = listOf(),
    val saveButtonEnabled: Boolean = false,
)
