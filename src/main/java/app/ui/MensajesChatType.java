/*
 * Gson type token for reading a list of chat messages.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import li.makemoney.datos.MensajeChat;

class MensajesChatType extends TypeToken<ArrayList<MensajeChat>> {
    public MensajesChatType() {
    }
}
