/*
 * A no-argument action that runs performAction for the tag in the view model's scope, so clearing
 * that view model cancels the work.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LaunchInViewModelScope(private val viewModel: ActionOwner, private val tag: String) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { performAction(viewModel, tag) }
    }
}
