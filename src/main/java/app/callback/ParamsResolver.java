package app.callback;

import um.b_2;

public interface ParamsResolver {
    /**
     * Returns an untyped Object; callers cast it and supply the continuation.
     */
    Object resolve(String key, b_2 continuation);
}
