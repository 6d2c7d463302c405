/*
 * Defers handing one Location to a Consumer. run passes the stored pair to
 * CancellableLocationListener.deliverLocation or to LocationManagerCompat.deliverCurrentLocation,
 * depending on the kind.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

/**
 * Holds a consumer and a location so the delivery can be queued as a Runnable and run later.
 */
public final class LocationConsumerRunnable implements Runnable {
    public final int kind;
    public final Location location;

    public final Consumer consumer;

    /**
     * None of the arguments is checked here, so each one is stored and passed on exactly as given.
     */
    public LocationConsumerRunnable(Consumer consumer, Location location, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.location = location;
    }

    // The kind chosen at construction decides which callback receives the location.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.deliverLocation(this.consumer, this.location);
                return;
            // Every kind other than 0 lands here, not only 1.
            default:
                LocationManagerCompat.deliverCurrentLocation(this.consumer, this.location);
                return;
        }
    }
}
