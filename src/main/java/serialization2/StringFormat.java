package serialization2;

/**
 * Text counterpart of the binary format: encodes to and decodes from strings.
 */
public interface StringFormat extends SerializerProvider {


    String encodeToString(SerializationStrategy serializationStrategy, Object any);

    Object decodeFromString(DeserializationStrategy deserializationStrategy, String string);
}
