/*
 * Handles Firebase Cloud Messaging callbacks, doing nothing unless the boolean preference "c" is
 * set. onMessageReceived reads the data field "c" as the message type ("puntos", "referido" or
 * "chat"). While Aplicacion.activa is true, it hands the data to NotificationHelper. Otherwise it
 * appends the message, tagged with a random id, to the JSON list stored under preference "mr" and
 * builds the system notification itself. Notification images load through Glide into a target that
 * receives the builder and that same id. onNewToken sends a refreshed token to the server.
 */
package li.makemoney.fcm;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import callbacks.ResponseCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import li.makemoney.pro.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import li.makemoney.Aplicacion;
import li.makemoney.Concepto;
import li.makemoney.activities.HistorialPuntosActivity;
import li.makemoney.activities.HistorialReferidosActivity;
import li.makemoney.datos.MensajeFCMRecibido;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.Referido;
import li.makemoney.servidor.peticiones.P_ActualizarTokenFCM;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;
import app.ui.AppUtils;
import app.ui.NotificationHelper;
import app.ui.BitmapLoadTarget;
import app.ui.BitmapTarget;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
	
	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		// Both callbacks check this same preference before doing any work.
		if (AppPrefs.getBoolean(getApplicationContext(), "c")) {
			// The sender only changes the log text; topic and individual messages are handled
			// alike below.
			if (remoteMessage.getFrom().startsWith("/topics/")) {
				Log.d("MyFirebaseMsgService", "Mensaje recibido del Tema: " + remoteMessage.getFrom());
			} else {
				Log.d("MyFirebaseMsgService", "Mensaje individual recibido de: " + remoteMessage.getFrom());
			}
			if (remoteMessage.getNotification() != null) {
				Log.d("MyFirebaseMsgService", "Contenido de Notificaci\u00f3n: T\u00edtulo: " + remoteMessage.getNotification().getTitle()
						+ ", Mensaje: " + remoteMessage.getNotification().getBody());
				if (remoteMessage.getNotification().getTitle() == null) {
					getString(R.string.app_name);
				}
			}
			
			// comprobar si el mensaje contiene datos
			if (remoteMessage.getData().size() > 0) {
				Log.d("MyFirebaseMsgService", "Contenido de Datos: " + remoteMessage.getData());
				// This "c" is a key in the message data, separate from the preference "c" checked
				// above. requireNonNull below throws when the key is absent.
				final String tipo = remoteMessage.getData().getOrDefault("c", null);
			  
			  //Si la aplicación no está activa encolamos los mensajes recibidos
			  if (Aplicacion.activa){
					Objects.requireNonNull(tipo);
					switch (tipo) {
						case "puntos":
							NotificationHelper.handlePointsNotification(getBaseContext(), remoteMessage.getData(), true);
							break;
						case "referido":
							NotificationHelper.handleReferralNotification(getBaseContext(), remoteMessage.getData(), true);
							break;
						case "chat":
							NotificationHelper.handleChatMessage(getBaseContext(), remoteMessage.getData());
							break;
						default:
							break;
					}
			  }else {
				  // The id, from 1 to 99999, is used three times: it is stored with the queued
				  // message, used as the PendingIntent request code, and passed to the target that
				  // posts the notification. This ties each queue entry to the notification shown
				  // for it.
				  int idNotificacionEncolada = ThreadLocalRandom.current().nextInt(1, 100000);
				  Context baseContext = getBaseContext();
				  MensajeFCMRecibido mensajeRecibido = new MensajeFCMRecibido(remoteMessage.getData(), idNotificacionEncolada);
				  // The whole stored list is read, extended by one message and written back as
				  // JSON under "mr".
				  ArrayList<MensajeFCMRecibido> mensajesRecibidos = AppPrefs.getMensajesFCM(baseContext);
				  mensajesRecibidos.add(mensajeRecibido);
				  AppPrefs.putString(baseContext, "mr", new Gson().toJson(mensajesRecibidos.clone()));
				  
			    // mostramos la notificación
					Objects.requireNonNull(tipo);
					switch (tipo) {
						case "puntos": {
							Map<String, String> mensajeFcM = remoteMessage.getData();
							// Preference "e" holds the user's id. The branches below compare it
							// case-insensitively with "ih", then "ip", then "ia", and the first
							// match decides the movement.
							String idUsuario = AppPrefs.getString(getBaseContext(), "e");
							MovimientoPuntos movimiento = null;
							try {
								// If the user's id is in "ih", the points are the user's own: the
								// amount comes from "ph" and the concept is named by "a".
								if (idUsuario.equalsIgnoreCase(mensajeFcM.getOrDefault("ih", null))) {
									// el concepto es un anunciante o, si no lo es, un concepto gratis
									Concepto concepto = null;
									// Advertiser names are tried before Gratis names, both
									// compared case-insensitively. If neither matches, concept
									// stays null.
									for (Concepto.Anunciante anunciante : Concepto.Anunciante.values()) {
										if (anunciante.toString().equalsIgnoreCase(mensajeFcM.getOrDefault("a", null))) {
											concepto = anunciante;
											break;
										}
									}
									if (concepto == null) {
										for (Concepto.Gratis gratis : Concepto.Gratis.values()) {
											if (gratis.toString().equalsIgnoreCase(mensajeFcM.getOrDefault("a", null))) {
												concepto = gratis;
												break;
											}
										}
									}
									String puntosRecibidos = mensajeFcM.getOrDefault("ph", null);
									Objects.requireNonNull(puntosRecibidos);
									movimiento = new MovimientoPuntos(concepto, "", Integer.parseInt(puntosRecibidos), AppUtils.currentDateTime(), false);
								} else if (idUsuario.equalsIgnoreCase(mensajeFcM.getOrDefault("ip", null))) {
									String idReferido = mensajeFcM.getOrDefault("ih", null);
									String puntosRecibidos = mensajeFcM.getOrDefault("pp", null);
									Objects.requireNonNull(puntosRecibidos);
									movimiento = new MovimientoPuntos(Concepto.NivelReferido.NIVEL1, idReferido, Integer.parseInt(puntosRecibidos), AppUtils.currentDateTime(), false);
								} else if (idUsuario.equalsIgnoreCase(mensajeFcM.getOrDefault("ia", null))) {
									String idReferido = mensajeFcM.getOrDefault("ih", null);
									String puntosRecibidos = mensajeFcM.getOrDefault("pa", null);
									Objects.requireNonNull(puntosRecibidos);
									movimiento = new MovimientoPuntos(Concepto.NivelReferido.NIVEL2, idReferido, Integer.parseInt(puntosRecibidos), AppUtils.currentDateTime(), false);
								}
							} catch (NullPointerException e) {
							}
							// No id match, or a missing id or points field caught above, leaves
							// movimiento null; an unknown concept leaves it without one. In either
							// case the message is only queued.
							if (movimiento != null && movimiento.getConcepto() != null) {
								// From Android 8 (O) the notification is built whatever the
								// preference says. Earlier versions skip it when preference "E" is
								// set.
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O || !AppPrefs.getBoolean(getBaseContext(), "E")) {
									Intent resultIntent = new Intent(getBaseContext(), HistorialPuntosActivity.class);
									TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());
									stackBuilder.addNextIntentWithParentStack(resultIntent);
									// Index 0 is the first intent in the built stack, which is the
									// root parent when HistorialPuntosActivity declares one.
									stackBuilder.editIntentAt(0).putExtra("FRAGMENT_INICIAL", 5);
									// Using the random id as request code keeps the pending
									// intents of different notifications apart. FLAG_ONE_SHOT lets
									// each fire once, and FLAG_IMMUTABLE is added only from API
									// 23.
									PendingIntent resultPendingIntent =
										stackBuilder.getPendingIntent(idNotificacionEncolada,
											android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE :  PendingIntent.FLAG_ONE_SHOT);
						      String notificationChannelId  = getBaseContext().getString(li.makemoney.pro.R.string.points_notification_channel_id);
				          NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), notificationChannelId);
						      builder.setSmallIcon(li.makemoney.pro.R.drawable.ic_stat_name);
						      builder.setContentTitle(NotificationHelper.getResultTitle(getBaseContext(), movimiento));
						      builder.setContentText(NotificationHelper.getPointsMessage(getBaseContext(), movimiento));
						      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT); // prioridad por defecto
						      builder.setContentIntent(resultPendingIntent);
						      builder.setAutoCancel(true);
						
						      RequestBuilder<Bitmap> requestBuilder = Glide.with(getBaseContext()).asBitmap();
						      // NivelReferido movements load the referral's image URL through
						      // getImagen(Context). Other concepts load the concept's icon
						      // resource id, boxed as an Integer so Glide loads it as a resource.
						      requestBuilder = requestBuilder.load(movimiento.getConcepto().getClass() == Concepto.NivelReferido.class
						      		? movimiento.getImagen(getBaseContext()) : Integer.valueOf(movimiento.getImagen()));
						      // The image is cropped to a circle, and the launcher icon is shown
						      // until the load finishes.
						      RequestBuilder<Bitmap> requestConImagenDefecto = requestBuilder.circleCrop().placeholder(li.makemoney.pro.R.mipmap.ic_launcher);
						      
						      // el target se ejecuta en el hilo principal cuando termina la carga de la imagen
						      BitmapLoadTarget target = new BitmapLoadTarget(builder, getBaseContext(), idNotificacionEncolada);
						      // The notification is posted by the target once the bitmap arrives,
						      // not at this point.
						      requestConImagenDefecto.into(target);
								}
							}
							break;
						}
						case "referido": {
							Map<String, String> mensajeFcM = remoteMessage.getData();
							Gson gson = new Gson();
							// The referral arrives as JSON in "h". Its level is then set here:
							// NIVEL1 when the user's id equals "i", otherwise NIVEL2, overriding
							// any level in the JSON.
							Referido referidoRecibido = gson.fromJson(mensajeFcM.getOrDefault("h", null), Referido.class);
							if (AppPrefs.getString(getBaseContext(), "e").equalsIgnoreCase(mensajeFcM.getOrDefault("i", null))) {
								referidoRecibido.setNivel(Concepto.NivelReferido.NIVEL1);
							} else {
								referidoRecibido.setNivel(Concepto.NivelReferido.NIVEL2);
							}
							
							// Uses the same version gate as points, but with preference "D".
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O || !AppPrefs.getBoolean(getBaseContext(), "D")) {
								Intent resultIntent = new Intent(getBaseContext(), HistorialReferidosActivity.class);
								TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());
								stackBuilder.addNextIntentWithParentStack(resultIntent);
								stackBuilder.editIntentAt(0).putExtra("FRAGMENT_INICIAL", 2);
								if (referidoRecibido.getNivel() == Concepto.NivelReferido.NIVEL1) {
									resultIntent.putExtra("NIVEL", 1);
								} else {
									resultIntent.putExtra("NIVEL", 2);
								}
								PendingIntent resultPendingIntent =
									stackBuilder.getPendingIntent(idNotificacionEncolada,
										android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE :  PendingIntent.FLAG_ONE_SHOT);
					      String notificationChannelId  = getBaseContext().getString(li.makemoney.pro.R.string.referral_notification_channel_id);
			          NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), notificationChannelId);
					      builder.setSmallIcon(li.makemoney.pro.R.drawable.ic_stat_name);
					      // The title is formatted with the level number 1 or 2. The text picks
					      // the level-specific string and fills it with the referral's name and
					      // id.
					      builder.setContentTitle(getBaseContext().getString(li.makemoney.pro.R.string.new_referral_title,
								  referidoRecibido.getNivel() == Concepto.NivelReferido.NIVEL1?1:2));
					      builder.setContentText(referidoRecibido.getNivel() == Concepto.NivelReferido.NIVEL1?
										getBaseContext().getString(li.makemoney.pro.R.string.new_referral_level_1_notification_text, referidoRecibido.getNombre(),referidoRecibido.getId()):
					      		getBaseContext().getString(li.makemoney.pro.R.string.new_referral_level_2_notification_text, referidoRecibido.getNombre(),referidoRecibido.getId()));
					      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT); // prioridad por defecto
					      builder.setContentIntent(resultPendingIntent);
					      builder.setAutoCancel(true);
					
					      RequestBuilder<Bitmap> requestBuilder = Glide.with(getBaseContext()).asBitmap();
					      requestBuilder = requestBuilder.load(referidoRecibido.getUrlImagen());
					      // The referral image URL loads cropped to a circle, with the referido
					      // drawable as placeholder.
					      RequestBuilder<Bitmap> requestConImagenDefecto = requestBuilder.circleCrop().placeholder(li.makemoney.pro.R.drawable.referido);
					      
					      // el target se ejecuta en el hilo principal cuando termina la carga de la imagen
					      BitmapTarget target = new BitmapTarget(builder, getBaseContext(), idNotificacionEncolada);
					      requestConImagenDefecto.into(target);
							}
							break;
						}
						case "chat": {
							Map<String, String> mensajeFcM = remoteMessage.getData();
							Gson gson = new Gson();
							// Chat messages carry the referral as JSON in "r" and the text in "m".
							// NotificationHelper shows them using the queued id, with no version
							// or preference check.
							Referido referidoRecibido = gson.fromJson(mensajeFcM.getOrDefault("r", null), Referido.class);
							NotificationHelper.showChatNotification(getBaseContext(),referidoRecibido, mensajeFcM.getOrDefault("m", null),idNotificacionEncolada);
							break;
						}
						default:
							break;
					}
			  }
		  }
		}
	}
	
	@Override
	public final void onNewToken(String token) {
		if (AppPrefs.getBoolean(getApplicationContext(), "c")) {
			// The new token is wrapped in P_ActualizarTokenFCM and sent as JSON under the request
			// name "actualizar_token_fcm". The response goes to a plain ResponseCallback.
			P_ActualizarTokenFCM pActualizarTokenFCM = new P_ActualizarTokenFCM(getApplicationContext(), token);
			Gson gson = new Gson();
			ConnectionManager.sendRequest(getApplicationContext(),"actualizar_token_fcm",gson.toJson(pActualizarTokenFCM),true,
							new ResponseCallback());
		}
	}
	
}
