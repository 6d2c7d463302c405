/*
 * Wraps a GpsStatusTransport and an Executor in a Runnable so the call to
 * LocationManagerCompat.GpsStatusTransport can be queued and made later. All three fields are
 * final, so one instance always makes the same delivery call.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Captures a transport and an executor as a Runnable. Kind 0 calls one static helper, and any
 * other value calls the other.
 */
public final class GpsStatusStateRunnable implements Runnable {
    public final int kind;

    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;

    /**
     * The kind is not range-checked, so any int is accepted and the switch in run maps it to a
     * branch.
     */
    public GpsStatusStateRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int kind) {
        this.kind = kind;
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.deliverStarted(transport, executor);
                return;
            // Reached by every kind except 0.
            default:
                LocationManagerCompat.GpsStatusTransport.deliverStopped(transport, executor);
                return;
        }
    }
}
