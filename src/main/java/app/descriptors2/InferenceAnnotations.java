package app.descriptors2;

import java.util.Set;

import kotlin.collections.z0_2;

import names.QualifiedName;

public final class InferenceAnnotations {
    public static final InferenceAnnotations INSTANCE = new InferenceAnnotations();
    /**
     * Built once at class load from two qualified names; every caller shares this one set.
     */
    private static final Set annotationClassIds = z0_2.h(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});

    private InferenceAnnotations() {
    }

    public final Set getAnnotationClassIds() {
        return annotationClassIds;
    }
}
