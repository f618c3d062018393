/*
 * Strategy that reads a value from a Decoder and exposes the descriptor for that value's shape.
 */
package serialization2;

import app.schema.SerialDescriptor;

import kotlinx.serialization.encoding.Decoder;

public interface DeserializationStrategy {
    Object deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();
}
