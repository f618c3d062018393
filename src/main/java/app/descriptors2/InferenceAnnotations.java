/*
 * Holds, as a singleton, a fixed set of two annotation names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact.
 */
package app.descriptors2;

import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class InferenceAnnotations {
    public static final InferenceAnnotations INSTANCE = new InferenceAnnotations();
    private static final Set annotationClassIds = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});

    /**
     * The constructor is private, so INSTANCE is the only instance, and it shares the one static
     * set.
     */
    private InferenceAnnotations() {
    }

    public final Set getAnnotationClassIds() {
        return annotationClassIds;
    }
}
