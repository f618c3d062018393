/*
 * Renders ELKScreen sized to its content and decorated, with nested-scroll interop, and shortens
 * the container name in the parameters before handing them over. The activity is passed on as a
 * provider, not an instance.
 */
package sid.sdk.elk.presentation.container

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.wrapContentSize
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.screens.compose.elk.root.ELKScreen
import androidx.compose.ui.input.nestedscroll.nestedScroll
import x.containerDecoration

@Composable
fun ELKContainer(
    modifier: Modifier = Modifier,
    activity: () -> FragmentActivity,
    parameters: ELKContainerParameters = ELKContainerParameters()
) {
    // Nested-scroll interop lets this content cooperate with scrolling in an enclosing Android
    // View; a null name stays null because take is skipped, and a name of 36 or fewer characters
    // passes unchanged.
    ELKScreen(
        modifier
            .wrapContentSize()
            .nestedScroll(rememberNestedScrollInteropConnection())
            .containerDecoration(),
        activity,
        parameters.copy(
            // Container names are cut to 36 characters
            containerName = parameters.containerName
                ?.take(36)
        )
    )
}
