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
        new u937(transport, listener, here).run();
        new u937(transport, listener, List.of(here)).run();
        new oOooo0O(transport, listener, "gps", 0).run();
        new oOooo0O(transport, listener, "gps", 1).run();
        new u1006(transport, listener, 7).run();
        new o00oOoo(got::add, here, 0).run();
        new o00oOoo(got::add, here, 1).run();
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
        Executor executor = Runnable::run;
        GnssStatusCompat status = new GnssStatusCompat(new GnssStatus.Builder().build());
        LocationManagerCompat.GpsStatusTransport gps = new LocationManagerCompat.GpsStatusTransport(callback, executor);
        new oOo00OOo(gps, executor, 0).run();
        new u1006(gps, executor, 1200).run();
        new u937(gps, executor, status).run();
        new oOo00OOo(gps, executor, 1).run();
        LocationManagerCompat.PreRGnssStatusTransport preR = new LocationManagerCompat.PreRGnssStatusTransport(callback, executor);
        new uc12(preR, executor, 0).run();
        new u1006(preR, executor, 900).run();
        new u937(preR, executor, status.status).run();
        new uc12(preR, executor, 1).run();
        assertEquals(List.of("started", 1200, status.status, "stopped", "started", 900, status.status, "stopped"), got);

        // kind 0 asks "cleared?", kind 1 "still held?"
        assertTrue(u3dc.oOo00OOo.test(new WeakReference<>(null)));
        assertFalse(u3dc.oOo00OOo.test(new WeakReference<>(transport)));
        assertTrue(u3dc.ဆ.test(new WeakReference<>(transport)));
    }
}
