/*
 * Static entry points for obtaining serializers by class or by type, each forwarding its arguments
 * unchanged to SerializersImpl. Variants that take a ModuleBuilder resolve through that module,
 * while the others work from the class alone. Because nothing is added here, behaviour on unknown
 * classes, nullable types or missing arguments comes entirely from SerializersImpl.
 */
package serialization2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import app.serialization.factory.ModuleBuilder;

public abstract class SerializersKt {
    public static final KSerializer serializer(ModuleBuilder moduleBuilder, KClass kClass) {
        return SerializersImpl.serializer(moduleBuilder, kClass);
    }

    public static final KSerializer serializerWithArgs(ModuleBuilder moduleBuilder, KClass kClass, KSerializer[] argSerializers) {
        return SerializersImpl.serializerWithArgs(moduleBuilder, kClass, argSerializers);
    }

    /**
     * The fallback supplier is passed through untouched; SerializersImpl decides whether and when
     * to call it.
     */
    public static final KSerializer contextualSerializer(KClass kClass, List list, Function0 fallback) {
        return SerializersImpl.contextualSerializer(kClass, list, fallback);
    }

    public static final KSerializer serializerOrNull(KClass kClass) {
        return SerializersImpl.serializerOrNull(kClass);
    }

    public static final KSerializer typeSerializer(ModuleBuilder moduleBuilder, KType type) {
        return SerializersImpl.typeSerializer(moduleBuilder, type);
    }

    public static final KSerializer nullableSerializer(KClass kClass) {
        return SerializersImpl.nullableSerializer(kClass);
    }

    public static final KSerializer nullableTypeSerializer(ModuleBuilder moduleBuilder, KType type) {
        return SerializersImpl.nullableTypeSerializer(moduleBuilder, type);
    }

    /**
     * The strict flag is forwarded as given; SerializersImpl decides how unresolvable type
     * arguments are handled.
     */
    public static final List typeArgumentSerializers(ModuleBuilder moduleBuilder, List list, boolean strict) {
        return SerializersImpl.typeArgumentSerializers(moduleBuilder, list, strict);
    }
}
