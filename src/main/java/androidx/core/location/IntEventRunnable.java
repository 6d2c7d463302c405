/*
 * Defers a first-fix or flush-complete event that carries one int to a static helper on
 * LocationManagerCompat. Three typed constructors store the transport and its executor or listener
 * in Object fields and set the kind. run then casts those fields back to the constructor's types
 * and calls the matching helper with the stored value.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * One Runnable serves three transport types. Each constructor fixes the final branch tag, so the
 * untyped fields always match the casts in run.
 */
public final class IntEventRunnable implements Runnable {
    /**
     * Set only by the constructors: 0 for GpsStatusTransport, 1 for LocationListenerTransport and
     * 2 for PreRGnssStatusTransport.
     */
    public final int kind;

    public final Object transport;
    /**
     * Holds an Executor for kinds 0 and 2 and the LocationListenerCompat for kind 1.
     */
    public final Object target;
    /**
     * Handed unchanged to deliverFirstFix or deliverFlushComplete.
     */
    public final int value;

    public IntEventRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int value) {
        this.kind = 0;
        this.transport = transport;
        this.target = executor;
        this.value = value;
    }

    public IntEventRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, int value) {
        this.kind = 1;
        this.transport = transport;
        this.target = listener;
        this.value = value;
    }

    public IntEventRunnable(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, int value) {
        this.kind = 2;
        this.transport = transport;
        this.target = executor;
        this.value = value;
    }

    @Override
    public final void run() {
        // Tag 2 falls to default. A new constructor needs its own case, or its fields would be
        // cast to PreRGnssStatusTransport and Executor.
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.deliverFirstFix((LocationManagerCompat.GpsStatusTransport) transport, (Executor) target, value);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.deliverFlushComplete((LocationManagerCompat.LocationListenerTransport) transport, (LocationListenerCompat) target, value);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.deliverFirstFix((LocationManagerCompat.PreRGnssStatusTransport) transport, (Executor) target, value);
                return;
        }
    }
}
