/*
 * Turns queued push-message payloads, which are maps of short string keys, into stored app state
 * and the on-screen feedback that follows. processPendingNotifications takes the oldest message
 * saved in AppPrefs and dispatches on its "c" value to the chat, referral or points handler. It
 * then writes the shortened queue back and continues either at once or from the dismiss callback
 * of a single-button dialog. The handlers update referrals, chat logs, offers and point movements
 * through AppPrefs and announce each change on the default EventBus. Most UI helpers post a task
 * to a Handler on the main looper, so they can be called from any thread.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.BundleCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import ca.DialogHighlightTask;

import callbacks.FragmentCallback;

import com.applovin.exoplayer2.d.PointsConfettiTask;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;

import events.NewReferralEvent;
import events.PointsEvent;
import events.ChatMessageEvent;

import app.tasks.DispatchTask;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import ads.InterstitialAdHolder;

import li.makemoney.Concepto;
import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.HistorialPuntosActivity;
import li.makemoney.activities.LoginActivity;
import li.makemoney.api_anunciantes.respuestas.EventoOfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.EventoOfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaAdGateMedia;
import li.makemoney.api_anunciantes.respuestas.OfertaAyetStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaCPIDroid;
import li.makemoney.api_anunciantes.respuestas.OfertaOfferToro;
import li.makemoney.datos.MensajeChat;
import li.makemoney.datos.MensajeFCMRecibido;
import li.makemoney.datos.MovimientoPuntos;
import li.makemoney.datos.NotificacionChat;
import li.makemoney.datos.Referido;
import li.makemoney.pro.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.greenrobot.eventbus.EventBus;

import tasks.DelayedAction;

/**
 * Has only static members; its own state is the player field, and everything else is read from or
 * written to AppPrefs, the EventBus and InterstitialAdHolder.
 */
public final class NotificationHelper
{
    /**
     * Stores "u" under "i", decodes the sender from the JSON in "r", raises its pending-chat
     * count, and appends the text in "m" to that sender's stored chat log. A payload whose "r" is
     * missing or has no id ends in a NullPointerException at getId.
     */
    public static void handleChatMessage(Context context, Map<String, String> datos)
    {
        Concepto.NivelReferido nivelReferido = Concepto.NivelReferido.NIVEL1;
        AppPrefs.putString(context, "i", datos.get("u"));
        Referido referido = new Gson().fromJson(datos.get("r"), Referido.class);
        String idPadre = AppPrefs.getString(context, "f");
        Referido referidoGuardado;
        // When the sender's id matches the one stored under "f", ignoring case, its saved copy
        // comes from getSavedReferido; any other sender is looked up among the level-1 referrals.
        if(referido.getId().equalsIgnoreCase(idPadre))
        {
            referidoGuardado = AppPrefs.getSavedReferido(context);
        }
        else
        {
            referidoGuardado = AppPrefs.findReferido(context, nivelReferido, referido.getId());
        }
        // The count carries over from the stored copy, so a sender saved with 3 pending chats is
        // written back with 4; a sender with no stored copy starts at 1.
        if(referidoGuardado != null)
        {
            referido.setChatPendientes(referidoGuardado.getChatPendientes() + 1);
        }
        else
        {
            referido.setChatPendientes(1);
        }
        referido.marcarVisto();
        if(referido.getId().equalsIgnoreCase(idPadre))
        {
            // The parent keeps its level in its own slot, as when it was first saved.
            referido.setNivel(Concepto.NivelReferido.PADRE);
            AppPrefs.saveReferido(context, referido);
        }
        else
        {
            // updateReferido files referrals by level.
            referido.setNivel(nivelReferido);
            AppPrefs.updateReferido(context, referido);
        }
        String idReferido = referido.getId();
        // The log for each sender is kept as JSON under "c|" plus its id and decoded as a list of
        // MensajeChat; a null result starts a fresh list.
        ArrayList<MensajeChat> mensajes = new Gson().fromJson(AppPrefs.getString(context, "c|" + idReferido), new MensajesChatType().getType());
        if(mensajes == null)
        {
            mensajes = new ArrayList<>();
        }
        // The new message goes at the end, so the stored log keeps arrival order.
        mensajes.add(new MensajeChat(datos.get("m"), false, false));
        AppPrefs.saveMensajesChat(context, referido.getId(), mensajes);
        // Posted only after the log and the referral are saved, so subscribers that read AppPrefs
        // already see the new message.
        EventBus.getDefault().post(new ChatMessageEvent(referido, datos.get("m")));
    }

