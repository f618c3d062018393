/*
 * Strategy that writes a value to an Encoder, described by its serial descriptor.
 */
package serialization2;

import app.schema.SerialDescriptor;

import kotlinx.serialization.encoding.Encoder;

public interface SerializationStrategy {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object value);
}
