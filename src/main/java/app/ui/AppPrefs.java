/*
 * Stores app state in the private "datos" preferences file, mostly as Gson JSON under short keys:
 * the user under "i", point movements under "hp", referrals under "r1" and "r2", offers under "od"
 * and "oi_" keys, and chats under "c|" plus an id. Readers parse the stored string and fall back
 * to an empty list when nothing is stored. The count and has methods scan those lists for unseen
 * items. Writers replace the whole value with apply(), so each list update is a read, a change and
 * a rewrite of the full JSON.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import li.makemoney.Concepto.NivelReferido;
import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.datos.MensajeChat;
import li.makemoney.datos.MensajeFCMRecibido;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.NotificacionChat;
import li.makemoney.datos.Referido;
import li.makemoney.datos.Usuario;

public final class AppPrefs {
  /**
   * A missing key reads as the empty string, which the JSON readers below rely on.
   */
  public static String getString(Context context, String key) {
    return context.getSharedPreferences("datos", Context.MODE_PRIVATE).getString(key, "");
  }
  public static void putString(Context context, String key, String value) {
    context.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putString(key, value).apply();
  }
  /**
   * Missing booleans read as false.
   */
  public static Boolean getBoolean(Context context, String key) {
    return context.getSharedPreferences("datos", Context.MODE_PRIVATE).getBoolean(key, false);
  }
  public static void putBoolean(String key, Boolean value, Context context) {
    context.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
  }
  /**
   * Returns null until saveUsuario has stored a user, since Gson gives null for empty input.
   */
  public static Usuario getUsuario(Context context) {
    return new Gson().fromJson(getString(context, "i"), Usuario.class);
  }
  public static void saveUsuario(Context context, Usuario usuario) {
    putString(context, "i", new Gson().toJson(usuario, Usuario.class));
  }
  /**
   * Gson returns null for the empty string of a missing key, so the empty list then stands;
   * otherwise the parsed list replaces it.
   */
  public static ArrayList<MovimientoPuntos> getMovimientos(Context context) {
    ArrayList movimientos = new ArrayList();
    Type type = (new TypeToken<ArrayList<MovimientoPuntos>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "hp"), type);
    if (fromJson != null) {
      movimientos = (ArrayList)fromJson;
    }

    return movimientos;
  }
  /**
   * Unlike the other setters this one needs a FragmentActivity, but it writes to the same "datos"
   * file; getInt reads 0 for a missing key.
   */
  public static void putInt(FragmentActivity activity, int value, String key) {
    activity.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
  }
  public static int getInt(Context context, String key) {
    return context.getSharedPreferences("datos", Context.MODE_PRIVATE).getInt(key, 0);
  }
  /**
   * Appends by loading the whole list, adding one entry and writing the full list back under "hp".
   */
  public static void addMovimiento(Context context, MovimientoPuntos movimiento) {
    ArrayList movimientos = getMovimientos(context);
    movimientos.add(movimiento);
    putString(context, "hp", (new Gson()).toJson(movimientos.clone()));
  }
  /**
   * Stops at the first movement whose noVisto() is true; an empty or missing list gives false.
   */
  public static boolean hasMovimientoNoVisto(Context context) {
    ArrayList movimientos = new ArrayList();
    Type type = (new TypeToken<ArrayList<MovimientoPuntos>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "hp"), type);
    if (fromJson != null) {
      movimientos = (ArrayList)fromJson;
    }

    Iterator iterator = movimientos.iterator();

    MovimientoPuntos movimiento;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      movimiento = (MovimientoPuntos)iterator.next();
    } while(!movimiento.noVisto());

    return true;
  }
  /**
   * Counts movements whose noVisto() is true. For example, seen, unseen, unseen gives 2, and no
   * stored list gives 0.
   */
  public static int countMovimientosNoVistos(Context context) {
    ArrayList movimientos = new ArrayList();
    Type type = (new TypeToken<ArrayList<MovimientoPuntos>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "hp"), type);
    if (fromJson != null) {
      movimientos = (ArrayList)fromJson;
    }

    Iterator iterator = movimientos.iterator();

    int count;
    int next;
    // next carries count forward unchanged unless the current movement is unseen.
    for(count = 0; iterator.hasNext(); count = next) {
      MovimientoPuntos movimiento = (MovimientoPuntos)iterator.next();
      next = count;
      if (movimiento.noVisto()) {
        next = count + 1;
      }
    }

    return count;
  }

  /**
   * Received messages live under "mr"; the result is an empty list when none are stored.
   */
  public static ArrayList<MensajeFCMRecibido> getMensajesFCM(Context context) {
    ArrayList mensajes = new ArrayList();
    Type type = (new TypeToken<ArrayList<MensajeFCMRecibido>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "mr"), type);
    if (fromJson != null) {
      mensajes = (ArrayList)fromJson;
    }

    return mensajes;
  }
  /**
   * Chat notifications live under "nc", with the same empty-list fallback.
   */
  public static ArrayList<NotificacionChat> getNotificacionesChat(Context context) {
    ArrayList notificaciones = new ArrayList();
    Type type = (new TypeToken<ArrayList<NotificacionChat>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "nc"), type);
    if (fromJson != null) {
      notificaciones = (ArrayList)fromJson;
    }

    return notificaciones;
  }
  /**
   * NIVEL1 reads "r1"; any other level, null included, reads "r2".
   */
  public static ArrayList<Referido> getReferidos(Context context, NivelReferido nivel) {
    ArrayList referidos = new ArrayList();
    Type type;
    Object fromJson;
    if (nivel == NivelReferido.NIVEL1) {
      type = (new TypeToken<ArrayList<Referido>>() {

      }).getType();
      fromJson = (new Gson()).fromJson(getString(context, "r1"), type);
      if (fromJson != null) {
        referidos = (ArrayList)fromJson;
      }
    } else {
      type = (new TypeToken<ArrayList<Referido>>() {

      }).getType();
      Object fromJsonNivel2 = (new Gson()).fromJson(getString(context, "r2"), type);
      if (fromJsonNivel2 != null) {
        referidos = (ArrayList)fromJsonNivel2;
      }
    }

    return referidos;
  }
  /**
   * Mirrors getReferidos: NIVEL1 writes "r1" and all other levels write "r2", overwriting the
   * whole stored list.
   */
  public static void saveReferidos(Context context, NivelReferido nivel, ArrayList<Referido> referidos) {
    ArrayList copy = (ArrayList)referidos.clone();
    if (nivel == NivelReferido.NIVEL1) {
      putString(context, "r1", (new Gson()).toJson(copy));
    } else {
      putString(context, "r2", (new Gson()).toJson(copy));
    }

  }
  /**
   * A single referral is stored under "k", apart from the level lists; this returns null until one
   * is saved.
   */
  public static Referido getSavedReferido(Context context) {
    return (new Gson()).fromJson(getString(context, "k"), Referido.class);
  }
  public static void saveReferido(Context context, Referido referido) {
    Log.e("caca", referido.toString());
    putString(context, "k", (new Gson()).toJson(referido, Referido.class));
  }

  /**
   * Upserts by id within the referral's own level. The first entry with the same id is replaced in
   * place, otherwise the referral is appended, and then the list is saved. For example, a list
   * with ids a and b plus an update for b still holds two entries, while an update for c makes
   * three.
   */
  public static void updateReferido(Context context, Referido referido) {
    List<Referido> referidos = AppPrefs.getReferidos(context, referido.getNivel());
    boolean found = false;
    for (Referido r : referidos) {
      if (r.getId().equals(referido.getId())) {
        // Replacing through set leaves the list size unchanged, and the loop breaks right after.
        referidos.set(referidos.indexOf(r), referido);
        found = true;
        break;
      }
    }
    if (!found) {
      referidos.add(referido);
    }
    saveReferidos(context, referido.getNivel(), (java.util.ArrayList<Referido>) referidos);
  }

  /**
   * Returns the first referral at that level whose id equals id, or null when none does.
   */
  public static Referido findReferido(Context context, NivelReferido nivel, String id) {
    final List<Referido> referidos = AppPrefs.getReferidos(context, nivel);
    for (final Referido referido : referidos) {
      if (referido.getId().equals(id)) {
        return referido;
      }
    }
    return null;
  }

  /**
   * Uses OfertasDestacadasType as the Gson element type; the result is an empty list when "od" is
   * unset.
   */
  public static ArrayList getOfertasDestacadas(FragmentActivity activity) {
    ArrayList<OfertaDestacada> ofertas = new ArrayList<>();
    Object fromJson = new Gson().fromJson(AppPrefs.getString(activity, "od"), new OfertasDestacadasType().getType());
    if (fromJson != null) {
      ofertas = (ArrayList<OfertaDestacada>) fromJson;
    }
    return ofertas;
  }

  /**
   * Rewrites "od" with only the offers whose package cannot be found on the device, replacing any
   * list stored before.
   */
  public static void saveOfertasDestacadas(FragmentActivity activity, ArrayList ofertas) {
    ArrayList notInstalled = new ArrayList();
    for (OfertaDestacada oferta : (ArrayList<OfertaDestacada>) ofertas) {
      String paquete = oferta.getPaquete();
      boolean installed = false;
      // Offers for apps that are already installed are skipped.
      if (!Objects.equals(paquete, "")) {
        PackageManager packageManager = activity.getPackageManager();
        try {
          // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
          // installed false.
          packageManager.getPackageInfo(paquete, PackageManager.GET_ACTIVITIES);
          installed = true;
        } catch (PackageManager.NameNotFoundException unused) {
        }
      }
      if (!installed) {
        notInstalled.add(oferta);
      }
    }
    AppPrefs.putString(activity, "od", new Gson().toJson(notInstalled));
  }

  /**
   * The four advertiser lists below share one pattern: each has its own "oi_" key and each is
   * empty when unset.
   */
  public static ArrayList<OfertaAdGateMedia> getOfertasAdGateMedia(Context context) {
    ArrayList ofertas = new ArrayList();
    Type type = (new TypeToken<ArrayList<OfertaAdGateMedia>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "oi_gm"), type);
    if (fromJson != null) {
      ofertas = (ArrayList)fromJson;
    }

    return ofertas;
  }

  public static ArrayList<OfertaAyetStudios> getOfertasAyetStudios(Context context) {
    ArrayList ofertas = new ArrayList();
    Type type = (new TypeToken<ArrayList<OfertaAyetStudios>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "oi_at"), type);
    if (fromJson != null) {
      ofertas = (ArrayList)fromJson;
    }

    return ofertas;
  }

  public static ArrayList<OfertaCPIDroid> getOfertasCPIDroid(Context context) {
    ArrayList ofertas = new ArrayList();
    Type type = (new TypeToken<ArrayList<OfertaCPIDroid>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "oi_cd"), type);
    if (fromJson != null) {
      ofertas = (ArrayList)fromJson;
    }

    return ofertas;
  }

  public static ArrayList<OfertaOfferToro> getOfertasOfferToro(Context context) {
    ArrayList ofertas = new ArrayList();
    Type type = (new TypeToken<ArrayList<OfertaOfferToro>>() {

    }).getType();
    Object fromJson = (new Gson()).fromJson(getString(context, "oi_ot"), type);
    if (fromJson != null) {
      ofertas = (ArrayList)fromJson;
    }

    return ofertas;
  }

  /**
   * Each chat gets its own JSON entry, keyed by "c|" plus the chat id; a copy of the list is
   * serialized.
   */
  public static void saveMensajesChat(Context context, String id, final ArrayList<MensajeChat> mensajes) {
    AppPrefs.putString(context, "c|" + id, new Gson().toJson(mensajes.clone()));
  }
  /**
   * Counts referrals at the level whose noVisto() is true, reading "r1" for NIVEL1 and "r2"
   * otherwise; the count is 0 when nothing is stored.
   */
  public static int countReferidosNoVistos(Context context, NivelReferido nivel) {
    ArrayList referidos = new ArrayList();
    List referidos2;
    if (nivel == NivelReferido.NIVEL1) {
      referidos2 = new Gson().fromJson(getString(context, "r1"), new TypeToken<ArrayList<Referido>>() {}.getType());
    } else {
      referidos2 = new Gson().fromJson(getString(context, "r2"), new TypeToken<ArrayList<Referido>>() {}.getType());
    }
    if (referidos2 != null) {
      referidos = (ArrayList)referidos2;
    }
    int pendientes = 0;
    for (final Referido referido : (ArrayList<Referido>)referidos) {
      if (referido.noVisto()) {
        ++pendientes;
      }
    }
    return pendientes;
  }
  /**
   * Sums getChatPendientes() over level 1 referrals only, so level 2 under "r2" is not read. For
   * example, counts of 2, 0 and 3 give 5.
   */
  public static int countChatPendientes(Context context) {
    final ArrayList referidos = new ArrayList();
    final List referidos2 = new Gson().fromJson(getString(context, "r1"), new TypeToken<ArrayList<Referido>>() {}.getType());
    if (referidos2 != null) {
      referidos.addAll(referidos2);
    }
    int chatPendientes = 0;
    for (final Referido referido : (ArrayList<Referido>)referidos) {
      chatPendientes += referido.getChatPendientes();
    }
    return chatPendientes;
  }
  /**
   * Picks the level the same way as countReferidosNoVistos, but returns true at the first unseen
   * referral.
   */
  public static boolean hasReferidoNoVisto(Context context, NivelReferido nivel) {
    ArrayList referidos = new ArrayList();
    List referidos2;
    if (nivel == NivelReferido.NIVEL1) {
      referidos2 = new Gson().fromJson(getString(context, "r1"), new TypeToken<ArrayList<Referido>>() {}.getType());
    } else {
      referidos2 = new Gson().fromJson(getString(context, "r2"), new TypeToken<ArrayList<Referido>>() {}.getType());
    }
    if (referidos2 != null) {
      referidos = (ArrayList)referidos2;
    }
    for (final Referido referido : (ArrayList<Referido>)referidos) {
      if (referido.noVisto()) {
        return true;
      }
    }
    return false;
  }
}
