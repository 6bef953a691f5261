/*
 * Shows the referrals screen: the user's points, referral code and invite link, a card for the
 * parent referral or for entering a parent code, and level 1 and level 2 referral counts with
 * pending-chat badges. onCreateView binds every view by hand, fills them from AppPrefs and sends
 * every click to onClick. onClick copies, shares, opens the chat or history screens, or starts the
 * parent-code request. While the fragment is started it is registered on EventBus, and its
 * subscribers update counters, badges and card colors as points, new referrals and chat messages
 * arrive. onResume repeats the same refresh from stored data to pick up changes made while it was
 * stopped. The binding field is the shared state and holds the views from onCreateView until
 * onDestroyView.
 */
package li.makemoney.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

import app.ui.AppPrefs;
import app.ui.ConnectionManager;
import app.ui.DialogTask;
import app.ui.NotificationHelper;

import views.ViewFinder;

import binding.ItemPointsBinding;
import binding.ReferidosBinding;

import events.ChatPendientesEvent;
import events.NewReferralEvent;
import events.PointsEvent;
import events.ChatMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import li.makemoney.Concepto;
import li.makemoney.activities.ChatActivity;
import li.makemoney.activities.HistorialReferidosActivity;
import li.makemoney.datos.Referido;
import li.makemoney.datos.Usuario;
import li.makemoney.pro.R;
import li.makemoney.servidor.peticiones.P_AsignarPadre;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener: every clickable view gets this instance, and onClick tells them
 * apart by view id.
 */
