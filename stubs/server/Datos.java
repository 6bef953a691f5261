// Part of the backend stand-in (see StubServer): its whole state, as read from datos.json.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Datos {
    /** Sent with every sign-in reply: provider switches "13"-"22", default country "j", featured offers "od". */
    public JsonObject ajustes = new JsonObject();
    public List<Cuenta> cuentas = new ArrayList<>();
}
