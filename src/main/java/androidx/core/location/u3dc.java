package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

/**
 * Two shared static instances cover both kinds. Any kind other than 0 behaves like 1.
 */
public final class u3dc implements Predicate {
    public u3dc(int kind) {
        this.o00oOoo = kind;
    }

    public static final u3dc oOo00OOo = new u3dc(0);
    public static final u3dc ဆ = new u3dc(1);
    public final int o00oOoo;

    @Override
    public final boolean test(Object object) {
        switch (o00oOoo) {
            case 0:
                // An item that is not a WeakReference throws ClassCastException.
                return LocationManagerCompat.LocationListenerTransport.ष((WeakReference) object);
            default:
                return LocationManagerCompat.LocationListenerTransport.oOo00OOo((WeakReference) object);
        }
    }
}
