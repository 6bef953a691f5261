/*
 * Gson type token for the featured-offers list, used by AppPrefs.getOfertasDestacadas.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;

class OfertasDestacadasType extends TypeToken<ArrayList<OfertaDestacada>> {
    public OfertasDestacadasType() {
    }
}
