package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * One Runnable serves three transport types. Each constructor fixes the final branch tag, so the
 * untyped fields always match the casts in run.
 */
public final class u1006 implements Runnable {
    public final int o00oOoo;

    public final Object oOo00OOo;
    public final Object ဆ;
    public final int ष;

    public u1006(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int value) {
        this.o00oOoo = 0;
        this.oOo00OOo = transport;
        this.ဆ = executor;
        this.ष = value;
    }

    public u1006(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, int value) {
        this.o00oOoo = 1;
        this.oOo00OOo = transport;
        this.ဆ = listener;
        this.ष = value;
    }

    public u1006(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, int value) {
        this.o00oOoo = 2;
        this.oOo00OOo = transport;
        this.ဆ = executor;
        this.ष = value;
    }

    @Override
    public final void run() {
        // Tag 2 falls to default. A new constructor needs its own case, or its fields would be
        // cast to PreRGnssStatusTransport and Executor.
        switch (o00oOoo) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.o00oOoo((LocationManagerCompat.GpsStatusTransport) oOo00OOo, (Executor) ဆ, ष);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.ఒ((LocationManagerCompat.LocationListenerTransport) oOo00OOo, (LocationListenerCompat) ဆ, ष);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ဆ((LocationManagerCompat.PreRGnssStatusTransport) oOo00OOo, (Executor) ဆ, ष);
                return;
        }
    }
}
