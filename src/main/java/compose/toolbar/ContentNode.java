/*
 * Delegating node that owns a CallbackNode. When that node's block receives an EventRouter, it
 * runs the current content with the router and a value read through CartConfig.currentValue.
 */
package compose.toolbar;

import androidx.compose.ui.platform.g0_2;

import app.focus2.EventRouter;

import c3.CartConfig;
import c3.CellInfoBase;
import c3.DelegatingNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ContentNode extends DelegatingNode implements CellInfoBase {
    private Function2 content;

    public ContentNode(Function2 content) {
        this.content = content;
        ContentNode contentNode = this;
        // The lambda reads content through the node at each call, so a later setContent changes
        // what runs without rebuilding the delegate.
        T2(new CallbackNode(eventRouter -> invokeContent(contentNode, (EventRouter) eventRouter)));
    }

    private static final Unit invokeContent(ContentNode contentNode, EventRouter eventRouter) {
        // The second argument is looked up anew on every invocation, not captured when the node is
        // built.
        contentNode.content.invoke(eventRouter, CartConfig.currentValue(contentNode, g0_2.d()));
        return Unit.INSTANCE;
    }

    public final void setContent(Function2 content) {
        this.content = content;
    }
}
