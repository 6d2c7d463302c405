package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

/**
 * Holds a consumer and a location so the delivery can be queued as a Runnable and run later.
 */
public final class o00oOoo implements Runnable {
    public final int o00oOoo;
    public final Location ဆ;

    public final Consumer oOo00OOo;

    public o00oOoo(Consumer consumer, Location location, int kind) {
        this.o00oOoo = kind;
        this.oOo00OOo = consumer;
        this.ဆ = location;
    }

    // The kind chosen at construction decides which callback receives the location.
    @Override
    public final void run() {
        switch (o00oOoo) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.o00oOoo(this.oOo00OOo, this.ဆ);
                return;
            // Every kind other than 0 lands here, not only 1.
            default:
                LocationManagerCompat.o00oOoo(this.oOo00OOo, this.ဆ);
                return;
        }
    }
}
