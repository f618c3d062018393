/*
 * A named keyframes node that stores a child list and defines no way to build keyframes from it.
 */
package app.animation;

import java.util.List;

public final class EmptyKeyframes extends KeyframesNode {
    private final List children;

    public EmptyKeyframes(String name, List children) {
        super(name, null);
        this.children = children;
    }
}
