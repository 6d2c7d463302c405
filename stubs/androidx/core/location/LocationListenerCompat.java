// Stand-in for androidx-core's LocationListenerCompat: a location listener whose calls besides a single location are optional.
package androidx.core.location;

import android.location.Location;

import java.util.List;

/**
 * Unlike androidx-core's, this does not extend android.location.LocationListener.
 */
public interface LocationListenerCompat {

    void onLocationChanged(Location location);

    default void onLocationChanged(List<Location> locations) {
        for (Location location : locations) {
            onLocationChanged(location);
        }
    }

    default void onFlushComplete(int requestCode) {
    }

    default void onProviderEnabled(String provider) {
    }

    default void onProviderDisabled(String provider) {
    }
}
