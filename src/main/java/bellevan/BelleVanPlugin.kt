/*
 * Adds a receive-pipeline phase just before ClickLambda.Phases.Receive that wraps every later
 * receive step in a try/catch, handing the failure and the session taken from the pipeline subject
 * to the installed handler.
 */
package bellevan

import call.ResponseConverter
import io.ktor.client.HttpClient
import io.ktor.util.pipeline.PipelinePhase
import plugin.ClientPlugin
import receive.ClickLambda
import response.HttpResponse

object BelleVanPlugin : ClientPlugin<suspend (response: HttpResponse, cause: Throwable) -> Throwable?> {
    override fun install(client: HttpClient, handler: suspend (response: HttpResponse, cause: Throwable) -> Throwable?) {
        val phase = PipelinePhase("BeforeReceive")
        // The new phase must sit before the receive phase so that proceed() runs that phase inside
        // the try block.
        client.receivePipeline.insertPhaseBefore(ClickLambda.Phases.Receive, phase)
        client.receivePipeline.intercept(phase) {
            try {
                proceed()
            } catch (e: Throwable) {
                // The handler maps the failure to the error to throw, or returns null to swallow it
                handler((subject as ResponseConverter).session(), e)?.let { throw it }
            }
        }
    }
}
