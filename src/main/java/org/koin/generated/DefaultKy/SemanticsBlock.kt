/*
 * Stateless semantics lambda that calls e0_2.o0 with the receiver and the result of j_2.b.a().
 */
package org.koin.generated.DefaultKy

import app.focus.SemanticsPropertyReceiver
import app.focus.e0_2
import app.focus.j_2

object SemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        e0_2.o0(receiver, j_2.b.a())
    }
}