    /**
     * Handles one queued message per call, always the oldest at index 0, and removes the system
     * notification that was shown for it. A message whose "c" is missing throws at requireNonNull.
     * An unknown "c" value does nothing, but it is still dropped from the queue, and the chain
     * stops there until the next call.
     */
    public static void processPendingNotifications(Activity activity)
    {
        NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList<MensajeFCMRecibido> mensajes = AppPrefs.getMensajesFCM(activity);
        if(mensajes.size() > 0)
        {
            MensajeFCMRecibido mensajeRecibido = mensajes.get(0);
            boolean procesarSiguiente = false;
            mensajes.remove(0);
            notificationManager.cancel(mensajeRecibido.getIdNotificacionMostradaAsociada());
            switch(Objects.requireNonNull(mensajeRecibido.getDatosRecibidos().get("c")))
            {
                case "referido":
                    // The flag is true only when this was the last queued message. For example,
                    // with two messages queued, the first is handled with false and the second
                    // with true.
                    NotificationHelper.handleReferralNotification(activity, mensajeRecibido.getDatosRecibidos(), mensajes.size() == 0);
                    break;
                case "chat":
                    NotificationHelper.handleChatMessage(activity, mensajeRecibido.getDatosRecibidos());
                    procesarSiguiente = true;
                    break;
                case "puntos":
                    // handlePointsNotification returns false when it posted nothing, so that case
                    // chains on at once, like a chat message.
                    procesarSiguiente = !NotificationHelper.handlePointsNotification(activity, mensajeRecibido.getDatosRecibidos(), !(mensajes.size() != 0));
            }
            // The shortened queue is saved before the recursive call, because that call reads the
            // queue again from AppPrefs. Without this, the same head message would be handled over
            // and over.
            AppPrefs.putString(activity, "mr", new Gson().toJson(mensajes.clone()));
            // Chat messages, and points messages that show nothing, chain straight to the next one.
            // Dialogs for referral and points messages pull the next one when they are dismissed.
            if(procesarSiguiente && mensajes.size() > 0)
            {
                NotificationHelper.processPendingNotifications(activity);
            }
        }
    }

    /**
     * The new referral comes from the JSON in "h". If the stored "e" equals "i", the user is its
     * direct parent: "p" is stored under "i" and the level is 1. Otherwise "a" is stored and the
     * level is 2. The referral is marked unseen before it is saved, and the event passes addNotice
     * through.
     */
    public static void handleReferralNotification(Context context, Map<String, String> datos, boolean addNotice)
    {
        Referido referido = new Gson().fromJson(datos.get("h"), Referido.class);
        String idUsuario = AppPrefs.getString(context, "e");
        if(idUsuario.equalsIgnoreCase(datos.get("i")))
        {
            AppPrefs.putString(context, "i", datos.get("p"));
            referido.setNivel(Concepto.NivelReferido.NIVEL1);
        }
        else
        {
            AppPrefs.putString(context, "i", datos.get("a"));
            referido.setNivel(Concepto.NivelReferido.NIVEL2);
        }
        referido.marcarNoVisto();
        AppPrefs.updateReferido(context, referido);
        EventBus.getDefault().post(new NewReferralEvent(referido, addNotice));
    }

