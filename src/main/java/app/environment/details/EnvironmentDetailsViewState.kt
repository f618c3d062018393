/*
 * Holds what the details screen renders: the draft environment, its field error flags and whether
 * save and delete are enabled.
 */
package app.environment.details

import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState

data class EnvironmentDetailsViewState(
    val environmentViewState: EnvironmentViewState = EnvironmentViewState(),
    val inputError: Error = Error(),
    val deleteButtonEnabled: Boolean = false,
    val saveButtonEnabled: Boolean = false
)
