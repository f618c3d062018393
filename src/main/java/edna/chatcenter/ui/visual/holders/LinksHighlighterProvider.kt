/*
 * Resolves the LinksHighlighter from the service locator each time it is invoked. The hard cast
 * throws if the registered instance has the wrong type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.markdown.LinksHighlighter

object LinksHighlighterProvider : () -> LinksHighlighter {
    override fun invoke(): LinksHighlighter = LocatorContext.locator.resolveInstance(LinksHighlighter::class).instance as LinksHighlighter
}
