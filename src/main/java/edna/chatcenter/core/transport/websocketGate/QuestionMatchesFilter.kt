/*
 * Predicate that keeps a QuestionDTO only when its correlationId equals the stored id; a null id
 * matches only null correlationIds.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.models.QuestionDTO

import kotlin.jvm.functions.Function1

private class QuestionMatchesFilter(private val questionSendingId: String?) :
    Function1<QuestionDTO, Boolean> {
    override fun invoke(it: QuestionDTO): Boolean {
        return it.correlationId == questionSendingId
    }

}
