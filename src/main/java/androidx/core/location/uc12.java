package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Pairs a PreRGnssStatusTransport with an executor. Kind 0 runs the first static helper, and every
 * other kind runs the second.
 */
public final class uc12 implements Runnable {
    public final int o00oOoo;

    public final LocationManagerCompat.PreRGnssStatusTransport oOo00OOo;
    public final Executor ဆ;

    public uc12(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, int kind) {
        this.o00oOoo = kind;
        this.oOo00OOo = transport;
        this.ဆ = executor;
    }

    @Override
    public final void run() {
        switch (o00oOoo) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.o00oOoo(oOo00OOo, ဆ);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ष(oOo00OOo, ဆ);
                return;
        }
    }
}
