package androidx.core.location;

/**
 * Captures a transport, a listener and a provider name as a Runnable, so the per-provider call can
 * run later.
 */
public final class oOooo0O implements Runnable {
    public final int o00oOoo;

    public final LocationManagerCompat.LocationListenerTransport oOo00OOo;
    public final LocationListenerCompat ဆ;
    public final String ष;

    public oOooo0O(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, String provider, int kind) {
        this.o00oOoo = kind;
        this.oOo00OOo = transport;
        this.ဆ = listener;
        this.ष = provider;
    }

    @Override
    public final void run() {
        switch (o00oOoo) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.ϸ(oOo00OOo, ဆ, ष);
                return;
            // Any kind other than 0 takes this branch.
            default:
                LocationManagerCompat.LocationListenerTransport.Ϝ(oOo00OOo, ဆ, ष);
                return;
        }
    }
}
