/*
 * Two snapping queries: the final snap offset for a velocity, and the approach distance from a
 * decay offset.
 */
package snapping;

public interface SnapFlingController {
    float calculateSnapOffset(float velocity);
    float calculateFlingDistance(float initialVelocity, float decayOffset);
}
