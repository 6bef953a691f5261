// Stand-in for Crashlytics' CrashlyticsReportJsonTransform as bundled in the app (p6.a, not in the
// build): reports to JSON (the encoder a) and back (the parsers a, b and d, one per kind of node
// in the SDK; every node is an o6.a0_2 here).
package p6;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o6.a0_2;

public final class a_2 {
    public static final DataEncoder a = new JsonDataEncoderBuilder()
            .registerEncoder(a0_2.class, (ObjectEncoder<a0_2>) (report, context) -> {
                for (Map.Entry<String, Object> field : report.values.entrySet()) {
                    context.add(field.getKey(), field.getValue());
                }
            })
            .ignoreNullValues(true)
            .build();

    private a_2() {
    }

    public interface a_3 {
        Object b(JsonReader reader) throws IOException;
    }

    public static a0_2 a(JsonReader reader) throws IOException {
        return readNode(reader);
    }

    public static a0_2 b(JsonReader reader) throws IOException {
        return readNode(reader);
    }

    public static a0_2 d(JsonReader reader) throws IOException {
        return readNode(reader);
    }

    /**
     * Every field name is kept with its value, where the SDK's parsers read only the names each
     * kind of node defines and skip the rest; so a, b and d all give the same node here.
     */
    private static a0_2 readNode(JsonReader reader) throws IOException {
        a0_2 node = new a0_2();
        reader.beginObject();
        while (reader.hasNext()) {
            node.values.put(reader.nextName(), readValue(reader));
        }
        reader.endObject();
        return node;
    }

    private static Object readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return readNode(reader);
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            // The number type is chosen from the text, where the SDK reads each field as its
            // declared type: "12" becomes Long 12, and "1.5" fails parseLong and becomes Double
            // 1.5.
            case NUMBER: {
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException notWhole) {
                    return Double.parseDouble(number);
                }
            }
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