    /**
     * Releases the player from the previous call before creating a new one, so the static field
     * holds at most one MediaPlayer at a time.
     */
    public static void playSound(Activity activity, int resId)
    {
        // Apaga y libera la reproducción sonido previo
        if(NotificationHelper.player != null)
        {
            NotificationHelper.player.release();
            NotificationHelper.player = null;
        }
        // MediaPlayer.create returns null when the resource cannot be played; then no sound plays.
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, resId);
        NotificationHelper.player = mediaPlayer;
        if(mediaPlayer == null)
        {
            return;
        }
        // Each player is released by its own completion listener once playback ends.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Opens the chat with a referral through a synthetic back stack built from ChatActivity's
     * parent chain. The first intent in the stack gets FRAGMENT_INICIAL 2. The second gets NIVEL 0
     * when the id matches the one stored under "f", and 1 otherwise.
     */
    public static void launchChatActivity(Activity activity, String idReferido)
    {
        // A random request code between 1 and 99999 keeps each launch from matching an earlier
        // PendingIntent that has the same intents.
        int requestCode = ThreadLocalRandom.current().nextInt(1, 100000);
        Intent resultIntent = new Intent(activity, ChatActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        stackBuilder.editIntentAt(0).putExtra("FRAGMENT_INICIAL", 2);
        Intent intent = stackBuilder.editIntentAt(1);
        if(idReferido.equalsIgnoreCase(AppPrefs.getString(activity, "f")))
        {
            intent.putExtra("NIVEL", 0);
        }
        else
        {
            intent.putExtra("NIVEL", 1);
        }
        resultIntent.putExtra("ID_REFERIDO", idReferido);
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_ONE_SHOT alone. With
        // either choice, the PendingIntent can be sent once.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
        try
        {
            // Sending launches the whole stack at once; if the PendingIntent was already
            // cancelled, nothing opens and the exception is ignored.
            resultPendingIntent.send();
        }
        catch(PendingIntent.CanceledException e) { }
    }

    /**
     * Builds by hand a Custom Tabs VIEW intent for the URL, with a toolbar color, a session key, a
     * share state and a close icon, and prefers Chrome when it is installed. If no app can handle
     * the intent, nothing opens.
     */
    public static void openCustomTab(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ORing with -0x1000000 (0xFF000000) forces the alpha to full. For example, 0x00123456
        // becomes 0xFF123456, so the toolbar color is always opaque.
        Integer colorToolbar = MaterialColors.getColor(context, R.attr.colorPrimaryVariant, Color.BLACK) | -0x1000000;
        Bundle bundle = new Bundle();
        if(colorToolbar != null)
        {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorToolbar);
        }
        // The new intent has no extras yet, so a session entry holding a null binder is added
        // here; the presence of that key is what marks the intent as a Custom Tabs request.
        if(!intent.hasExtra("android.support.customtabs.extra.SESSION"))
        {
            Bundle bundle2 = new Bundle();
            BundleCompat.putBinder(bundle2, "android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle2);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtras(bundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.flecha_atras);
        // The bitmap takes the drawable's intrinsic size. A drawable reporting -1, meaning it has
        // no intrinsic size, would make createBitmap throw.
        Bitmap iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", iconBitmap);
        // Chrome is pinned only when it has a launch intent; otherwise the system picks any app
        // that handles VIEW for the URL.
        if(context.getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
        {
            intent.setPackage("com.android.chrome");
        }
        try
        {
            // What CustomTabsIntent.launchUrl does with the intent built above.
            intent.setData(Uri.parse(url));
            ContextCompat.startActivity(context, intent, null);
        }
        catch(ActivityNotFoundException e) { }
    }

    public interface TextCallback
    {
        void onTextReceived(String text);
    }

    /**
     * Posts the counter animation to the main thread, so it may be called from a background
     * thread; a null view is skipped.
     */
    public static void animateCounter(Activity activity, TextView textView, int value)
    {
        if(textView != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new CounterAnimationTask(value, activity, textView));
        }
    }

    /**
     * Picks the message by the class of the movement's concept and the sign of its points. For
     * example, an advertiser movement of -7 uses revoke_points_offers with the name and -7. Zero
     * points, an unmatched concept class, or a Gratis ordinal above 4 return null.
     */
    public static String getPointsMessage(Context context, MovimientoPuntos movimientoPuntos)
    {
        Concepto.NivelReferido nivelReferido = Concepto.NivelReferido.NIVEL1;
        if(movimientoPuntos.getConcepto().getClass() == Concepto.Anunciante.class)
        {
            if(movimientoPuntos.getPuntos() == 1)
            {
                return context.getString(R.string.get_1_point_offers, movimientoPuntos.getNombre(context));
            }
            else if(movimientoPuntos.getPuntos() > 1)
            {
                return context.getString(R.string.get_points_offers, movimientoPuntos.getPuntos(), movimientoPuntos.getNombre(context));
            }
            else if(movimientoPuntos.getPuntos() == -1)
            {
                return context.getString(R.string.revoke_1_point_offers, movimientoPuntos.getNombre(context));
            }
            else if(movimientoPuntos.getPuntos() < -1)
            {
                return context.getString(R.string.revoke_points_offers, movimientoPuntos.getNombre(context), movimientoPuntos.getPuntos());
            }
        }
        else if(movimientoPuntos.getConcepto().getClass() == Concepto.NivelReferido.class)
        {
            if(movimientoPuntos.getPuntos() == 1)
            {
                // The displayed referral level is 1 when the concept is NIVEL1 and 2 for any other
                // level.
                return context.getString(R.string.get_1_point_referral, movimientoPuntos.getConcepto() == nivelReferido ? 1 : 2, movimientoPuntos.getIdReferido());
            }
            else if(movimientoPuntos.getPuntos() > 1)
            {
                return context.getString(R.string.get_points_referral, movimientoPuntos.getPuntos(), movimientoPuntos.getConcepto() == nivelReferido ? 1 : 2, movimientoPuntos.getIdReferido());
            }
            else if(movimientoPuntos.getPuntos() == -1)
            {
                return context.getString(R.string.revoke_1_point_referral, movimientoPuntos.getConcepto() == nivelReferido ? 1 : 2, movimientoPuntos.getIdReferido());
            }
            else if(movimientoPuntos.getPuntos() < -1)
            {
                return context.getString(R.string.revoke_points_referral, movimientoPuntos.getPuntos(), movimientoPuntos.getConcepto() == nivelReferido ? 1 : 2, movimientoPuntos.getIdReferido());
            }
        }
        else if(movimientoPuntos.getConcepto().getClass() == Concepto.Gratis.class)
        {
            // Free concepts are matched by enum position, from 0 to 4, so reordering
            // Concepto.Gratis changes which message each one gets.
            switch(((Concepto.Gratis)movimientoPuntos.getConcepto()).ordinal())
            {
                case 0:
                    return context.getString(R.string.get_points_video, movimientoPuntos.getPuntos());
                case 1:
                    return context.getString(R.string.get_points_free_promo_code, movimientoPuntos.getPuntos());
                case 2:
                    return context.getString(R.string.get_points_free_gift, movimientoPuntos.getPuntos());
                case 3:
                    return context.getString(R.string.get_points_free_giveaway_prize, movimientoPuntos.getPuntos());
                case 4:
                    return context.getString(R.string.get_points_free_contest_prize, movimientoPuntos.getPuntos());
            }
        }
        return null;
    }

    /**
     * Positive points give the congratulations title; zero and negative points give too_bad. For
     * example, 0 points yields too_bad.
     */
    public static String getResultTitle(Context context, MovimientoPuntos movimientoPuntos)
    {
        String youWon = context.getString(R.string.congratulations);
        String youLost = context.getString(R.string.too_bad);
        String title;
        if(movimientoPuntos.getPuntos() > 0)
        {
            title = youWon;
        }
        else
        {
            title = youLost;
        }
        return title;
    }

    /**
     * Notification channels exist only from API 26 (O), so older versions skip this step. Creating
     * a channel again with the same id keeps the importance the system already has for it.
     */
    public static void createNotificationChannel(LoginActivity activity, String channelId, String name, String description)
    {
        // Create the NotificationChannel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Like the other view helpers, this skips a null card and posts the change to the main thread.
     */
    public static void colorCardYellow(Context context, CardView card)
    {
        if(card != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new CardColorTask(card, context));
        }
    }

    public static void colorCardTeal(Context context, CardView card)
    {
        if(card != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // CardColorTask is built with its arguments in the opposite order from
            // colorCardYellow, which selects a different constructor.
            mainHandler.post(new CardColorTask(context, card));
        }
    }

    public static void markCard(Context context, CardView card, boolean marked)
    {
        if(card != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posted on the main looper with the marked flag; a null card does nothing.
            mainHandler.post(new k7.CardHighlightTask(context, card, marked));
        }
    }

    public static void highlightDialog(Activity activity, View view, boolean highlighted)
    {
        if(view != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // A null view is skipped; otherwise the task runs on the main thread.
            mainHandler.post(new DialogHighlightTask(highlighted, view, activity, 2));
        }
    }

    public static void styleOfferCard(int cumplida, Activity activity, TextView nameView, TextView callToActionView, TextView pointsView, CardView card, boolean selected)
    {
        if(card != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Passes all three text views and the card to one task, so the whole card is restyled
            // in a single main-thread step.
            mainHandler.post(new CardStyleTask(cumplida, activity, nameView, callToActionView, pointsView, card, selected));
        }
    }

    public static void hideView(View view)
    {
        if(view != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // hideView passes 0 and showView passes 1 to the same task.
            mainHandler.post(new ViewVisibilityTask(view, 0));
        }
    }

    /**
     * Opens a mail app with a mailto URI whose subject and body are each escaped with Uri.encode,
     * so spaces and symbols in the strings keep the query valid.
     */
    public static void sendSupportEmail(Activity activity)
    {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:support@app.example" +
                "?subject=" + Uri.encode(activity.getString(R.string.app_name) + " App") +
                "&body=" + Uri.encode(activity.getString(R.string.send_email_text))));
        try
        {
            // ACTION_SENDTO with a mailto URI reaches only mail apps; if none is installed, an
            // error dialog is shown instead.
            activity.startActivity(emailIntent);
        }
        catch(ActivityNotFoundException e)
        {
            NotificationHelper.showErrorDialog(activity, activity.getString(R.string.generic_error_title),
                    activity.getString(R.string.email_error), activity.getString(R.string.ok_button));
        }
    }

