/*
 * a() wraps the builder in a new node, b() passes it to setContent on an existing node, and
 * equality needs the same builder instance.
 */
package compose.toolbar

import renbera.z0_2

internal class TextContextMenuBuilderElement(
    private val builder: Function2<*, *, *>,
) : z0_2<TextContextMenuBuilderNode>() {
    override fun a(): TextContextMenuBuilderNode = TextContextMenuBuilderNode(builder)
    override fun b(node: TextContextMenuBuilderNode): Unit = node.setContent(builder)
    override fun equals(other: Any?): Boolean =
        (other === this) || (other is TextContextMenuBuilderElement && builder === other.builder)

    override fun hashCode(): Int = builder.hashCode()
}
