/*
 * Defers one payload delivery to a static helper on LocationManagerCompat; the payload is a
 * satellite status, a batch of locations or a single location. Each constructor stores its
 * transport, its executor or listener, and the payload in untyped Object fields, then fixes the
 * kind. run switches on the kind, casts the three fields back to that constructor's types and
 * calls the matching deliverSatelliteStatus, deliverLocations or deliverLocation.
 */
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Queues one payload for a transport as a Runnable. The four constructors set tags 0 to 3 by
 * transport and payload type.
 */
public final class PayloadEventRunnable implements Runnable {
    public final int kind;

    /**
     * Holds a GpsStatusTransport for kind 0, a LocationListenerTransport for kinds 1 and 2, and a
     * PreRGnssStatusTransport for kind 3.
     */
    public final Object transport;
    /**
     * Holds the Executor for kinds 0 and 3 and the LocationListenerCompat for kinds 1 and 2.
     */
    public final Object target;
    /**
     * Holds a GnssStatusCompat for kind 0, a List for kind 1, a Location for kind 2 and the
     * platform GnssStatus for kind 3.
     */
    public final Object payload;

    public PayloadEventRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
        this.kind = 0;
        this.transport = transport;
        this.target = executor;
        this.payload = status;
    }

    /**
     * Kinds 1 and 2 take the same transport and listener types and differ only in the payload
     * overload. A bare null payload would make the call ambiguous and fail to compile, so callers
     * must pass a typed reference to choose the constructor.
     */
    public PayloadEventRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, List list) {
        this.kind = 1;
        this.transport = transport;
        this.target = listener;
        this.payload = list;
    }

    public PayloadEventRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
        this.kind = 2;
        this.transport = transport;
        this.target = listener;
        this.payload = location;
    }

    public PayloadEventRunnable(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
        this.kind = 3;
        this.transport = transport;
        this.target = executor;
        this.payload = status;
    }

    @Override
    public final void run() {
        // The tag is final and set only by the constructors, so each cast below matches the types
        // that were passed in.
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.deliverSatelliteStatus((LocationManagerCompat.GpsStatusTransport) transport, (Executor) target, (GnssStatusCompat) payload);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.deliverLocations((LocationManagerCompat.LocationListenerTransport) transport, (LocationListenerCompat) target, (List) payload);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.deliverLocation((LocationManagerCompat.LocationListenerTransport) transport, (LocationListenerCompat) target, (Location) payload);
                return;
            // Tag 3 lands here.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.deliverSatelliteStatus((LocationManagerCompat.PreRGnssStatusTransport) transport, (Executor) target, (GnssStatus) payload);
                return;
        }
    }
}
