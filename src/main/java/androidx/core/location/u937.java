package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Queues one payload for a transport as a Runnable. The four constructors set tags 0 to 3 by
 * transport and payload type.
 */
public final class u937 implements Runnable {
    public final int o00oOoo;

    public final Object oOo00OOo;
    public final Object ဆ;
    public final Object ष;

    public u937(LocationManagerCompat.GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
        this.o00oOoo = 0;
        this.oOo00OOo = transport;
        this.ဆ = executor;
        this.ष = status;
    }

    public u937(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, List list) {
        this.o00oOoo = 1;
        this.oOo00OOo = transport;
        this.ဆ = listener;
        this.ष = list;
    }

    public u937(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
        this.o00oOoo = 2;
        this.oOo00OOo = transport;
        this.ဆ = listener;
        this.ष = location;
    }

    public u937(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
        this.o00oOoo = 3;
        this.oOo00OOo = transport;
        this.ဆ = executor;
        this.ष = status;
    }

    @Override
    public final void run() {
        // The tag is final and set only by the constructors, so each cast below matches the types
        // that were passed in.
        switch (o00oOoo) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.oOo00OOo((LocationManagerCompat.GpsStatusTransport) oOo00OOo, (Executor) ဆ, (GnssStatusCompat) ष);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.o00oOoo((LocationManagerCompat.LocationListenerTransport) oOo00OOo, (LocationListenerCompat) ဆ, (List) ष);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.oOooo0O((LocationManagerCompat.LocationListenerTransport) oOo00OOo, (LocationListenerCompat) ဆ, (Location) ष);
                return;
            // Tag 3 lands here.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.oOo00OOo((LocationManagerCompat.PreRGnssStatusTransport) oOo00OOo, (Executor) ဆ, (GnssStatus) ष);
                return;
        }
    }
}
