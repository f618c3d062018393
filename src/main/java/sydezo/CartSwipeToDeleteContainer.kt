/*
 * Wraps a cart row in a SwipeToDismissBox that allows only end-to-start swipes and calls onDelete
 * once the dismiss state settles on EndToStart; enableDismiss turns the swipe gesture off without
 * removing the background.
 */
package sydezo

import androidx.compose.animation.animateContentSize
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

@Composable
fun CartSwipeToDeleteContainer(
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    enableDismiss: Boolean = true,
    content: @Composable () -> Unit,
) {
    val dismissState = rememberSwipeToDismissBoxState()

    // A swipe from end to start removes the item
    LaunchedEffect(dismissState.currentValue) {
        // The effect is keyed on currentValue, so it reruns, and can call onDelete, only when the
        // settled value changes, not on every recomposition.
        if (dismissState.currentValue == SwipeToDismissBoxValue.EndToStart) {
            onDelete()
        }
    }

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = CartComposableSingletons.contentLambda,
        modifier = modifier.animateContentSize(),
        enableDismissFromStartToEnd = false,
        gesturesEnabled = enableDismiss,
    ) {
        content()
    }
}
