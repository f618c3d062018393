package app.resolve;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import names.ClassReference;
import names.QualifiedName;
import names.ResolutionScope;

/**
 * Three ways to resolve a class name: a scoped resolvability check, every match for a name, or one
 * descriptor for a reference.
 */
public interface ClassResolver {
    boolean isResolvable(QualifiedName classId, ResolutionScope scope);

    Collection resolveAll(QualifiedName classId);

    ClassDescriptor resolve(ClassReference classRef);
}
