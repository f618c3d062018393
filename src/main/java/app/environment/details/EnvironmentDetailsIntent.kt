/*
 * Lists what the details screen can ask for: create, edit, delete, or nothing. Edit also carries
 * the environment the screen opened with.
 */
package app.environment.details

import ru.sylalio.lanmenix.secret.ui.environments.list.EnvironmentViewState

sealed class EnvironmentDetailsIntent {

    class Create(val environment: EnvironmentViewState) : EnvironmentDetailsIntent()

    class Edit(val environment: EnvironmentViewState, val original: EnvironmentViewState) : EnvironmentDetailsIntent()

    class Delete(val environment: EnvironmentViewState) : EnvironmentDetailsIntent()

    object NoChange : EnvironmentDetailsIntent()
}
