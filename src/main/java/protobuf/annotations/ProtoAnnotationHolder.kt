package protobuf.annotations

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * Pairs an extension registry with one GeneratedExtension per declaration kind. Only the backing-field,
 * field-signature, method and local-variable slots accept null; every other slot must be supplied.
 */
public abstract class ProtoAnnotationHolder(
    public final val extensionRegistry: ExtensionRegistryLite,
    private val packageFqName: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val classAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val functionAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val backingFieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    public final val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val fieldSignatureAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    public final val methodAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    public final val localVariableAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    public final val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val compileTimeValue: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val typeAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    public final val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
)
