/*
 * Resolves classes: it checks whether an FqName is resolvable in a Name scope, lists all matches,
 * or returns the descriptor for one ClassId.
 */
package app.resolve;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface ClassResolver {
    boolean isResolvable(FqName classId, Name scope);

    Collection resolveAll(FqName classId);

    ClassDescriptor resolve(ClassId classRef);
}
