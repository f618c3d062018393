/*
 * Holds one sheet choice: whether the user agreed, plus the caller's extraContent.
 */
package maincontainer.dialog

data class BottomSheetResult(val agreed: Boolean, val extraContent: String)
