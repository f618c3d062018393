/*
 * Returns true only when the VIEWMODEL_SCOPE_FACTORY option is true, and false when it is unset.
 */
package viewmodel.util

import config.OptionRegistry

fun OptionRegistry.isViewModelScopeEnabled(): Boolean {
    val isViewModelScopeEnabled: Boolean = getOption<Boolean>(Option.VIEWMODEL_SCOPE_FACTORY) == true
    return isViewModelScopeEnabled
}
