package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Captures a transport and an executor as a Runnable. Kind 0 calls one static helper, and any
 * other value calls the other.
 */
public final class oOo00OOo implements Runnable {
    public final int o00oOoo;

    public final LocationManagerCompat.GpsStatusTransport oOo00OOo;
    public final Executor ဆ;

    public oOo00OOo(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int kind) {
        this.o00oOoo = kind;
        this.oOo00OOo = transport;
        this.ဆ = executor;
    }

    @Override
    public final void run() {
        switch (o00oOoo) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.ဆ(oOo00OOo, ဆ);
                return;
            // Reached by every kind except 0.
            default:
                LocationManagerCompat.GpsStatusTransport.ष(oOo00OOo, ဆ);
                return;
        }
    }
}
