// Stand-in for Crashlytics' CrashlyticsReport as bundled in the app (o6.a0, not in the build): a
// report node, its fields by name (text, numbers, booleans, nested nodes and lists of them).
package o6;

import java.util.LinkedHashMap;
import java.util.Map;

public class a0_2 {
    public final Map<String, Object> values = new LinkedHashMap<>();
}
