// Stand-in for androidx-core's GnssStatusCompat: wraps a platform GNSS status, plus the callback for GNSS events.
package androidx.core.location;

import android.location.GnssStatus;

public final class GnssStatusCompat {

    public final GnssStatus status;

    /**
     * A public constructor here; androidx-core builds this with GnssStatusCompat.wrap.
     */
    public GnssStatusCompat(GnssStatus status) {
        this.status = status;
    }

    public abstract static class Callback {

        public void onStarted() {
        }

        public void onStopped() {
        }

        public void onFirstFix(int ttffMillis) {
        }

        public void onSatelliteStatusChanged(GnssStatusCompat status) {
        }
    }
}
