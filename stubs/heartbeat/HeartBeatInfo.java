// Stand-in for firebase-common's heartbeat-code interface as the decompiled code has it (the
// enum result unboxed by R8 to an int: 3 = GLOBAL, 1 = NONE); not public in firebase-common 20.0.0.
package heartbeat;

public interface HeartBeatInfo {
    int recordHeartBeat();
}
