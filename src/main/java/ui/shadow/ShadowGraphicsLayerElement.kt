/*
 * Describes a layer element built from elevation, shape, clip and two colours. Calling a() creates
 * an h1_2 node from layerBlock, and calling b(node) passes a fresh layerBlock to V2 and then calls
 * U2. Each access to layerBlock builds a new lambda that applies elevation.N1() through B, then
 * the shape, the clip flag and both colours. Because equals and hashCode cover all five
 * properties, two elements with the same values compare equal.
 */
package ui.shadow

import c3.z0_2
import k2.h1_2
import k2.i2_2
import k2.q3_2
import k2.s1_2
import z3.i_2

class ShadowGraphicsLayerElement(
    val elevation: i_2,
    val shape: q3_2,
    val clip: Boolean,
    val ambientColor: s1_2,
    val spotColor: s1_2,
) : z0_2<h1_2>() {

    /**
     * This is a getter, not a stored field, so a() and b() each receive a new lambda capturing the
     * current property values.
     */
    private val layerBlock: (i2_2.() -> Unit)
        get() = {
            this@ShadowGraphicsLayerElement.elevation.N1().let {
                B(it)
            }
            S0(this@ShadowGraphicsLayerElement.shape)
            v(this@ShadowGraphicsLayerElement.clip)
            o(ambientColor)
            w(spotColor)
        }

    override fun a(): h1_2 {
        return h1_2(layerBlock)
    }

    override fun b(node: h1_2) {
        node.V2(layerBlock)
        node.U2()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowGraphicsLayerElement) return false

        if (elevation != other.elevation) return false
        if (shape != other.shape) return false
        if (clip != other.clip) return false
        if (ambientColor != other.ambientColor) return false
        if (spotColor != other.spotColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five properties that equals compares, in the same order and with the
        // multiplier 31, so equal elements always hash equally.
        var result = elevation.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + clip.hashCode()
        result = 31 * result + ambientColor.hashCode()
        result = 31 * result + spotColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShadowGraphicsLayerElement(" +
                "elevation=$elevation, " +
                "shape=$shape, " +
                "clip=$clip, " +
                "ambientColor=$ambientColor, " +
                "spotColor=$spotColor" +
                ")"
    }
}
