/*
 * Combines the serialization and deserialization strategies into one type that shares a single
 * descriptor.
 */
package serialization2;

import app.schema.SerialDescriptor;

public interface KSerializer extends SerializationStrategy, DeserializationStrategy {
    @Override
    SerialDescriptor getDescriptor();
}
