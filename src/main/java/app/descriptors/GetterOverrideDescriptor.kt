/*
 * Defines a Java property descriptor built from a getter method, an optional second method and an
 * overridden property. The constructor passes their modality, visibility, name and source up to
 * the superclass, then keeps the three inputs in private fields.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor

public class GetterOverrideDescriptor : JavaPropertyDescriptor {

    // Reference to the underlying getter method.
    private val getter: SimpleFunctionDescriptor

    // Optional second method; the property is mutable when it is present.
    private val backingField: SimpleFunctionDescriptor?

    // overridden property
    private val overriddenProperty: PropertyDescriptor

    /**
     * The name comes from the overridden property, while modality, visibility and source come from
     * the getter. The property is a var exactly when backingField is non-null, annotations start
     * empty, and kind is always DECLARATION. The fields are set only after super returns.
     */
    public constructor(
        ownerDescriptor: ClassDescriptor,
        getterMethod: SimpleFunctionDescriptor,
        backingField: SimpleFunctionDescriptor?,
        overriddenProperty: PropertyDescriptor
    ) : super(
        ownerDescriptor,
        // Annotations.EMPTY: kotlin-reflect's shaded companion hides it from Kotlin callers.
        AnnotationsImpl(emptyList()),
        getterMethod.modality,
        getterMethod.visibility,
        backingField != null,
        overriddenProperty.name,
        getterMethod.source,
        null,
        CallableMemberDescriptor.Kind.DECLARATION,
        false,
        null
    ) {
        this.getter = getterMethod
        this.backingField = backingField
        this.overriddenProperty = overriddenProperty
    }
}
