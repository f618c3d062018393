/*
 * Declares two suspending ways to turn a response body into a value of the type in TypeInfo: from
 * a body object with its content type, or from a byte channel.
 */
package app.network.body;

import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;

import io.ktor.http.ContentType;

import io.ktor.utils.io.ByteReadChannel;

import io.ktor.util.reflect.TypeInfo;

public interface BodyParser {
    Object parseBody(ContentType contentType, Charset charset, TypeInfo info, Object body, Continuation continuation);

    Object parseBodyFromChannel(Charset charset, TypeInfo info, ByteReadChannel channel, Continuation continuation);
}