    public static void setTextAsync(TextView textView, String text)
    {
        if(textView != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting lets background threads set text; a null view is ignored.
            mainHandler.post(new DelayedAction(17, textView, text));
        }
    }

    /**
     * Unlike the other view helpers, this has no null check; the view is passed straight to the
     * task.
     */
    public static void showConfetti(int puntos, Activity activity, KonfettiView konfettiView)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new PointsConfettiTask(puntos, activity, konfettiView));
    }

    /**
     * Plays a sound and shows confetti according to the movement, then opens a result dialog. A
     * loss plays the lose sound with no confetti; 0 to 49 points plays the small-win sound and 50
     * or more the big-win sound. For example, 30 is a small win and 50 a big one.
     */
    public static void showPointsResult(Activity activity, KonfettiView konfettiView, MovimientoPuntos movimientoPuntos, boolean mostrarDialogo)
    {
        if(movimientoPuntos.getPuntos() < 0)
        {
            NotificationHelper.playSound(activity, R.raw.perder_puntos);
        }
        else if(movimientoPuntos.getPuntos() < 50)
        {
            NotificationHelper.showConfetti(movimientoPuntos.getPuntos(), activity, konfettiView);
            NotificationHelper.playSound(activity, R.raw.ganar_pocos_puntos);
        }
        else
        {
            NotificationHelper.showConfetti(movimientoPuntos.getPuntos(), activity, konfettiView);
            NotificationHelper.playSound(activity, R.raw.ganar_muchos_puntos);
        }
        if(mostrarDialogo)
        {
            // The two-button form offers the points history. Its callbacks never resume the
            // pending-notification queue.
            NotificationHelper.showDualActionDialog(activity, NotificationHelper.getResultTitle(activity, movimientoPuntos),
                    NotificationHelper.getPointsMessage(activity, movimientoPuntos), activity.getString(R.string.ok_button),
                    activity.getString(R.string.view_history), new DualActionListener()
            {
                @Override
                public void onConfirm()
                {
                    // The interstitial is shown only for gains above 5 points and only when it is
                    // loaded and ready. For example, 5 points shows none, while 6 shows it if it
                    // is ready.
                    if(movimientoPuntos.getPuntos() > 5)
                    {
                        MaxInterstitialAd interstitialAd = InterstitialAdHolder.interstitialAd;
                        if(interstitialAd != null && interstitialAd.isReady())
                        {
                            InterstitialAdHolder.interstitialAd.showAd();
                        }
                    }
                    Activity myActivity = activity;
                    // Uses the same one-shot PendingIntent pattern as launchChatActivity, here
                    // rooted on the history screen with FRAGMENT_INICIAL 5.
                    int requestCode = ThreadLocalRandom.current().nextInt(1, 100000);
                    Intent resultIntent = new Intent(myActivity, HistorialPuntosActivity.class);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(myActivity);
                    stackBuilder.addNextIntentWithParentStack(resultIntent);
                    stackBuilder.editIntentAt(0).putExtra("FRAGMENT_INICIAL", 5);
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(requestCode, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
                    try
                    {
                        resultPendingIntent.send();
                    }
                    catch(PendingIntent.CanceledException e) { }
                }

                @Override
                public void onCancel()
                {
                    if(movimientoPuntos.getPuntos() > 5)
                    {
                        MaxInterstitialAd interstitialAd = InterstitialAdHolder.interstitialAd;
                        if(interstitialAd != null && interstitialAd.isReady())
                        {
                            InterstitialAdHolder.interstitialAd.showAd();
                        }
                    }
                }
            });
        }
        else
        {
            // In the single-button form, dismissing the dialog resumes processPendingNotifications
            // for the next queued message.
            NotificationHelper.showSingleActionDialog(activity, NotificationHelper.getResultTitle(activity, movimientoPuntos),
                    NotificationHelper.getPointsMessage(activity, movimientoPuntos), activity.getString(R.string.ok_button), new SingleActionListener()
            {
                @Override
                public void onDismiss()
                {
                    NotificationHelper.processPendingNotifications(activity);
                }
            });
        }
    }

    /**
     * Posts the dialog to the main thread, so background callers can report errors.
     */
    public static void showErrorDialog(Activity activity, String title, String text, String okButton)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DispatchTask(activity, title, text, okButton));
    }

    /**
     * The dialog's listener is a FragmentCallback built from the activity and 23.
     */
    public static void showUpdateError(FragmentActivity activity)
    {
        NotificationHelper.showSingleActionDialog(activity, activity.getString(R.string.update_error_title),
                activity.getString(R.string.update_error_text),
                activity.getString(R.string.ok_button),
                new FragmentCallback(activity, 23));
    }

    /**
     * Callbacks for the two-button dialog that showDualActionDialog posts.
     */
    public interface DualActionListener
    {
        void onConfirm();

        void onCancel();
    }

    /**
     * Callback for the single-button dialog; the points and referral notices use it to pull the
     * next queued message.
     */
    public interface SingleActionListener
    {
        void onDismiss();
    }

    /**
     * The listener is handed to the task unchanged; nothing here checks it for null.
     */
    public static void showDualActionDialog(Activity activity, String title, String text,
                                            String btn1Text, String btn2Text, DualActionListener listener)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ConfirmDialogTask(activity, title, text, btn1Text, btn2Text, listener));
    }

    public static void showSingleActionDialog(Activity activity, String title, String text,
                                              String btnText, SingleActionListener listener)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new SingleButtonDialogTask(activity, title, text, btnText, listener));
    }

    /**
     * Shows confetti, plays the new-referral sound and shows a dialog. The displayed level is 1
     * for a NIVEL1 referral and 2 otherwise. With abrirChat, a two-button dialog can open a chat.
     * Otherwise, a single-button dialog resumes the message queue when dismissed.
     */
    public static void showNewReferralNotice(Activity activity, KonfettiView konfettiView, Referido referido, boolean abrirChat)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DelayedAction(18, konfettiView, activity));
        NotificationHelper.playSound(activity, R.raw.nuevo_referido);
        Concepto.NivelReferido nivelReferido = referido.getNivel();
        Concepto.NivelReferido nivelPadre = Concepto.NivelReferido.NIVEL1;
        int nivelMostrado;
        if(nivelReferido == nivelPadre)
        {
            nivelMostrado = 1;
        }
        else
        {
            nivelMostrado = 2;
        }
        if(abrirChat)
        {
            String mensaje;
            String chatButton;
            String idAbrirChat;
            if(nivelMostrado == 1)
            {
                mensaje = activity.getString(R.string.new_referral_level_1_text, referido.getNombre(), referido.getId());
                chatButton = activity.getString(R.string.say_hi);
                idAbrirChat = referido.getId();
            }
            else
            {
                // A level-2 referral is described through its level-1 parent, found by getIdPadre.
                // That parent must already be stored at level 1, or refPadre is null and the next
                // line throws.
                Referido refPadre = AppPrefs.findReferido(activity, nivelPadre, referido.getIdPadre());
                mensaje = activity.getString(R.string.new_referral_level_2_text, referido.getNombre(), referido.getId(), refPadre.getNombre(), refPadre.getId());
                chatButton = activity.getString(R.string.talk_to, refPadre.getNombre());
                // For level 2, the chat opens with the parent rather than with the new referral.
                idAbrirChat = referido.getIdPadre();
            }
            NotificationHelper.showDualActionDialog(activity, activity.getString(R.string.new_referral_title, nivelMostrado), mensaje, activity.getString(R.string.ignore),
                    chatButton, new DualActionListener()
            {
                @Override
                public void onConfirm()
                {
                    NotificationHelper.launchChatActivity(activity, idAbrirChat);
                }

                @Override
                public void onCancel() { }
            });
        }
        else
        {
            String mensaje;
            if(nivelMostrado == 1)
            {
                mensaje = activity.getString(R.string.new_referral_level_1_no_chat_text, referido.getNombre(), referido.getId());
            }
            else
            {
                Referido refPadre = AppPrefs.findReferido(activity, nivelPadre, referido.getIdPadre());
                mensaje = activity.getString(R.string.new_referral_level_2_no_chat_text, referido.getNombre(), referido.getId(), refPadre.getNombre(), refPadre.getId());
            }
            NotificationHelper.showSingleActionDialog(activity, activity.getString(R.string.new_referral_title, nivelMostrado), mensaje, activity.getString(R.string.ok_button), new SingleActionListener()
            {
                @Override
                public void onDismiss()
                {
                    NotificationHelper.processPendingNotifications(activity);
                }
            });
        }
    }

    public static void showAnnouncement(Activity activity, String text)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // showAnnouncement passes 1 and showAnnouncementCompat passes 0 to the same task.
        mainHandler.post(new ToastTask(activity, text, 1));
    }

    public static void showAnnouncementCompat(AppCompatActivity activity, String text)
    {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ToastTask(activity, text, 0));
    }

    /**
     * Builds a chat notification whose tap opens ChatActivity with the same back stack as
     * launchChatActivity. It is posted only after Glide finishes loading the sender's picture, so
     * it appears asynchronously.
     */
    public static void showChatNotification(Context context, Referido referido, String chatMessage, int notifyID)
    {
        NotificationCompat.Builder mBuilder;
        // From API 26 the notification is always built. On older versions, a true value stored
        // under "C" suppresses it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !AppPrefs.getBoolean(context, "C"))
        {
            Intent resultIntent = new Intent(context, ChatActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(resultIntent);
            stackBuilder.editIntentAt(0).putExtra("FRAGMENT_INICIAL", 2);
            Intent intent = stackBuilder.editIntentAt(1);
            if(referido.getId().equalsIgnoreCase(AppPrefs.getString(context, "f")))
            {
                intent.putExtra("NIVEL", 0);
            }
            else
            {
                intent.putExtra("NIVEL", 1);
            }
            resultIntent.putExtra("ID_REFERIDO", referido.getId());
            // The notification id doubles as the request code, so each notification gets its own
            // PendingIntent.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notifyID, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
            // From API 26, the channel named by this id must already exist, which
            // createNotificationChannel provides, or the system does not show the notification.
            mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.chat_notification_channel_id));
            mBuilder.setSmallIcon(R.drawable.ic_stat_name);
            mBuilder.setContentTitle(context.getString(R.string.new_chat_notification_title, referido.getNombre(), referido.getId()));
            mBuilder.setContentText(chatMessage);
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setAutoCancel(true);
            // Carga la imagen del referido para usarla como icono grande de la notificación
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
            requestBuilder = requestBuilder.load(referido.getUrlImagen());
            // Circle-cropped, with the default referral drawable as placeholder while the picture
            // loads.
            RequestBuilder<Bitmap> requestBuilderImagen = requestBuilder.circleCrop().placeholder(R.drawable.referido);
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>()
            {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
                {
                    mBuilder.setLargeIcon(bitmap);
                    NotificationManagerCompat.from(context).notify(notifyID, mBuilder.build());
                    // After posting, the notification id and sender id are appended to the list
                    // stored under "nc", which is read, extended and written back in one step.
                    ArrayList<NotificacionChat> notificaciones = AppPrefs.getNotificacionesChat(context);
                    notificaciones.add(new NotificacionChat(notifyID, referido.getId()));
                    AppPrefs.putString(context, "nc", new Gson().toJson(notificaciones.clone()));
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable)
                {
                    // If the picture fails to load, the notification is still posted and recorded,
                    // just without a large icon.
                    NotificationManagerCompat.from(context).notify(notifyID, mBuilder.build());
                    ArrayList<NotificacionChat> notificaciones = AppPrefs.getNotificacionesChat(context);
                    notificaciones.add(new NotificacionChat(notifyID, referido.getId()));
                    AppPrefs.putString(context, "nc", new Gson().toJson(notificaciones.clone()));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) { }
            };
            requestBuilderImagen.into(target);
        }
    }

    public static void showView(View view)
    {
        if(view != null)
        {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ViewVisibilityTask(view, 1));
        }
    }

    /**
     * The MediaPlayer from the last playSound call, or null when that call's resource could not be
     * loaded.
     */
    public static MediaPlayer player;

    /**
     * Which of "ih", "ip" or "ia" equals the id stored under "e" picks the case: the user's own
     * earning, a level-1 referral's earning, or a level-2 one. If none match, no movement is
     * stored or posted. Returns whether one was posted.
     */
    public static boolean handlePointsNotification(Context context, Map<String, String> datos, boolean mostrarDialogo)
    {
        MovimientoPuntos movimientoPuntos = null;
        String idUsuario = AppPrefs.getString(context, "e");
        if(idUsuario.equalsIgnoreCase(datos.get("ih")))
        {
            AppPrefs.putString(context, "i", datos.get("uh"));
            Concepto concepto = null;
            for(Concepto.Anunciante anunciante : Concepto.Anunciante.values())
            {
                if(anunciante.toString().equalsIgnoreCase(datos.get("a")))
                {
                    concepto = anunciante;
                    break;
                }
            }
            if(concepto == null)
            {
                for(Concepto.Gratis gratis : Concepto.Gratis.values())
                {
                    if(gratis.toString().equalsIgnoreCase(datos.get("a")))
                    {
                        concepto = gratis;
                        break;
                    }
                }
            }
            // An own-earning movement has an empty referral id. If "ph" is missing the call
            // throws, and if it is not an integer parseInt throws NumberFormatException.
            movimientoPuntos = new MovimientoPuntos(concepto, "", Integer.parseInt(Objects.requireNonNull(datos.get("ph"))), AppUtils.currentDateTime(), false);
            // Only these four advertisers have stored offer lists to update; other concepts,
            // including Gratis ones, just record the movement.
            if(concepto == Concepto.Anunciante.ADGATEMEDIA || concepto == Concepto.Anunciante.AYETSTUDIOS || concepto == Concepto.Anunciante.OFFERTORO || concepto == Concepto.Anunciante.CPIDROID)
            {
                int idOferta;
                String idEventoAdGateMedia;
                ArrayList<OfertaAyetStudios> ofertasAyetStudios;
                ArrayList<OfertaAdGateMedia> ofertasAdGateMedia;
                ArrayList<OfertaCPIDroid> ofertasCPIDroid;
                ArrayList<OfertaOfferToro> ofertasOfferToro;
                int switchExpression = ((Concepto.Anunciante) concepto).ordinal();
                switch(switchExpression)
                {
                    // This case updates the offers stored under "oi_gm". It marks the offer's
                    // event whose id equals "e", and Objects.equals lets a null "e" match an event
                    // with a null id. If the first event is still open and worth 0 points, it is
                    // marked as well.
                    case 1:
                        idOferta = Integer.parseInt(Objects.requireNonNull(datos.get("o")));
                        idEventoAdGateMedia = datos.get("e");
                        ofertasAdGateMedia = AppPrefs.getOfertasAdGateMedia(context);
                        for(OfertaAdGateMedia ofertaAdGateMedia : ofertasAdGateMedia)
                        {
                            if(idOferta == ofertaAdGateMedia.getID())
                            {
                                ArrayList<EventoOfertaAdGateMedia> eventos = ofertaAdGateMedia.getEventos();
                                for(EventoOfertaAdGateMedia evento : eventos)
                                {
                                    if(Objects.equals(idEventoAdGateMedia, evento.getID()))
                                    {
                                        evento.marcarCumplido();
                                        break;
                                    }
                                }
                                // Needs at least one event on the matched offer, or get(0) throws.
                                if(eventos.get(0).getCumplido() == 0 && eventos.get(0).getPuntos() == 0)
                                {
                                    eventos.get(0).marcarCumplido();
                                }
                                ofertaAdGateMedia.setEventos(eventos);
                                break;
                            }
                        }
                        // The whole list is written back even when no offer id matched, in which
                        // case it is unchanged.
                        AppPrefs.putString(context, "oi_gm", new Gson().toJson(ofertasAdGateMedia.clone()));
                        break;
                    // This case updates the offers stored under "oi_at". An offer that is not CPE,
                    // or a blank "e", is set to 1 directly. Otherwise every event whose name ends
                    // in the five characters of "e" is marked, and the completed events are
                    // counted.
                    case 2:
                        int missions = 0;
                        idOferta = Integer.parseInt(Objects.requireNonNull(datos.get("o")));
                        String eventoAyetStudios = datos.get("e");
                        ofertasAyetStudios = AppPrefs.getOfertasAyetStudios(context);
                        for(OfertaAyetStudios ofertaAyetStudios : ofertasAyetStudios)
                        {
                            if(idOferta != ofertaAyetStudios.getID())
                            {
                                continue;
                            }
                            if(!ofertaAyetStudios.esCPE() || eventoAyetStudios == null || eventoAyetStudios.equals(""))
                            {
                                ofertaAyetStudios.setCumplida(1);
                                break;
                            }
                            ArrayList<EventoOfertaAyetStudios> eventos = ofertaAyetStudios.getEventos();
                            for(EventoOfertaAyetStudios evento : eventos)
                            {
                                // Event names shorter than five characters make substring throw.
                                // No break follows a match, so several events with the same suffix
                                // are all marked.
                                if(eventoAyetStudios.equals(evento.getNombre().substring(evento.getNombre().length() - 5)))
                                {
                                    evento.marcarCumplido();
                                }
                                missions += evento.getCumplido();
                            }
                            // Completion counts add up after marking. With 3 events and 2
                            // complete, the offer is set to 2; with all 3 complete, it is set to
                            // 1.
                            if(missions < eventos.size())
                            {
                                ofertaAyetStudios.setCumplida(2);
                            }
                            else
                            {
                                ofertaAyetStudios.setCumplida(1);
                            }
                            ofertaAyetStudios.setEventos(eventos);
                            break;
                        }
                        AppPrefs.putString(context, "oi_at", new Gson().toJson(ofertasAyetStudios.clone()));
                        break;
                    // This case marks the matching offer in the list stored under "oi_ot".
                    case 3:
                        idOferta = Integer.parseInt(Objects.requireNonNull(datos.get("o")));
                        ofertasOfferToro = AppPrefs.getOfertasOfferToro(context);
                        for(OfertaOfferToro ofertaOfferToro : ofertasOfferToro)
                        {
                            if(idOferta == ofertaOfferToro.getID())
                            {
                                ofertaOfferToro.marcarCumplida();
                                break;
                            }
                        }
                        AppPrefs.putString(context, "oi_ot", new Gson().toJson(ofertasOfferToro.clone()));
                        break;
                    // This case marks the matching offer in the list stored under "oi_cd".
                    case 4:
                        idOferta = Integer.parseInt(Objects.requireNonNull(datos.get("o")));
                        ofertasCPIDroid = AppPrefs.getOfertasCPIDroid(context);
                        for(OfertaCPIDroid ofertaCPIDroid : ofertasCPIDroid)
                        {
                            if(idOferta == ofertaCPIDroid.getID())
                            {
                                ofertaCPIDroid.marcarCumplida();
                                break;
                            }
                        }
                        AppPrefs.putString(context, "oi_cd", new Gson().toJson(ofertasCPIDroid.clone()));
                        break;
                }
            }
        }
        else if(idUsuario.equalsIgnoreCase(datos.get("ip")))
        {
            // This branch handles a level-1 referral's earning: "up" is stored under "i", and that
            // referral's stored total is set from "tp". The movement records the earner's id and
            // the points in "pp".
            AppPrefs.putString(context, "i", datos.get("up"));
            Concepto.NivelReferido nivelReferido = Concepto.NivelReferido.NIVEL1;
            Referido referido = AppPrefs.findReferido(context, nivelReferido, datos.get("ih"));
            // A referral not stored locally still produces a movement; only the total update is
            // skipped.
            if(referido != null)
            {
                referido.setPuntos(Integer.parseInt(Objects.requireNonNull(datos.get("tp"))));
                AppPrefs.updateReferido(context, referido);
            }
            movimientoPuntos = new MovimientoPuntos(nivelReferido, datos.get("ih"), Integer.parseInt(Objects.requireNonNull(datos.get("pp"))), AppUtils.currentDateTime(), false);
        }
        else if(idUsuario.equalsIgnoreCase(datos.get("ia")))
        {
            // This branch mirrors the level-1 one for a level-2 referral, using "ua", "ta" and
            // "pa".
            AppPrefs.putString(context, "i", datos.get("ua"));
            Concepto.NivelReferido nivelReferido = Concepto.NivelReferido.NIVEL2;
            Referido referido = AppPrefs.findReferido(context, nivelReferido, datos.get("ih"));
            if(referido != null)
            {
                referido.setPuntos(Integer.parseInt(Objects.requireNonNull(datos.get("ta"))));
                AppPrefs.updateReferido(context, referido);
            }
            movimientoPuntos = new MovimientoPuntos(nivelReferido, datos.get("ih"), Integer.parseInt(Objects.requireNonNull(datos.get("pa"))), AppUtils.currentDateTime(), false);
        }
        // A message for none of the user's roles, or with an unknown concept, leaves no movement:
        // nothing is stored or posted, since the history and the screens read its concept.
        if(movimientoPuntos == null || movimientoPuntos.getConcepto() == null)
        {
            return false;
        }
        // The movement is stored before the event is posted, so subscribers reading the history
        // already find it.
        AppPrefs.addMovimiento(context, movimientoPuntos);
        // The event carries mostrarDialogo unchanged from the caller.
        EventBus.getDefault().post(new PointsEvent(movimientoPuntos, mostrarDialogo));
        return true;
    }
}
