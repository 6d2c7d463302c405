/*
 * Defers a provider-enabled or provider-disabled notice. run passes the stored transport, listener
 * and provider name to deliverProviderEnabled for kind 0 and to deliverProviderDisabled for any
 * other kind.
 */
package androidx.core.location;

/**
 * Captures a transport, a listener and a provider name as a Runnable, so the per-provider call can
 * run later.
 */
public final class ProviderStateRunnable implements Runnable {
    /**
     * Final, so one instance makes the same call however many times run is invoked.
     */
    public final int kind;

    public final LocationManagerCompat.LocationListenerTransport transport;
    public final LocationListenerCompat listener;
    public final String provider;

    /**
     * Nothing is checked: the provider name and the listener are passed on as given, and any int
     * is accepted as the kind.
     */
    public ProviderStateRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, String provider, int kind) {
        this.kind = kind;
        this.transport = transport;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.deliverProviderEnabled(transport, listener, provider);
                return;
            // Any kind other than 0 takes this branch.
            default:
                LocationManagerCompat.LocationListenerTransport.deliverProviderDisabled(transport, listener, provider);
                return;
        }
    }
}
