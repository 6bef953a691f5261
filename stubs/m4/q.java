// Stand-in for an obfuscated internal of datatransport's SQLite event store as bundled in the app
// (m4.q; transport-runtime's SQLiteEventStore.Function is package-private, so not reachable): a
// function run on the database or on a cursor.
package m4;

public final class q {
    private q() {
    }

    public interface a_2 {
        Object apply(Object input);
    }
}
