// Part of the backend stand-in (see StubServer): its whole state, as read from datos.json.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Datos {
    /** Sent with every sign-in reply: provider switches "13"-"22", default country "j", featured offers "od". */
    public JsonObject ajustes = new JsonObject();
    public List<Cuenta> cuentas = new ArrayList<>();
    /** CytaTro's survey API: its clients, countries and panelists. */
    public CytaTro cytatro = new CytaTro();
    /**
     * The rewards' prices: currency -> reward name (li.makemoney.Concepto.Recompensa) -> [amount in
     * that currency, least price in points]. A reward costs max(round(amount x rate to USD x 1000),
     * least price) points, the rate being the one served under data/ (1 for USD).
     */
    public Map<String, Map<String, int[]>> precios = new LinkedHashMap<>();
    /** Payout address (lower case) -> the user ids paid to it; at most three users share one. */
    public Map<String, List<String>> cuentasPago = new LinkedHashMap<>();
    /** The promo codes (see E_ComprobarCodigo). */
    public List<Codigo> codigos = new ArrayList<>();
    /** User id -> the invalid promo codes that user has sent. */
    public Map<String, Integer> intentosCodigo = new LinkedHashMap<>();
}
