package app.inapp.action

import app.deeplink4.ContainerHolder

/** What a click on an in-app image layer does; the processor builds one per layer action kind. */
internal interface InAppAction {
    fun execute(container: ContainerHolder?): InAppActionResult
}
