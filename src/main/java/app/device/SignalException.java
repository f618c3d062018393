/*
 * A probe failure carrying only a message, with the fixed "-1" and -1 values also used by
 * PermissionDeniedException.
 */
package app.device;

class SignalException extends FingerprintFailure {
   SignalException(String message) {
      super(message, "-1", -1);
   }
}
