/*
 * Module class with no members, passed to AnalyticsTrackerFactory, which does not keep it.
 */
package app.payment;

public final class EmptyModule {
}
