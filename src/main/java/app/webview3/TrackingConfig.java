/*
 * Supplies two fixed parameter maps, built once when Defaults is initialized and reached through
 * TrackingConfig.INSTANCE. One holds the webapp and platform entries; the other holds three utm_*
 * entries.
 */
package app.webview3;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface TrackingConfig {
    Defaults INSTANCE = Defaults.INSTANCE;

    final class Defaults {

        private static final Map utmParams;
        private static final Map webappParams;
        static final Defaults INSTANCE;

        static {
            Defaults config = new Defaults();
            INSTANCE = config;
            // mapOf keeps entry order, so iteration yields webapp and then platform.
            Map webapp = MapsKt.mapOf(
                kotlin.TuplesKt.to("webapp", "true"),
                kotlin.TuplesKt.to("platform", "android")
            );
            webappParams = webapp;
            Map utm = MapsKt.mapOf(
                kotlin.TuplesKt.to("utm_source", "sampleshop_app_android"),
                kotlin.TuplesKt.to("utm_medium", "webview"),
                kotlin.TuplesKt.to("utm_campaign", "profile")
            );
            utmParams = utm;
        }

        private Defaults() {
        }

        /**
         * Returns the stored map itself on every call, not a copy.
         */
        public final Map getUtmParams() {
            return utmParams;
        }

        public final Map getWebappParams() {
            return webappParams;
        }
    }

}
