// Part of the backend stand-in (see StubServer): one user account, known by its Google e-mail.
package server;

import com.google.gson.JsonArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Cuenta {
    public String email = "";
    /** The user id ("e"); "" until the user has chosen one. */
    public String id = "";
    public String nombre = "";
    public String urlImagen = "";
    /** The parent's user id, "" when none. */
    public String padre = "";
    /** The points this user has earned the users above (a referral's "p" in their lists). */
    public int pr;
    /** The inviter's code read from the install referrer at sign-up, "" when none. */
    public String rf = "";
    public String token = "";
    /** Whether push messages are sent to this user ("c"). */
    public boolean c = true;
    /** The user's figures, as li.makemoney.datos.Usuario reads them ("i"). */
    public Puntos i = new Puntos();
    /** The featured offers sent to this user (as OfertaDestacada reads them); null: the settings' "od". */
    public JsonArray od;
    /** The chat messages this user was sent: the sender's user id -> its texts, oldest first. */
    public Map<String, List<String>> chats = new LinkedHashMap<>();

    public static final class Puntos {
        public int p1; // puntos de referidos de nivel 1
        public int p2; // puntos de referidos de nivel 2
        public int pg; // puntos gastados
        public int po; // puntos de ofertas
        public int pt; // puntos gratis
        public int pv; // puntos de vídeos
        public int r1; // referidos de nivel 1
        public int r2; // referidos de nivel 2
    }
}
