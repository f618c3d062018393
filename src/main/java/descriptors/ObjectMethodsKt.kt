package descriptors

import descriptors.g_2
import descriptors.j_2
import descriptors.q_2
import descriptors.r_2

/**
 * True only for a method named equals with one parameter of type java.lang.Object, or toString or
 * hashCode with no parameters.
 */
fun q_2.overridesObjectMethod(): Boolean = P().K() && this is r_2 && isObjectMethodSignature()

private fun r_2.isObjectMethodSignature(): Boolean = when (name.b()) {
    "equals" -> isObjectParameter()
    "toString", "hashCode" -> h().isEmpty()
    else -> false
}

private fun r_2.isObjectParameter(): Boolean = (h().singleOrNull()?.type as? j_2)?.let { (it.c() as? g_2)?.e()?.b() == "java.lang.Object" }
        ?: false
