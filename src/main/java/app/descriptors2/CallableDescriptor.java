/*
 * Describes a callable through flag getters and setters, and FlagChecks adds static checks that
 * read its modality.
 */
package app.descriptors2;

import java.util.Set;

public interface CallableDescriptor {
    /**
     * Being abstract with only static helpers, it is not instantiated directly; each helper takes
     * the descriptor as $this and throws NullPointerException if getModality() returns null.
     */
    abstract class FlagChecks {
        public static boolean isExpectOrActual(CallableDescriptor $this) {
            return $this.getModality().isExpectOrActual();
        }

        public static boolean isSuspendOrInline(CallableDescriptor $this) {
            return $this.getModality().isSuspendOrInline();
        }
    }

    boolean isOperator();

    boolean isSuspend();

    Modality getModality();

    void setInfix(boolean enabled);

    void setOverriddenNames(Set set);

    void setVisibility(Visibility visibility);

    void setInline(boolean enabled);

    void setSupertypes(Set set);

    void setExternal(boolean enabled);

    void setConst(boolean enabled);

    void setTailrec(boolean enabled);

    void setData(boolean enabled);

    void setAnnotationMode(SynthesizedMode synthesizedMode);

    void setReturnType(ReturnType returnType);

    Set getTypeParameters();

    void setLateinit(boolean enabled);
}
