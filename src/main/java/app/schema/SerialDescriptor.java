/*
 * Describes a serializable structure through its indexed element names, children and nullability,
 * plus its kind and label.
 */
package app.schema;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialKind;

public interface SerialDescriptor {
    /**
     * The defaults give an empty annotation list and false for isInline and isValue, so
     * implementers override these only when they differ.
     */
    default List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    SerialDescriptor getChild(int index);

    List getChildren(int index);

    int getElementsCount();

    SerialKind getKind();

    String getLabel();

    String getNameAt(int index);

    int indexOfName(String name);

    default boolean isInline() {
        return false;
    }

    boolean isNullableAt(int index);

    default boolean isValue() {
        return false;
    }
}
