package compat;

/**
 * Holder of the Registry type that DefaultRegistry implements.
 */
public interface CartItem {
    /**
     * A registry whose members all have defaults: an implementation declares none.
     */
    interface Registry {
    }
}