public class ReferidosFragment extends Fragment implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * Set at the end of onCreateView and cleared in onDestroyView. The event subscribers and
     * onResume use it without a null check because they only run between onStart and onStop, which
     * fall inside that span.
     */
    public ReferidosBinding binding;
    /**
     * Created once per fragment from the host activity and used to load the parent's picture.
     */
    public RequestManager glideManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Glide.with(activity) ties image loads to the activity's lifecycle; getActivity is
        // non-null here because onCreate runs after the fragment is attached.
        glideManager = Glide.with(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_referidos, container, false);

        // Enlazar las vistas del layout; si falta alguna se informa de su ID
        int idVista = R.id.barra_progreso;
        // idVista is set before each lookup, so after a break it names the first missing view. A
        // layout lacking konfettiView stops at that lookup, and the exception names that id. Views
        // that are only checked for presence must exist in the layout but are not kept.
        enlazar:
        {
            ProgressBar barraProgreso = (ProgressBar) ViewFinder.findChildViewById(R.id.barra_progreso, root);
            if (barraProgreso == null) break enlazar;
            idVista = R.id.cabecera;
            View cabecera = ViewFinder.findChildViewById(R.id.cabecera, root);
            if (cabecera == null) break enlazar;
            // The header is a nested layout, so it is wrapped in its own ItemPointsBinding and
            // reached later as binding.cabecera.
            ItemPointsBinding cabeceraBinding = ItemPointsBinding.bind(cabecera);
            idVista = R.id.enlace_invitacion;
            TextView enlaceInvitacion = (TextView) ViewFinder.findChildViewById(R.id.enlace_invitacion, root);
            if (enlaceInvitacion == null) break enlazar;
            idVista = R.id.enlace_invitacion_layout;
            LinearLayout enlaceInvitacionLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.enlace_invitacion_layout, root);
            if (enlaceInvitacionLayout == null) break enlazar;
            idVista = R.id.explicacion_referidos_1;
            if (ViewFinder.findChildViewById(R.id.explicacion_referidos_1, root) == null) break enlazar;
            idVista = R.id.explicacion_referidos_2;
            if (ViewFinder.findChildViewById(R.id.explicacion_referidos_2, root) == null) break enlazar;
            idVista = R.id.explicacion_referidos_3;
            if (ViewFinder.findChildViewById(R.id.explicacion_referidos_3, root) == null) break enlazar;
            idVista = R.id.id_usuario;
            TextView idUsuario = (TextView) ViewFinder.findChildViewById(R.id.id_usuario, root);
            if (idUsuario == null) break enlazar;
            idVista = R.id.id_usuario_layout;
            LinearLayout idUsuarioLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.id_usuario_layout, root);
            if (idUsuarioLayout == null) break enlazar;
            idVista = R.id.imagen_padre;
            ImageFilterView imagenPadre = (ImageFilterView) ViewFinder.findChildViewById(R.id.imagen_padre, root);
            if (imagenPadre == null) break enlazar;
            idVista = R.id.imagen_referidos_nivel_1;
            if (ViewFinder.findChildViewById(R.id.imagen_referidos_nivel_1, root) == null) break enlazar;
            idVista = R.id.imagen_referidos_nivel_2;
            if (ViewFinder.findChildViewById(R.id.imagen_referidos_nivel_2, root) == null) break enlazar;
            idVista = R.id.konfettiView;
            KonfettiView konfettiView = (KonfettiView) ViewFinder.findChildViewById(R.id.konfettiView, root);
            if (konfettiView == null) break enlazar;
            idVista = R.id.layout_chat_pendientes_padre;
            LinearLayout layoutChatPendientesPadre = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_chat_pendientes_padre, root);
            if (layoutChatPendientesPadre == null) break enlazar;
            idVista = R.id.layout_chat_pendientes_referidos_nivel_1;
            LinearLayout layoutChatPendientesReferidosNivel1 = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_chat_pendientes_referidos_nivel_1, root);
            if (layoutChatPendientesReferidosNivel1 == null) break enlazar;
            idVista = R.id.layout_referidos_nivel_1;
            if (ViewFinder.findChildViewById(R.id.layout_referidos_nivel_1, root) == null) break enlazar;
            idVista = R.id.layout_referidos_nivel_2;
            if (ViewFinder.findChildViewById(R.id.layout_referidos_nivel_2, root) == null) break enlazar;
            idVista = R.id.nombre_padre;
            TextView nombrePadre = (TextView) ViewFinder.findChildViewById(R.id.nombre_padre, root);
            if (nombrePadre == null) break enlazar;
            idVista = R.id.tarjeta_compartir;
            CardView tarjetaCompartir = (CardView) ViewFinder.findChildViewById(R.id.tarjeta_compartir, root);
            if (tarjetaCompartir == null) break enlazar;
            idVista = R.id.tarjeta_introducir_codigo_padre;
            CardView tarjetaIntroducirCodigoPadre = (CardView) ViewFinder.findChildViewById(R.id.tarjeta_introducir_codigo_padre, root);
            if (tarjetaIntroducirCodigoPadre == null) break enlazar;
            idVista = R.id.tarjeta_padre;
            CardView tarjetaPadre = (CardView) ViewFinder.findChildViewById(R.id.tarjeta_padre, root);
            if (tarjetaPadre == null) break enlazar;
            idVista = R.id.tarjeta_referidos_nivel_1;
            CardView tarjetaReferidosNivel1 = (CardView) ViewFinder.findChildViewById(R.id.tarjeta_referidos_nivel_1, root);
            if (tarjetaReferidosNivel1 == null) break enlazar;
            idVista = R.id.tarjeta_referidos_nivel_2;
            CardView tarjetaReferidosNivel2 = (CardView) ViewFinder.findChildViewById(R.id.tarjeta_referidos_nivel_2, root);
            if (tarjetaReferidosNivel2 == null) break enlazar;
            idVista = R.id.tarjetas;
            if (ViewFinder.findChildViewById(R.id.tarjetas, root) == null) break enlazar;
            idVista = R.id.texto_compartir;
            if (ViewFinder.findChildViewById(R.id.texto_compartir, root) == null) break enlazar;
            idVista = R.id.texto_introducir_codigo_padre;
            TextView textoIntroducirCodigoPadre = (TextView) ViewFinder.findChildViewById(R.id.texto_introducir_codigo_padre, root);
            if (textoIntroducirCodigoPadre == null) break enlazar;
            idVista = R.id.valor_chat_pendientes_padre;
            TextView valorChatPendientesPadre = (TextView) ViewFinder.findChildViewById(R.id.valor_chat_pendientes_padre, root);
            if (valorChatPendientesPadre == null) break enlazar;
            idVista = R.id.valor_chat_pendientes_referidos_nivel_1;
            TextView valorChatPendientesReferidosNivel1 = (TextView) ViewFinder.findChildViewById(R.id.valor_chat_pendientes_referidos_nivel_1, root);
            if (valorChatPendientesReferidosNivel1 == null) break enlazar;
            idVista = R.id.valor_referidos_nivel_1;
            TextView valorReferidosNivel1 = (TextView) ViewFinder.findChildViewById(R.id.valor_referidos_nivel_1, root);
            if (valorReferidosNivel1 == null) break enlazar;
            idVista = R.id.valor_referidos_nivel_2;
            TextView valorReferidosNivel2 = (TextView) ViewFinder.findChildViewById(R.id.valor_referidos_nivel_2, root);
            if (valorReferidosNivel2 == null) break enlazar;

            // Reached only when every lookup succeeded; the layout root must be a RelativeLayout
            // for this cast to work.
            binding = new ReferidosBinding((RelativeLayout) root, barraProgreso, cabeceraBinding,
                    enlaceInvitacion, enlaceInvitacionLayout, idUsuario, idUsuarioLayout, imagenPadre,
                    konfettiView, layoutChatPendientesPadre, layoutChatPendientesReferidosNivel1, nombrePadre,
                    tarjetaCompartir, tarjetaIntroducirCodigoPadre, tarjetaPadre, tarjetaReferidosNivel1,
                    tarjetaReferidosNivel2, textoIntroducirCodigoPadre, valorChatPendientesPadre,
                    valorChatPendientesReferidosNivel1, valorReferidosNivel1, valorReferidosNivel2);

            // idUsuarioLayout is the same view as binding.idUsuarioLayout; all seven views share
            // this fragment as their listener.
            idUsuarioLayout.setOnClickListener(this);
            binding.enlaceInvitacionLayout.setOnClickListener(this);
            binding.tarjetaCompartir.setOnClickListener(this);
            binding.tarjetaIntroducirCodigoPadre.setOnClickListener(this);
            binding.tarjetaPadre.setOnClickListener(this);
            binding.tarjetaReferidosNivel1.setOnClickListener(this);
            binding.tarjetaReferidosNivel2.setOnClickListener(this);

            // An empty value under "f" selects the enter-code card. Any other value shows the
            // parent card, built from the saved Referido, which this branch dereferences without a
            // null check.
            if (AppPrefs.getString(getContext(), "f").equals("")) {
                NotificationHelper.hideView(binding.tarjetaPadre);
                NotificationHelper.showView(binding.tarjetaIntroducirCodigoPadre);
            } else {
                NotificationHelper.hideView(binding.tarjetaIntroducirCodigoPadre);
                NotificationHelper.showView(binding.tarjetaPadre);
                Referido referido = AppPrefs.getSavedReferido(getContext());
                // The picture is circle-cropped, and the referido drawable is shown while it
                // loads.
                glideManager.load(referido.getUrlImagen()).circleCrop().placeholder(R.drawable.referido).into(binding.imagenPadre);
                binding.nombrePadre.setText(getString(R.string.referral_title, referido.getNombre(), referido.getId()));

                // The parent badge is shown only for a positive count; zero hides it.
                if (referido.getChatPendientes() > 0) {
                    NotificationHelper.showView(binding.layoutChatPendientesPadre);
                    binding.valorChatPendientesPadre.setText(String.valueOf(referido.getChatPendientes()));
                } else {
                    NotificationHelper.hideView(binding.layoutChatPendientesPadre);
                }
                // Context, card and flag are copied into locals so the posted runnable never reads
                // binding, which may be null by the time it runs on the main looper.
                Context context = getContext();
                CardView cardPadre = binding.tarjetaPadre;
                boolean pendientes = referido.getChatPendientes() > 0;
                if (cardPadre != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (pendientes) {
                            NotificationHelper.colorCardYellow(context, cardPadre);
                        } else {
                            NotificationHelper.colorCardTeal(context, cardPadre);
                        }
                    });
                }
            }

            binding.cabecera.title.setText(getString(R.string.referrals));
            // The value under "e" is shown as the user id and embedded in the invite link; the
            // copy and share actions in onClick use the same value.
            binding.idUsuario.setText(AppPrefs.getString(getContext(), "e"));
            binding.enlaceInvitacion.setText(String.format("http://referral.example/%s", AppPrefs.getString(getContext(), "e")));

            // Points and both referral counts come from the stored Usuario, the same source the
            // event handlers and onResume read again.
            Usuario usuario = AppPrefs.getUsuario(getContext());
            binding.cabecera.value.setText(String.valueOf(usuario.getPuntosActuales()));
            binding.valorReferidosNivel1.setText(String.valueOf(usuario.getReferidosNivel1()));
            binding.valorReferidosNivel2.setText(String.valueOf(usuario.getReferidosNivel2()));

            // The level 1 card stays highlighted for pending chats; only with none does it fall back
            // to whether an unseen level 1 referral exists.
            int chatPendientes = AppPrefs.countChatPendientes(getContext());
            if (chatPendientes > 0) {
                NotificationHelper.showView(binding.layoutChatPendientesReferidosNivel1);
                binding.valorChatPendientesReferidosNivel1.setText(String.valueOf(chatPendientes));
                NotificationHelper.colorCardYellow(getContext(), binding.tarjetaReferidosNivel1);
            } else {
                NotificationHelper.hideView(binding.layoutChatPendientesReferidosNivel1);
                NotificationHelper.markCard(getContext(), binding.tarjetaReferidosNivel1, AppPrefs.hasReferidoNoVisto(getContext(), Concepto.NivelReferido.NIVEL1));
            }
            // The level 2 card has no chat badge; its mark depends only on whether an unseen level
            // 2 referral exists.
            NotificationHelper.markCard(getContext(), binding.tarjetaReferidosNivel2, AppPrefs.hasReferidoNoVisto(getContext(), Concepto.NivelReferido.NIVEL2));

            return binding.rootView;
        }
        // Reached only through a break, so idVista holds the missing view's id; getResourceName
        // turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(idVista)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the parent-code dialog callback detect that the view is gone.
        binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering before super.onStop keeps the subscribers from
        // running while the binding could be null.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final void onClick(View v) {
        // Clicks are told apart by view id; an id not listed here does nothing.
        if (v.getId() == R.id.id_usuario_layout) {
            // Copies the value under "e" as plain text, then confirms with an announcement.
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", AppPrefs.getString(getContext(), "e"));
            clipboard.setPrimaryClip(clip);
            NotificationHelper.showAnnouncement(getActivity(), getString(R.string.referral_code_copied));
        } else if (v.getId() == R.id.enlace_invitacion_layout) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the full invite link, built the same way as the text shown in onCreateView.
            ClipData clip = ClipData.newPlainText("text", String.format("http://referral.example/%s", AppPrefs.getString(getContext(), "e")));
            clipboard.setPrimaryClip(clip);
            NotificationHelper.showAnnouncement(getActivity(), getString(R.string.referral_link_copied));
        } else if (v.getId() == R.id.tarjeta_compartir) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The share text is formatted with the value under "e" and sent through the system
            // chooser, so the user picks the target app.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, AppPrefs.getString(getContext(), "e")));
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            startActivity(shareIntent);
        } else if (v.getId() == R.id.tarjeta_introducir_codigo_padre) {
            // Recuperar ID Padre (si no hay devuelve vacio)
            if (AppPrefs.getString(getContext(), "f").equals("")) {
                // Does nothing once a parent is set. The callback checks binding because the
                // dialog can finish after the view was destroyed; then it shows the progress in
                // place of the card's text and sends the code. AsignarPadreCallback handles the
                // reply and swaps to the parent card on success.
                FragmentActivity activity = getActivity();
                new Handler(Looper.getMainLooper()).post(new DialogTask(activity, codigo -> {
                    if (binding != null) {
                        NotificationHelper.hideView(binding.textoIntroducirCodigoPadre);
                        NotificationHelper.showView(binding.barraProgreso);
                        // A new Gson serializes the request, and the same instance and request
                        // object are handed to the callback.
                        P_AsignarPadre asignarPadre = new P_AsignarPadre(activity, codigo);
                        Gson gson = new Gson();
                        ConnectionManager.sendRequest(activity, "asignar_padre", gson.toJson(asignarPadre), true,
                                new AsignarPadreCallback(this, gson, asignarPadre));
                    }
                }, 0));
            }
        } else if (v.getId() == R.id.tarjeta_padre) {
            // Reads the saved Referido again at click time and passes its id to the chat screen as
            // ID_REFERIDO.
            Referido referido = AppPrefs.getSavedReferido(getContext());
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("ID_REFERIDO", referido.getId());
            startActivity(intent);
        } else if (v.getId() == R.id.tarjeta_referidos_nivel_1) {

            Intent intent = new Intent(getActivity(), HistorialReferidosActivity.class);
            // The two history cards differ only in the NIVEL extra, 1 here and 2 below.
            intent.putExtra("NIVEL", 1);
            startActivity(intent);

        } else if (v.getId() == R.id.tarjeta_referidos_nivel_2) {

            Intent intent = new Intent(getActivity(), HistorialReferidosActivity.class);
            intent.putExtra("NIVEL", 2);
            startActivity(intent);
        }
    }

    /**
     * CodigoResponseHandler posts this after saving the user, so the header animates to the total
     * already in AppPrefs; the movement and confetti flag come from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(PointsEvent event) {
        NotificationHelper.showPointsResult(getActivity(), binding.konfettiView, event.movimiento, event.confetti);
        NotificationHelper.animateCounter(getActivity(), binding.cabecera.value, AppPrefs.getUsuario(getContext()).getPuntosActuales());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(NewReferralEvent event) {

        // Counts are read from the stored Usuario, not from the event, so the stored user has to
        // be updated before the event is posted.
        Usuario usuario = AppPrefs.getUsuario(getContext());

        // Any level other than NIVEL1 is treated as level 2.
        if (event.referido.getNivel() == Concepto.NivelReferido.NIVEL1) {
            NotificationHelper.setTextAsync(binding.valorReferidosNivel1, String.valueOf(usuario.getReferidosNivel1()));

            int chatPendientes = AppPrefs.countChatPendientes(getContext());
            // Level 1 turns teal only when no chats are pending, so the yellow pending highlight
            // takes priority; level 2 has no such check.
            if (chatPendientes == 0)
                NotificationHelper.colorCardTeal(getContext(), binding.tarjetaReferidosNivel1);
        } else {
            NotificationHelper.setTextAsync(binding.valorReferidosNivel2, String.valueOf(usuario.getReferidosNivel2()));
            NotificationHelper.colorCardTeal(getContext(), binding.tarjetaReferidosNivel2);
        }
        // The notice gets the new referral and the event's confetti flag.
        NotificationHelper.showNewReferralNotice(getActivity(), binding.konfettiView, event.referido, event.confetti);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(ChatPendientesEvent event) {
        // Repeats the badge and card rule of onCreateView and onResume using the current stored
        // count, so the badge hides once the count drops to zero.
        int chatPendientes = AppPrefs.countChatPendientes(getContext());

        if (chatPendientes > 0) {
            NotificationHelper.showView(binding.layoutChatPendientesReferidosNivel1);
            binding.valorChatPendientesReferidosNivel1.setText(String.valueOf(chatPendientes));
            NotificationHelper.colorCardYellow(getContext(), binding.tarjetaReferidosNivel1);
        } else {
            NotificationHelper.hideView(binding.layoutChatPendientesReferidosNivel1);
            NotificationHelper.markCard(getContext(), binding.tarjetaReferidosNivel1, AppPrefs.hasReferidoNoVisto(getContext(), Concepto.NivelReferido.NIVEL1));
        }
        NotificationHelper.markCard(getContext(), binding.tarjetaReferidosNivel2, AppPrefs.hasReferidoNoVisto(getContext(), Concepto.NivelReferido.NIVEL2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(ChatMessageEvent event) {
        // A message from the referral whose id matches the value under "f", ignoring case, marks
        // the parent card with the event's count. Any other sender is shown on the level 1 card,
        // using the total from AppPrefs rather than the event's count.
        if (event.referido.getId().equalsIgnoreCase(AppPrefs.getString(getContext(), "f"))) {
            NotificationHelper.showView(binding.layoutChatPendientesPadre);
            binding.valorChatPendientesPadre.setText(String.valueOf(event.referido.getChatPendientes()));
            NotificationHelper.colorCardYellow(getContext(), binding.tarjetaPadre);
        } else {
            NotificationHelper.showView(binding.layoutChatPendientesReferidosNivel1);
            binding.valorChatPendientesReferidosNivel1.setText(String.valueOf(AppPrefs.countChatPendientes(getContext())));
            NotificationHelper.colorCardYellow(getContext(), binding.tarjetaReferidosNivel1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Refreshes everything from stored data because events posted while the fragment was
        // stopped, and so unregistered, were never received.
        Usuario usuario = AppPrefs.getUsuario(getContext());
        binding.cabecera.value.setText(String.valueOf(usuario.getPuntosActuales()));
        binding.valorReferidosNivel1.setText(String.valueOf(usuario.getReferidosNivel1()));
        binding.valorReferidosNivel2.setText(String.valueOf(usuario.getReferidosNivel2()));
        
        // Actualizar el estado de Mi Padre si existe
        Referido referido = AppPrefs.getSavedReferido(getContext());
        // Here a missing saved Referido is treated the same as having no pending chats.
        if (referido != null && referido.getChatPendientes() > 0) {
            NotificationHelper.showView(binding.layoutChatPendientesPadre);
            binding.valorChatPendientesPadre.setText(String.valueOf(referido.getChatPendientes()));
        } else {
            NotificationHelper.hideView(binding.layoutChatPendientesPadre);
        }
        // Actualizar indicador de pendientes para el padre
        Context context = getContext();
        CardView cardPadre = binding.tarjetaPadre;
        // Uses the same deferred coloring as onCreateView, with locals captured for the same
        // reason; with no saved Referido the card turns teal.
        boolean pendientes = referido != null && referido.getChatPendientes() > 0;
        if (cardPadre != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (pendientes) {
                    NotificationHelper.colorCardYellow(context, cardPadre);
                } else {
                    NotificationHelper.colorCardTeal(context, cardPadre);
                }
            });
        }
        
        // Actualizar indicadores de pendientes para hijos nivel 1 y 2
        int chatPendientes = AppPrefs.countChatPendientes(getContext());
        // Level 1 and level 2 follow the onCreateView rule: pending chats force yellow on level 1,
        // otherwise the unseen-referral mark decides.
        if (chatPendientes > 0) {
            NotificationHelper.showView(binding.layoutChatPendientesReferidosNivel1);
            binding.valorChatPendientesReferidosNivel1.setText(String.valueOf(chatPendientes));
            NotificationHelper.colorCardYellow(getContext(), binding.tarjetaReferidosNivel1);
        } else {
            NotificationHelper.hideView(binding.layoutChatPendientesReferidosNivel1);
            NotificationHelper.markCard(getContext(), binding.tarjetaReferidosNivel1, AppPrefs.hasReferidoNoVisto(getContext(), Concepto.NivelReferido.NIVEL1));
        }
        NotificationHelper.markCard(getContext(), binding.tarjetaReferidosNivel2, AppPrefs.hasReferidoNoVisto(getContext(), Concepto.NivelReferido.NIVEL2));
        
        NotificationHelper.processPendingNotifications(getActivity());
    }

}
