/*
 * Serialization format that encodes values to byte arrays and decodes them back using the supplied
 * strategies.
 */
package serialization2;

public interface BinaryFormat extends SerializerProvider {
    byte[] encodeToBytes(SerializationStrategy serializationStrategy, Object any);

    Object decodeFromBytes(DeserializationStrategy deserializationStrategy, byte[] bytes);
}
