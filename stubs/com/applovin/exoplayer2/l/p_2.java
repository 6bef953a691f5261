// Stand-in for an obfuscated internal of the ExoPlayer copy inside the AppLovin SDK (ListenerSet,
// not in the build): the event (a_2) sent to each listener and the event (b_2) run after an
// iteration with the flags of what happened.
package com.applovin.exoplayer2.l;

public final class p_2 {
    private p_2() {
    }

    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
