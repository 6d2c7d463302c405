// Stand-in for androidx-core's LocationManagerCompat: only the event deliveries that the queued Runnables
// of this package call. A transport holds what it was registered with; an event
// queued for it is delivered only while that registration still holds.
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

public final class LocationManagerCompat {

    private LocationManagerCompat() {
    }

    // The current location reaches its consumer
    static void deliverCurrentLocation(Consumer consumer, Location location) {
        consumer.accept(location);
    }

    public static final class CancellableLocationListener {

        // The one location asked for reaches its consumer
        static void deliverLocation(Consumer consumer, Location location) {
            consumer.accept(location);
        }
    }

    // GNSS events for a callback registered with an executor; executor null = unregistered
    public static final class GpsStatusTransport {

        /**
         * In androidx-core this transport is a private class that implements the platform
         * GpsStatus.Listener; this one listens to nothing, and events reach it only through its
         * static deliver methods.
         */
        public final GnssStatusCompat.Callback callback;
        public volatile Executor executor;

        public GpsStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }

        static void deliverStarted(GpsStatusTransport transport, Executor executor) {
            if (transport.executor == executor) transport.callback.onStarted();
        }

        static void deliverStopped(GpsStatusTransport transport, Executor executor) {
            if (transport.executor == executor) transport.callback.onStopped();
        }

        static void deliverFirstFix(GpsStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.executor == executor) transport.callback.onFirstFix(ttffMillis);
        }

        static void deliverSatelliteStatus(GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
            if (transport.executor == executor) transport.callback.onSatelliteStatusChanged(status);
        }
    }

    // The same GNSS events, from the platform's GnssStatus
    public static final class PreRGnssStatusTransport {

        /**
         * In androidx-core this is a private GnssStatus.Callback subclass registered with the
         * platform; here nothing registers it.
         */
        public final GnssStatusCompat.Callback callback;
        public volatile Executor executor;

        public PreRGnssStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }

        static void deliverStarted(PreRGnssStatusTransport transport, Executor executor) {
            if (transport.executor == executor) transport.callback.onStarted();
        }

        static void deliverStopped(PreRGnssStatusTransport transport, Executor executor) {
            if (transport.executor == executor) transport.callback.onStopped();
        }

        static void deliverFirstFix(PreRGnssStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.executor == executor) transport.callback.onFirstFix(ttffMillis);
        }

        static void deliverSatelliteStatus(PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
            if (transport.executor == executor) transport.callback.onSatelliteStatusChanged(new GnssStatusCompat(status));
        }
    }

    // Location events for a registered listener; listener null = unregistered
    public static final class LocationListenerTransport {

        public volatile LocationListenerCompat listener;

        public LocationListenerTransport(LocationListenerCompat listener) {
            this.listener = listener;
        }

        static void deliverProviderEnabled(LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
            if (transport.listener == listener) listener.onProviderEnabled(provider);
        }

        static void deliverProviderDisabled(LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
            if (transport.listener == listener) listener.onProviderDisabled(provider);
        }

        static void deliverFlushComplete(LocationListenerTransport transport, LocationListenerCompat listener, int requestCode) {
            if (transport.listener == listener) listener.onFlushComplete(requestCode);
        }

        static void deliverLocations(LocationListenerTransport transport, LocationListenerCompat listener, List locations) {
            if (transport.listener == listener) listener.onLocationChanged((List<Location>) locations);
        }

        static void deliverLocation(LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
            if (transport.listener == listener) listener.onLocationChanged(location);
        }

        // The reference is cleared
        static boolean isCleared(WeakReference reference) {
            return reference.get() == null;
        }

        // The reference still holds its object
        static boolean isHeld(WeakReference reference) {
            return reference.get() != null;
        }
    }
}
