// Stand-in for datatransport's TransportScheduleCallback under the name the decompiled code gives
// it: told whether an event was scheduled (null) or why not.
package callbacks;

public interface ScheduleCallback {
    void onScheduled(Exception error);
}
