/*
 * Provides two singleton implementations of a method-free interface. Each has a private
 * constructor and an eagerly created INSTANCE, so callers tell them apart by identity or type.
 */
package app.webview3;

public interface SingletonMarkers {

    final class DefaultMarker implements SingletonMarkers {
        public static final SingletonMarkers.DefaultMarker INSTANCE = new SingletonMarkers.DefaultMarker();

        private DefaultMarker() {
        }
    }

    final class EmptyMarker implements SingletonMarkers {
        public static final SingletonMarkers.EmptyMarker INSTANCE = new SingletonMarkers.EmptyMarker();

        private EmptyMarker() {
        }
    }
}
