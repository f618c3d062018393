/*
 * Immutable pairing of a name with an ActivityStatus track, both fixed at construction and read
 * through getters.
 */
package app.animation;

public final class NamedTrack {
    private final String name;
    private final ActivityStatus track;

    public NamedTrack(String name, ActivityStatus track) {
        this.name = name;
        this.track = track;
    }

    public final ActivityStatus getTrack() {
        return this.track;
    }

    public final String getName() {
        return this.name;
    }
}
