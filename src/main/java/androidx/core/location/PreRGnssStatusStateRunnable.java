/*
 * Lets a started or stopped notice for a PreRGnssStatusTransport be posted as a plain Runnable.
 * The three final fields settle the whole call at construction time.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * Pairs a PreRGnssStatusTransport with an executor. Kind 0 runs the first static helper, and every
 * other kind runs the second.
 */
public final class PreRGnssStatusStateRunnable implements Runnable {
    public final int kind;

    public final LocationManagerCompat.PreRGnssStatusTransport transport;
    public final Executor executor;

    public PreRGnssStatusStateRunnable(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, int kind) {
        this.kind = kind;
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.deliverStarted(transport, executor);
                return;
            // Covers kind 1 and every other non-zero value, so an unexpected kind reports stopped
            // instead of throwing.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.deliverStopped(transport, executor);
                return;
        }
    }
}
