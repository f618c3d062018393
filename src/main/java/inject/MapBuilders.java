package inject;

import java.util.LinkedHashMap;

/** Maps sized up front for the number of entries the map providers put in them. */
final class MapBuilders {
  private MapBuilders() {}

  /** A LinkedHashMap that holds size entries without rehashing (default load factor 0.75). */
  static LinkedHashMap linkedHashMapWithSize(int size) {
    return new LinkedHashMap(size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f));
  }
}
