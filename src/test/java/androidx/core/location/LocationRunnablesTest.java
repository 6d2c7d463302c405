/*
 * Checks that each runnable type in androidx.core.location delivers its event to the matching
 * callback method, in the order the runs happen. One LocationListenerCompat collects location,
 * provider, flush and consumer events into a shared list. Then one GnssStatusCompat.Callback
 * collects started, first-fix, status and stopped events from both the GPS and pre-R transports.
 * The list is cleared between the two halves so each assertion sees only its own events. The last
 * lines check the WeakReferencePredicate constants.
 */
package androidx.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.GnssStatus;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class LocationRunnablesTest {

    @Test
    public void runnablesDeliverToTheirListener() {
        List<Object> got = new ArrayList<>();
        Location here = new Location("gps");
        LocationListenerCompat listener = new LocationListenerCompat() {
            public void onLocationChanged(Location location) {
                got.add(location);
            }

            public void onFlushComplete(int requestCode) {
                got.add(requestCode);
            }

            public void onProviderEnabled(String provider) {
                got.add("on " + provider);
            }

            public void onProviderDisabled(String provider) {
                got.add("off " + provider);
            }
        };
        LocationManagerCompat.LocationListenerTransport transport = new LocationManagerCompat.LocationListenerTransport(listener);
        // A single Location and a one-element list each lead to one onLocationChanged call, hence
        // the first two entries are both here.
        new PayloadEventRunnable(transport, listener, here).run();
        new PayloadEventRunnable(transport, listener, List.of(here)).run();
        // State 0 maps to onProviderEnabled and state 1 to onProviderDisabled, giving "on gps"
        // then "off gps".
        new ProviderStateRunnable(transport, listener, "gps", 0).run();
        new ProviderStateRunnable(transport, listener, "gps", 1).run();
        // An int event on a location transport reaches onFlushComplete, so 7 lands in the list.
        new IntEventRunnable(transport, listener, 7).run();
        // Both flag values 0 and 1 still hand the location to the consumer, giving the last two
        // here entries.
        new LocationConsumerRunnable(got::add, here, 0).run();
        new LocationConsumerRunnable(got::add, here, 1).run();
        assertEquals(List.of(here, here, "on gps", "off gps", 7, here, here), got);

        got.clear();
        GnssStatusCompat.Callback callback = new GnssStatusCompat.Callback() {
            public void onStarted() {
                got.add("started");
            }

            public void onStopped() {
                got.add("stopped");
            }

            public void onFirstFix(int ttffMillis) {
                got.add(ttffMillis);
            }

            public void onSatelliteStatusChanged(GnssStatusCompat status) {
                got.add(status.status);
            }
        };
        // A direct executor runs each callback on the calling thread, so every run() has added its
        // entry by the time it returns.
        Executor executor = Runnable::run;
        GnssStatusCompat status = new GnssStatusCompat(new GnssStatus.Builder().build());
        LocationManagerCompat.GpsStatusTransport gps = new LocationManagerCompat.GpsStatusTransport(callback, executor);
        // The same sequence runs on both GNSS transports: state 0 starts, the int is the first-fix
        // time, the payload is the status and state 1 stops.
        new GpsStatusStateRunnable(gps, executor, 0).run();
        new IntEventRunnable(gps, executor, 1200).run();
        new PayloadEventRunnable(gps, executor, status).run();
        new GpsStatusStateRunnable(gps, executor, 1).run();
        LocationManagerCompat.PreRGnssStatusTransport preR = new LocationManagerCompat.PreRGnssStatusTransport(callback, executor);
        new PreRGnssStatusStateRunnable(preR, executor, 0).run();
        new IntEventRunnable(preR, executor, 900).run();
        // The pre-R transport is given the raw GnssStatus, yet the recorded entry must equal
        // status.status just as on the GPS transport.
        new PayloadEventRunnable(preR, executor, status.status).run();
        new PreRGnssStatusStateRunnable(preR, executor, 1).run();
        assertEquals(List.of("started", 1200, status.status, "stopped", "started", 900, status.status, "stopped"), got);

                // CLEARED is true for a reference whose referent is null, and HELD is true for one
                // that still points at the transport.
                assertTrue(WeakReferencePredicate.CLEARED.test(new WeakReference<>(null)));
        assertFalse(WeakReferencePredicate.CLEARED.test(new WeakReference<>(transport)));
        assertTrue(WeakReferencePredicate.HELD.test(new WeakReference<>(transport)));
    }
}
