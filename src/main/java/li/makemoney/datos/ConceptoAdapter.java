/*
 * Converts a Concepto to and from a two-field JSON object for Gson. On write, "e" holds the simple
 * class name of the concept's type and "c" holds its toString text. On read, the method switches
 * on "e" to pick the matching nested type and rebuilds the constant with valueOf on "c".
 * MovimientoPuntos names this adapter on its concept field, so stored point movements pass through
 * these two methods.
 */
package li.makemoney.datos;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import li.makemoney.Concepto;

// para que Concepto pueda ser serializado con Gson guardando el tipo (e) y el valor (c)
//
// tipos soportados:
//	Recompensa
//	NivelReferido
//  Anunciante
//  Gratis
class ConceptoAdapter implements JsonSerializer<Concepto>, JsonDeserializer<Concepto> {
	@Override
	public Concepto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		// An unknown "e" value returns null rather than throwing. A missing "e" or "c" key fails
		// when getAsString is called on the absent element.
		switch (jsonObject.get("e").getAsString()) {
			case "Recompensa":
				return Concepto.Recompensa.valueOf(jsonObject.get("c").getAsString());
			case "NivelReferido":
				return Concepto.NivelReferido.valueOf(jsonObject.get("c").getAsString());
			case "Anunciante":
				return Concepto.Anunciante.valueOf(jsonObject.get("c").getAsString());
			case "Gratis":
				return Concepto.Gratis.valueOf(jsonObject.get("c").getAsString());
			default:
				return null;
		}
	}

	@Override
	public JsonElement serialize(Concepto src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject jsonObject = new JsonObject();
		// The simple class name is the only thing deserialize switches on, so it must equal one of
		// its four case labels.
		jsonObject.addProperty("e", src.getClass().getSimpleName());
		// valueOf on read needs this text to be the constant's name.
		jsonObject.addProperty("c", src.toString()); 
		return jsonObject;
	}

	public ConceptoAdapter() {}
}
