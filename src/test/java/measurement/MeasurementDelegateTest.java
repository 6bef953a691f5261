/*
 * Checks that each listed method of MeasurementDelegate calls exactly one method of the client it
 * was built with, passes its arguments through, and returns that client's result. The client is a
 * recording stub: every override writes its name and argument list into calls and returns a fixed
 * value. The test looks up each delegate method by reflection, builds arguments from its parameter
 * types, and invokes it. It then compares the single recorded call and the returned value against
 * the pairs table. The calls list is shared by all iterations, so it is cleared before each
 * invoke.
 */
package measurement;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Each call of the analytics SDK API reaches its own method of the client, with its arguments and result. */
public class MeasurementDelegateTest {
    /**
     * Each entry is a client method name followed by its argument list's toString, for example
     * "zza[s0]".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The client records only whether it got this exact instance, so its record shows true or
     * false rather than the object.
     */
    private final zzgz listener = new zzgz() {};
    private final zzgy interceptor = new zzgy() {};

    /**
     * The helper records the call and returns result, so each override is one expression; void
     * overrides pass null and ignore the return.
     */
    private <T> T note(String name, T result, Object... args) {
        calls.add(name + Arrays.asList(args));
        return result;
    }

    /**
     * The fixed results 7, 8L, "h", "l" and so on are the values the third column of pairs expects
     * back.
     */
    private final zzee client = new zzee() {
        @Override public int zza(String o) { return note("zza", 7, o); }
        @Override public long zzb() { return note("zzb", 8L); }
        @Override public Object zzh(int t) { return note("zzh", "h", t); }
        @Override public String zzl() { return note("zzl", "l"); }
        @Override public String zzm() { return note("zzm", "m"); }
        @Override public String zzn() { return note("zzn", "n"); }
        @Override public String zzo() { return note("zzo", "o"); }
        @Override public List zzp(String n, String c) { return note("zzp", List.of("p"), n, c); }
        @Override public Map zzq(String o, String p, boolean i) { return note("zzq", Map.of("q", 1), o, p, i); }
        @Override public void zzu(String a) { note("zzu", null, a); }
        @Override public void zzv(String n, String c, Bundle b) { note("zzv", null, n, c, b); }
        @Override public void zzw(String a) { note("zzw", null, a); }
        @Override public void zzy(String o, String n, Bundle b) { note("zzy", null, o, n, b); }
        @Override public void zzz(String o, String n, Bundle b, long t) { note("zzz", null, o, n, b, t); }
        @Override public void zzB(zzgz l) { note("zzB", null, l == listener); }
        @Override public void zzD(Bundle b) { note("zzD", null, b); }
        @Override public void zzJ(zzgy i) { note("zzJ", null, i == interceptor); }
        @Override public void zzO(zzgz l) { note("zzO", null, l == listener); }
    };

    @Test
    public void eachCallReachesItsDelegateMethod() throws Exception {
        // API method -> client method and the result handed back; arguments are made from the parameter types.
        Object[][] pairs = {{"zza", "zza", 7}, {"zzb", "zzb", 8L}, {"zzg", "zzh", "h"}, {"zzh", "zzl", "l"}, {"zzi", "zzm", "m"},
                {"zzj", "zzn", "n"}, {"zzk", "zzo", "o"}, {"zzm", "zzp", List.of("p")}, {"zzo", "zzq", Map.of("q", 1)},
                {"zzp", "zzu", null}, {"zzq", "zzv", null}, {"zzr", "zzw", null}, {"zzs", "zzy", null}, {"zzt", "zzz", null},
                {"zzu", "zzB", null}, {"zzv", "zzD", null}, {"zzw", "zzJ", null}, {"zzx", "zzO", null}};
        MeasurementDelegate api = new MeasurementDelegate(client);
        for (Object[] pair : pairs) {
            // The method is found by name only, and get() throws when MeasurementDelegate declares
            // no method of that name.
            Method method = Arrays.stream(MeasurementDelegate.class.getDeclaredMethods())
                    .filter(m -> m.getName().equals(pair[0])).findFirst().get();
            Object[] args = new Object[method.getParameterCount()];
            List<Object> expected = new ArrayList<>();
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // As an example, a (String, String, Bundle) method gets "s0", "s1", null, because
                // any type not listed here, Bundle included, becomes null.
                args[i] = type == String.class ? "s" + i : type == int.class ? 2 : type == long.class ? 5L : type == boolean.class ? true
                        : type == zzgz.class ? listener : type == zzgy.class ? interceptor : null;
                // For listener and interceptor arguments, the client records the identity check,
                // so the expected entry is true.
                expected.add(type == zzgz.class || type == zzgy.class ? true : args[i]);
            }
            calls.clear();
            Object result = method.invoke(api, args);
            // This passes only if exactly one client call with this name and these arguments
            // happened.
            assertEquals(List.of(pair[1] + expected.toString()), calls);
            // The API method name is the failure message, and void methods yield null from invoke,
            // matching null in pairs.
            assertEquals(String.valueOf(pair[0]), pair[2], result);
        }
    }
}
