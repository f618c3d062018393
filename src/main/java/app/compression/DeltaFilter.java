package app.compression;

/**
 * Reverses delta encoding in place, keeping the last distance bytes as history
 * for the next call.
 */
public class DeltaFilter extends HistoryBuffer {
  public DeltaFilter(final int distance) {
    super(distance);
  }

  /**
   * Undoes delta coding in place over out[off..off+len): each byte adds the byte distance
   * positions earlier, reaching back into the history buffer for the first distance bytes.
   */
  public void decode(final byte[] out, final int off, final int len) {
    int i = 0;
    for (; i < Math.min(len, distance); i++) {
      out[off + i] = (byte) (out[off + i] + buffer[i]);
    }
    for (; i < len; i++) {
      out[off + i] = (byte) (out[off + i] + out[off + i - distance]);
    }
    // Keeps the newest distance decoded bytes as history; when len is shorter, older history
    // shifts left and the new bytes fill the tail.
    if (len >= distance) {
      System.arraycopy(out, off + len - distance, buffer, 0, distance);
    } else {
      // Example: distance 4, len 1 moves buffer[1..3] to buffer[0..2], then the single new byte
      // goes to buffer[3].
      System.arraycopy(buffer, i, buffer, 0, distance - i);
      System.arraycopy(out, off, buffer, distance - i, len);
    }
  }
}
