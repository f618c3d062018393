/*
 * Compose saver for RouterState, with a checkValue hook that does nothing unless overridden.
 */
package router.saver

import androidx.compose.runtime.saveable.Saver
import app.navigation.router.RouterState

interface RouterStateSaver : Saver<RouterState, Any> {
    // No checks by default.
    fun checkValue(value: RouterState) {
    }
}
