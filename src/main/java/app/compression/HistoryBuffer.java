package app.compression;

abstract class HistoryBuffer {
  final int distance;

  /**
   * Rotating buffer that holds the last distance values.
   */
  final byte[] buffer;

  /**
   * Distance must be 1 to 256; anything else throws IllegalArgumentException.
   */
  HistoryBuffer(final int distance) {
    if (distance < 1 || distance > 256) {
      throw new IllegalArgumentException("Invalid distance: " + distance);
    }
    this.distance = distance;
    buffer = new byte[distance];
  }
}
