package protobuf.annotations

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.protobuf.h_2

/**
 * Pairs an extension registry with one h_2.f_2 per declaration kind. Only the backing-field,
 * field-signature, method and local-variable slots accept null; every other slot must be supplied.
 */
public abstract class ProtoAnnotationHolder(
    public final val extensionRegistry: ExtensionRegistryLite,
    private val packageFqName: h_2.f_2,
    public final val constructorAnnotation: h_2.f_2,
    public final val classAnnotation: h_2.f_2,
    public final val functionAnnotation: h_2.f_2,
    public final val backingFieldAnnotation: h_2.f_2?,
    public final val propertyAnnotation: h_2.f_2,
    public final val propertyGetterAnnotation: h_2.f_2,
    public final val propertySetterAnnotation: h_2.f_2,
    public final val fieldSignatureAnnotation: h_2.f_2?,
    public final val methodAnnotation: h_2.f_2?,
    public final val localVariableAnnotation: h_2.f_2?,
    public final val enumEntryAnnotation: h_2.f_2,
    public final val compileTimeValue: h_2.f_2,
    public final val parameterAnnotation: h_2.f_2,
    public final val typeAnnotation: h_2.f_2,
    public final val typeParameterAnnotation: h_2.f_2,
)
