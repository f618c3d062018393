/*
 * Predicate that keeps every QuestionDTO whose correlationId differs from the stored id; with a
 * null id, only null correlationIds are dropped.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.models.QuestionDTO

import kotlin.jvm.functions.Function1

private class QuestionOtherThanFilter(private val questionSendingId: String?) :
    Function1<QuestionDTO, Boolean> {
    override fun invoke(it: QuestionDTO): Boolean {
        return it.correlationId != questionSendingId
    }

}
