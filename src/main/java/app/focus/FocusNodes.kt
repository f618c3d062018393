/*
 * Builds a FocusTargetState from a layout node, then exposes its keys and focus owner through
 * public wrappers over private extension functions.
 */
package app.focus

import app.node.FocusTargetNode
import app.node.LayoutNode
import app.node.TypeMask

fun create(layoutNode: LayoutNode, isFocusable: Boolean): FocusTargetState {
    // first node of the chain whose kind matches the mask
    val node = layoutNode.nodes.firstNodeInChain<FocusTargetNode>(TypeMask(8))!!.node
    val configuration = layoutNode.configuration ?: FocusConfiguration()
    return FocusTargetState(node, isFocusable, layoutNode, configuration)
}

fun getEnterKey(state: FocusTargetState): Int {
    return state.computeEnterKey()
}

fun getExitKey(state: FocusTargetState): Int {
    return state.computeExitKey()
}

fun getFocusOwner(state: FocusTargetState): ContactStore? {
    return state.computeFocusOwner()
}

private fun FocusTargetState.computeEnterKey(): Int {
    // Key 5 gives 2,000,000,005; any key above 147,483,647 overflows Int.
    return key + (2 * 1000000000)
}

private fun FocusTargetState.computeExitKey(): Int {
    // Key 5 gives 1,000,000,005, below that state's enter key.
    return key + (1 * 1000000000)
}

private fun FocusTargetState.computeFocusOwner(): ContactStore? {
    return focusOwner.getOrNull(FocusProperties.contactStore)
}
