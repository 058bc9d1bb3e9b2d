/* Stand-in of the Kuaishou (KS) ad SDK class of this name, written from how this code calls it. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {}

    /** The stand-in plays no sound and keeps one orientation, so these settings are not read. */
    public static class Builder {
        public Builder videoSoundEnable(boolean enable) { return this; }

        public Builder showLandscape(boolean landscape) { return this; }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
