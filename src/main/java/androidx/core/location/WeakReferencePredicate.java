/*
 * Tests WeakReference items for a collection filter by passing each one to a
 * LocationListenerTransport helper. CLEARED and HELD send the same reference to isCleared and to
 * isHeld respectively.
 */
package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

/**
 * Two shared static instances cover both kinds. Any kind other than 0 behaves like 1.
 */
public final class WeakReferencePredicate implements Predicate {
    public WeakReferencePredicate(int kind) {
        this.kind = kind;
    }

    /**
     * The only state is the final kind, so these two instances can be shared by every caller and
     * reused across calls.
     */
    public static final WeakReferencePredicate CLEARED = new WeakReferencePredicate(0);
    public static final WeakReferencePredicate HELD = new WeakReferencePredicate(1);
    public final int kind;

    @Override
    public final boolean test(Object object) {
        switch (kind) {
            case 0:
                // An item that is not a WeakReference throws ClassCastException.
                return LocationManagerCompat.LocationListenerTransport.isCleared((WeakReference) object);
            default:
                return LocationManagerCompat.LocationListenerTransport.isHeld((WeakReference) object);
        }
    }
}
