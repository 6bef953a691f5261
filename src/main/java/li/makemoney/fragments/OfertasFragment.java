/*
 * Builds the offers screen: it binds ten provider cards, a header, a footer tooltip and a confetti
 * view, and sends each card tap through a stored per-card tap counter that decides whether a help
 * dialog comes first. Each opener reads a stored integer switch and shows a "nothing available"
 * announcement when it is zero; otherwise it starts an activity, a custom tab, an SDK screen or a
 * rewarded video. EventBus is registered only between onStart and onStop, so referral and points
 * events reach the view only while it exists. onResume either plays a one-time referral reward
 * celebration, or shows the points and then either the pending push messages or the top saved
 * featured offer, once per host activity instance.
 */
package li.makemoney.fragments;

import adapters.RankComparator;

import ads.CpxResearchHolder;
import ads.InterstitialAdHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.NotificationHelper;
import app.ui.AppPrefs;

import binding.HomeBinding;
import binding.ItemPointsBinding;

import callbacks.ActionCallback;
import callbacks.HelpAcknowledgeListener;
import callbacks.RewardResultListener;

import com.applovin.exoplayer2.a.RewardRequestHandler;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pollfish.Pollfish;

import events.NewReferralEvent;
import events.PointsEvent;
import events.RefreshEvent;

import cytatro.SurveyManager;
import cytatro.SurveyTokenListener;

import java.util.ArrayList;
import java.util.Collections;

import li.makemoney.activities.PrincipalActivity;
import li.makemoney.api_anunciantes.OfferWall_AdGateMedia;
import li.makemoney.api_anunciantes.OfferWall_CPIDroid;
import li.makemoney.api_anunciantes.OfferWall_OfferToro;
import li.makemoney.api_anunciantes.OfferWall_ayeTStudios;
import li.makemoney.api_anunciantes.respuestas.OfertaDestacada;
import li.makemoney.pro.R;

import listeners.TooltipClickListener;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tooltip.TooltipAyudaBinding;

import views.ViewFinder;

/**
 * Acts as the click listener for all ten cards itself, so onClick must dispatch on the view ID; a
 * card added to the layout needs both a setOnClickListener call and a branch there.
 */
public class OfertasFragment extends Fragment implements View.OnClickListener {
    /**
     * Position taken from the featured-offer list after sorting, so the first entry in sorted
     * order is the one shown.
     */
    public static final int DEFAULT_INDEX = 0;


    /**
     * Set in onCreateView and cleared in onDestroyView; openCytaTroSurveys, the event handlers and
     * onResume all read it without a null check, so they rely on being called while the view
     * exists.
     */
    public HomeBinding binding;
    /**
     * Bound to the host activity in onCreateView and later handed to the featured-offer display
     * posted from onResume.
     */
    public RequestManager glideManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting to the main looper defers the check until the current main-thread work,
        // including this creation, has finished; the lambda calls getActivity() when it runs, not
        // when it is posted.
        new Handler(Looper.getMainLooper()).post(
                () -> OfertaDestacadaUtil.verificarNotificacionInteractiva(getActivity()));
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned root itself;
        // the root is cast to RelativeLayout below, so the layout's top view must be one.
        View view = inflater.inflate(R.layout.fragment_ofertas, parent, false);

        // Enlaza las vistas del layout; si falta alguna, se informa de su ID.
        int missingId;
        // Each lookup first records its ID in missingId, so a null result breaks out of this
        // labeled block with the ID of the view that was absent; falling out of the block reaches
        // the throw, and only the full success path returns.
        bindViews:
        {
            missingId = R.id.adgatemedia;
            CardView adgatemedia = (CardView) ViewFinder.findChildViewById(R.id.adgatemedia, view);
            if (adgatemedia == null) break bindViews;
            missingId = R.id.admantum;
            CardView admantum = (CardView) ViewFinder.findChildViewById(R.id.admantum, view);
            if (admantum == null) break bindViews;
            missingId = R.id.ayetstudios;
            CardView ayetstudios = (CardView) ViewFinder.findChildViewById(R.id.ayetstudios, view);
            if (ayetstudios == null) break bindViews;
            missingId = R.id.barra_progreso_cytatro;
            ProgressBar progressCytatro =
                    (ProgressBar) ViewFinder.findChildViewById(R.id.barra_progreso_cytatro, view);
            if (progressCytatro == null) break bindViews;
            missingId = R.id.bitlabs;
            CardView bitlabs = (CardView) ViewFinder.findChildViewById(R.id.bitlabs, view);
            if (bitlabs == null) break bindViews;
            missingId = R.id.cabecera;
            View cabeceraView = ViewFinder.findChildViewById(R.id.cabecera, view);
            if (cabeceraView == null) break bindViews;
            // The header is a nested layout, so its subview is wrapped in its own binding instead
            // of being cast.
            ItemPointsBinding cabecera = ItemPointsBinding.bind(cabeceraView);
            missingId = R.id.contenido_adgatemedia;
            // Some views are only checked for presence and not kept, because HomeBinding takes no
            // parameter for them.
            if (ViewFinder.findChildViewById(R.id.contenido_adgatemedia, view) == null) break bindViews;
            missingId = R.id.contenido_cytatro;
            LinearLayout contenidoCytatro =
                    (LinearLayout) ViewFinder.findChildViewById(R.id.contenido_cytatro, view);
            if (contenidoCytatro == null) break bindViews;
            missingId = R.id.cpidroid;
            CardView cpidroid = (CardView) ViewFinder.findChildViewById(R.id.cpidroid, view);
            if (cpidroid == null) break bindViews;
            missingId = R.id.cpxresearch;
            CardView cpxresearch = (CardView) ViewFinder.findChildViewById(R.id.cpxresearch, view);
            if (cpxresearch == null) break bindViews;
            missingId = R.id.cytatro;
            CardView cytatro = (CardView) ViewFinder.findChildViewById(R.id.cytatro, view);
            if (cytatro == null) break bindViews;
            missingId = R.id.konfettiView;
            KonfettiView konfetti = (KonfettiView) ViewFinder.findChildViewById(R.id.konfettiView, view);
            if (konfetti == null) break bindViews;
            missingId = R.id.offertoro;
            CardView offertoro = (CardView) ViewFinder.findChildViewById(R.id.offertoro, view);
            if (offertoro == null) break bindViews;
            missingId = R.id.pollfish;
            CardView pollfish = (CardView) ViewFinder.findChildViewById(R.id.pollfish, view);
            if (pollfish == null) break bindViews;
            missingId = R.id.texto_adgatemedia;
            if (ViewFinder.findChildViewById(R.id.texto_adgatemedia, view) == null) break bindViews;
            missingId = R.id.texto_cytatro;
            if (ViewFinder.findChildViewById(R.id.texto_cytatro, view) == null) break bindViews;
            missingId = R.id.titulo_adgatemedia;
            if (ViewFinder.findChildViewById(R.id.titulo_adgatemedia, view) == null) break bindViews;
            missingId = R.id.titulo_cytatro;
            if (ViewFinder.findChildViewById(R.id.titulo_cytatro, view) == null) break bindViews;
            missingId = R.id.tooltip_ayuda;
            View tooltipView = ViewFinder.findChildViewById(R.id.tooltip_ayuda, view);
            if (tooltipView == null) break bindViews;
            // The help tooltip is likewise a nested layout wrapped in its own binding.
            TooltipAyudaBinding tooltip = TooltipAyudaBinding.bind(tooltipView);
            missingId = R.id.videos;
            CardView videos = (CardView) ViewFinder.findChildViewById(R.id.videos, view);
            if (videos == null) break bindViews;

            // The binding is built only after every lookup has succeeded, so no field of it is
            // ever null at this point.
            binding = new HomeBinding((RelativeLayout) view, adgatemedia, admantum, ayetstudios,
                    progressCytatro, bitlabs, cabecera, contenidoCytatro, cpidroid, cpxresearch, cytatro,
                    konfetti, offertoro, pollfish, tooltip, videos);

            FragmentActivity activity = getActivity();
            // Glide.with on a FragmentActivity ties image requests to that activity's lifecycle
            // rather than to this fragment's view.
            glideManager = Glide.with(activity);

            // All ten cards share this fragment as listener; the first-time help dialogs and the
            // provider openers are all reached through onClick.
            binding.videos.setOnClickListener(this);
            binding.adgatemedia.setOnClickListener(this);
            binding.ayetstudios.setOnClickListener(this);
            binding.offertoro.setOnClickListener(this);
            binding.cpidroid.setOnClickListener(this);
            binding.pollfish.setOnClickListener(this);
            binding.cytatro.setOnClickListener(this);
            binding.cpxresearch.setOnClickListener(this);
            binding.bitlabs.setOnClickListener(this);
            binding.admantum.setOnClickListener(this);
            binding.points.title.setText(getString(R.string.offers));

            // The intro footer is filled in, shown and given a close listener only when the stored
            // flag N reads false.
            if (!AppPrefs.getBoolean(getActivity(), "N")) {
                ((TextView) binding.footer.text).setText(getString(R.string.offers_intro));
                app.ui.NotificationHelper.showView((RelativeLayout) binding.footer.container);
                ((ImageView) binding.footer.closeButton).setOnClickListener(new TooltipClickListener(this, 3));
            }
            // Only the complete binding path reaches this return.
            return binding.root;
        }
        // getResourceName turns the recorded numeric ID into its resource name, so the message
        // names the view that the layout lacks.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding releases the view references once the view is gone; any code that
        // touches binding after this point would hit null.
        binding = null;
        super.onDestroyView();
    }

    /*------------------------------
     * Funciones para COMPLETAR una encuesta.
     * ------------------------------*/
    public final void openPollfishSurveys() {
        // Verifica si Pollfish está habilitado.
        if (AppPrefs.getInt(getActivity(), "17") == 0) {
            // Si no está habilitado, muestra un mensaje de error y termina.
            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_surveys_available));
            return;
        }
        // Stays false unless the SDK reports itself present, so an absent SDK falls through to the
        // same announcement as a disabled switch.
        boolean available = false; /* Variable para rastrear la disponibilidad. */

        // Actualización específica para el proveedor Pollfish.
        if (Pollfish.isPollfishPresent()) { // Verifica si Pollfish está disponible.

            // Only reached after isPollfishPresent returned true.
            Pollfish.show(); // Muestra las encuestas de Pollfish.

            available = true; // Marca que hay una encuesta disponible.
        }

        // Si no hay ninguna encuesta disponible, muestra un mensaje de error.
        if (!available) {
            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_surveys_available));
        }
    }

    /**
     * Gated by stored key 15; when enabled it swaps the card's content for a progress bar, then
     * either fetches an access token first or starts a survey straight away, and every outcome is
     * reported to the same ActionCallback.
     */
    public final void openCytaTroSurveys() {
        /* Verifique si CytaTro Surveys está habilitado. En caso contrario, volver. */
        if (AppPrefs.getInt(getActivity(), "15") == 0) {
            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_surveys_available));
            return;
        }
        // The listener is removed so a second tap cannot start another CytaTro request while this
        // one is pending.
        binding.cytatro.setOnClickListener(null); /* Desactive el botón mientras están ocupado. */
        // Content is hidden before the progress bar is shown, so the two never appear together
        // while the request is pending.
        app.ui.NotificationHelper.hideView(binding.container); /* Oculte el contenido de CytaTro por el momento. */
        app.ui.NotificationHelper.showView(binding.progress); /* Y mostrar una barra de progreso. */

        FragmentActivity activity = getActivity();
        // One callback instance is created here and used both by the reward handler and by the
        // unavailable path below.
        final ActionCallback actionCallback = new ActionCallback(this, 3);

        /* Inicializar y utilizar el gerente CytaTro. */
        final SurveyManager surveyProvider = SurveyManager.getInstance();

        // When the manager reports it is unavailable, the callback gets false at once, which
        // gives the card back its listener and content.
        if(surveyProvider.isAvailable()) {
            // The handler bundles the activity and the callback, so the token path and the direct
            // path report back to the same place.
            final RewardRequestHandler handlerCytaTro = new RewardRequestHandler(8, activity, actionCallback);

            // TextUtils.isEmpty is true for both null and an empty string, so a token that was
            // never fetched also takes the request path; the token listener is given the manager,
            // activity and handler so it can continue once a token arrives.
            if(TextUtils.isEmpty(surveyProvider.token)) {
                surveyProvider.requestAccessToken
                        (new SurveyTokenListener(surveyProvider, activity, handlerCytaTro));
            }
            else {
                // With a token already held, the survey starts without another token request.
                surveyProvider.startSurvey(activity, handlerCytaTro, true);
            }
        }
        else {
            actionCallback.onSurveyResult(false);
        }
    }

    /**
     * Gated by stored key 18; when enabled it hands off directly to the survey list held in
     * CpxResearchHolder, with no dialog or progress state.
     */
    public final void openCpxResearchSurveys() {
        // Verifica si CPXRESEARCH está habilitado.
        if (AppPrefs.getInt(getActivity(), "18") == 0) {
            // Si no está habilitado, muestra un mensaje de error y termina.
            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_surveys_available));
            return;
        }
        FragmentActivity activity = getActivity();  // Obtiene la actividad.
        // Relies on the holder's static instance having been set before the card is tapped.
        CpxResearchHolder.cpxResearch.openSurveyList(activity); // Abre la lista de encuestas de CPXRESEARCH.

    }

    /**
     * Gated by stored key 20; when enabled it opens a web survey wall in a custom tab instead of
     * an in-app activity.
     */
    public final void openBitlabsSurveys() {

        if (AppPrefs.getInt(getActivity(), "20") == 0) {

            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_surveys_available));
            return;
        }
        // The user ID read from stored key e is concatenated as the uid query value, followed by a
        // fixed token parameter.
        String url = "https://web.bitlabs.ai/?uid=" + AppPrefs.getString(getActivity(), "e") +
                "&token=" + "YOUR_BITLABS_TOKEN";

        app.ui.NotificationHelper.openCustomTab(getActivity(), url);
    }

    /*------------------------------
     * Funciones para REALIZAR una oferta.
     * ------------------------------*/

    public final void openOfferToroOffers() {

        // Offer openers use the same zero-means-disabled gate as the survey openers, here on key
        // 16, but show the offers message instead of the surveys message.
        if (AppPrefs.getInt(getActivity(), "16") == 0) {

            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_offers_available));
            return;
        }
        // Explicit intent to the offer-wall activity; nothing is passed as extras.
        startActivity(new Intent(getActivity(), OfferWall_OfferToro.class));
    }

    public final void openCpiDroidOffers() {

        // Key 19 gates this wall the same way.
        if (AppPrefs.getInt(getActivity(), "19") == 0) {

            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_offers_available));
            return;
        }
        startActivity(new Intent(getActivity(), OfferWall_CPIDroid.class));
    }

    public final void openAyetStudiosOffers() {

        // Key 14 gates this wall the same way.
        if (AppPrefs.getInt(getActivity(), "14") == 0) {

            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_offers_available));
            return;
        }
        startActivity(new Intent(getActivity(), OfferWall_ayeTStudios.class));
    }

    public final void openAdmantumOffers() {

        // Key 21 gates this wall; unlike the others it opens a custom tab built from the stored
        // user ID under key e.
        if (AppPrefs.getInt(getActivity(), "21") == 0) {

            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_offers_available));
            return;
        }
        app.ui.NotificationHelper.openCustomTab(getActivity(), "https://www.admantum.com/offers?appid=YOUR_ADMANTUM_APP_ID&uid=" + AppPrefs.getString(getActivity(), "e"));
    }

    public final void openAdGateMediaOffers() {

        // Key 13 gates this wall the same way.
        if (AppPrefs.getInt(getActivity(), "13") == 0) {

            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_offers_available));
            return;
        }
        startActivity(new Intent(getActivity(), OfferWall_AdGateMedia.class));
    }

    /*------------------------------
     * Función para mostrar los anuncios de video.
     * ------------------------------*/

    public final void showRewardedVideo() {
        // Verifica si la visualización de videos está deshabilitada y notifica al usuario.
        if (AppPrefs.getInt(getActivity(), "22") == 0) {

            // Key 22 at zero stops here before any reward callback is installed.
            app.ui.NotificationHelper.showAnnouncement(getActivity(), getString(R.string.no_videos_available));
            return;
        }
        // The static callback is set before showing so the ad's result reaches a listener bound to
        // this fragment; each call overwrites it, so only the fragment that last called here
        // receives results.
        InterstitialAdHolder.rewardCallback= new RewardResultListener(this, 3);

        // Intenta mostrar un anuncio recompensado. Si no hay ninguno disponible, informa del fallo.

        MaxRewardedAd rewardedAd = InterstitialAdHolder.rewardedAd;
        // A missing ad object and an ad that is not loaded are treated alike: the same listener is
        // told false right away instead of waiting for an ad event.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
        else{
            ((RewardResultListener)InterstitialAdHolder.rewardCallback).onResult(false);
        }
    }

    /**
     * Every branch reads a per-card counter from its own stored key and picks one of three paths:
     * at or above the cap the provider opens at once, below the low limit a single-button help
     * dialog is shown and the count goes up, and in between a two-button dialog decides how the
     * count changes.
     */
    @Override
    public void onClick(View view) {
        // The video card uses a cap of 20 and a single-button limit of 3, lower than the other
        // cards.
        if (view.getId() == R.id.videos) {
            // A one-element array is used because the anonymous listener below must increment the
            // count, and captured locals have to be effectively final while an array element can
            // still change.
            int[] counter = {AppPrefs.getInt(getActivity(), "23")};
            // At or above 20 the video opens with no dialog; for example, a stored 25 goes
            // straight to showRewardedVideo.
            if (counter[0] >= 20) {
                showRewardedVideo();
            } else if (counter[0] < 3) {
                // The count is raised and saved before the dialog appears: stored 0, 1 and 2
                // become 1, 2 and 3, so the fourth tap reads 3 and gets the two-button dialog;
                // this branch itself opens no video.
                AppPrefs.putInt(getActivity(), ++counter[0], "23");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.videos_help),
                        getString(R.string.understood),
                        new HelpAcknowledgeListener(this, 0));
            } else {
                // In this branch the count is written only from one of the two button callbacks,
                // and both callbacks go on to show the video.
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.videos_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                // Adds one per confirmation: from a stored 3 it takes 17
                                // confirmations to reach 20, after which the dialog no longer
                                // appears.
                                AppPrefs.putInt(getActivity(), ++counter[0], "23");
                                showRewardedVideo();
                            }

                            @Override
                            public void onCancel() {
                                // Writes the cap 20 directly, so from the next tap the dialog is
                                // skipped whatever the count was.
                                AppPrefs.putInt(getActivity(), 20, "23");
                                showRewardedVideo();
                            }
                        });
            }
        } else if (view.getId() == R.id.adgatemedia) {
            // The offer and survey cards follow the same scheme as videos, with a cap of 50 and a
            // plain-help limit of 5, each under its own stored key. For example, a stored 49
            // raised in onConfirm reaches 50, and from then on the card opens without a dialog.
            int[] counter = {AppPrefs.getInt(getActivity(), "U")};
            if (counter[0] >= 50) {
                openAdGateMediaOffers();
            } else if (counter[0] < 5) {
                // As with the other cards, the single-button branch only saves the count and shows
                // help; which listener and code the dialog gets differs per card.
                AppPrefs.putInt(getActivity(), ++counter[0], "U");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.adgatemedia_help),
                        getString(R.string.understood),
                        new RewardResultListener(this, 0));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.adgatemedia_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "U");
                                openAdGateMediaOffers();
                            }

                            @Override
                            public void onCancel() {
                                // Writing 50 directly ends the dialogs for this card from the next
                                // tap.
                                AppPrefs.putInt(getActivity(), 50, "U");
                                openAdGateMediaOffers();
                            }
                        });
            }


        } else if (view.getId() == R.id.ayetstudios) {
            // Stored under key V, so this card counts its taps apart from every other card.
            int[] counter = {AppPrefs.getInt(getActivity(), "V")};
            if (counter[0] >= 50) {
                openAyetStudiosOffers();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "V");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.ayetstudios_help),
                        getString(R.string.understood),
                        new ActionCallback(this, 0));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.ayetstudios_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "V");
                                openAyetStudiosOffers();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "V");
                                openAyetStudiosOffers();
                            }
                        });
            }

        } else if (view.getId() == R.id.offertoro) {
            // Stored under key W; stored 0 to 4 give help-only dialogs, 5 to 49 the two-button
            // dialog.
            int[] counter = {AppPrefs.getInt(getActivity(), "W")};
            if (counter[0] >= 50) {
                openOfferToroOffers();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "W");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.offertoro_help),
                        getString(R.string.understood),
                        new HelpAcknowledgeListener(this,1));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.offertoro_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "W");
                                openOfferToroOffers();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "W");
                                openOfferToroOffers();
                            }
                        });
            }

        } else if (view.getId() == R.id.cpidroid) {
            // Stored under key X with the same 5 and 50 thresholds.
            int[] counter = {AppPrefs.getInt(getActivity(), "X")};
            if (counter[0] >= 50) {
                openCpiDroidOffers();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "X");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.cpidroid_help),
                        getString(R.string.understood),
                        new RewardResultListener(this, 1));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.cpidroid_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "X");
                                openCpiDroidOffers();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "X");
                                openCpiDroidOffers();
                            }
                        });
            }
        } else if (view.getId() == R.id.admantum) {
            // Stored under key 8 with the same thresholds.
            int[] counter = {AppPrefs.getInt(getActivity(), "8")};
            if (counter[0] >= 50) {
                openAdmantumOffers();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "8");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.admantum_help),
                        getString(R.string.understood),
                        new ActionCallback(this, 1));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.admantum_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "8");
                                openAdmantumOffers();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "8");
                                openAdmantumOffers();
                            }
                        });
            }
        } else if (view.getId() == R.id.pollfish) {
            // Stored under key Y; the enabled check and SDK check happen only inside
            // openPollfishSurveys, after any dialog.
            int[] counter = {AppPrefs.getInt(getActivity(), "Y")};
            if (counter[0] >= 50) {
                openPollfishSurveys();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "Y");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.pollfish_help),
                        getString(R.string.understood),
                        new HelpAcknowledgeListener(this, 2));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.pollfish_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "Y");
                                openPollfishSurveys();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "Y");
                                openPollfishSurveys();
                            }
                        });
            }
        } else if (view.getId() == R.id.cytatro) {
            // Stored under key Z; once past the dialogs, openCytaTroSurveys removes this card's
            // listener while its request runs.
            int[] counter = {AppPrefs.getInt(getActivity(), "Z")};
            if (counter[0] >= 50) {
                openCytaTroSurveys();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "Z");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.cytatro_help),
                        getString(R.string.understood),
                        new RewardResultListener(this, 2));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.cytatro_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "Z");
                                // Confirming here opens the survey flow at once, so the card is
                                // disabled before the dialog has fully gone.
                                openCytaTroSurveys();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "Z");
                                openCytaTroSurveys();
                            }
                        });
            }
        } else if (view.getId() == R.id.cpxresearch) {
            // Stored under key 1 with the same thresholds.
            int[] counter = {AppPrefs.getInt(getActivity(), "1")};
            if (counter[0] >= 50) {
                openCpxResearchSurveys();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "1");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.cpx_research_help),
                        getString(R.string.understood),
                        new ActionCallback(this,2));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.cpx_research_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "1");
                                openCpxResearchSurveys();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "1");
                                openCpxResearchSurveys();
                            }
                        });
            }
        } else if (view.getId() == R.id.bitlabs) {
            // Stored under key 4 with the same thresholds.
            int[] counter = {AppPrefs.getInt(getActivity(), "4")};
            if (counter[0] >= 50) {
                openBitlabsSurveys();
            } else if (counter[0] < 5) {
                AppPrefs.putInt(getActivity(), ++counter[0], "4");
                app.ui.NotificationHelper.showSingleActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.bitlabs_help),
                        getString(R.string.understood),
                        new HelpAcknowledgeListener(this, 3));
            } else {
                app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                        getString(R.string.important_read),
                        getString(R.string.bitlabs_help),
                        getString(R.string.dont_show_again),
                        getString(R.string.understood),
                        new NotificationHelper.DualActionListener() {
                            @Override
                            public void onConfirm() {
                                AppPrefs.putInt(getActivity(), ++counter[0], "4");
                                openBitlabsSurveys();
                            }

                            @Override
                            public void onCancel() {
                                AppPrefs.putInt(getActivity(), 50, "4");
                                openBitlabsSurveys();
                            }
                        });
            }
        }
    }

    /**
     * Delivered on the main thread because it draws on the confetti view; it fires only while
     * registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(NewReferralEvent event) {
        // The referred user and a confetti setting both come from the event itself.
        app.ui.NotificationHelper.showNewReferralNotice(getActivity(), binding.confetti, event.referido, event.confetti);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(PointsEvent event) {
        // The result display uses the event's movement data, while the counter below uses the
        // stored user, not the event.
        app.ui.NotificationHelper.showPointsResult(getActivity(), binding.confetti, event.movimiento, event.confetti);
        // Animates the header value toward the stored user's current points.
        app.ui.NotificationHelper.animateCounter(getActivity(), binding.points.value,
                AppPrefs.getUsuario(getActivity()).getPuntosActuales());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the subscriptions inside the
        // span when the view and binding exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no event arrives while the fragment is stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Any nonzero value under key 10 triggers the one-time referral celebration; the value 1
        // chooses the referral-link message and any other nonzero value the referral-code message,
        // so a stored 2 shows the code text.
        if (AppPrefs.getInt(getActivity(), "10") != 0) {
            // The RefreshEvent goes to every registered subscriber; this fragment has no handler
            // for it.
            EventBus.getDefault().post(new RefreshEvent());
            // Confetti, sound and the animated counter all play before the dialog opens.
            app.ui.NotificationHelper.showConfetti(300, getActivity(), binding.confetti);

            app.ui.NotificationHelper.playSound(getActivity(), R.raw.ganar_muchos_puntos);

            app.ui.NotificationHelper.animateCounter(getActivity(), binding.points.value,
                    AppPrefs.getUsuario(getActivity()).getPuntosActuales());

            // The message arguments are the saved referral's name and ID, read again from storage
            // for each argument.
            app.ui.NotificationHelper.showDualActionDialog(getActivity(),
                    getString(R.string.congratulations),
                    (AppPrefs.getInt(getActivity(), "10") == 1) ?
                            getString(R.string.get_points_for_using_referral_link,
                                    AppPrefs.getSavedReferido(getActivity()).getNombre(),
                                    AppPrefs.getSavedReferido(getActivity()).getId()) :
                            getString(R.string.get_points_for_enter_referral_code,
                                    AppPrefs.getSavedReferido(getActivity()).getNombre(),
                                    AppPrefs.getSavedReferido(getActivity()).getId()),
                    getString(R.string.ignore),
                    getString(R.string.say_hi),
                    new NotificationHelper.DualActionListener() {
                        @Override
                        public void onConfirm() {
                            // Resetting key 10 to 0 makes the next onResume take the plain branch;
                            // this button also opens a chat with the saved referral's ID.
                            AppPrefs.putInt(getActivity(), 0, "10");
                            app.ui.NotificationHelper.launchChatActivity(getActivity(),
                                    AppPrefs.getSavedReferido(getActivity()).getId());
                        }

                        @Override
                        public void onCancel() {
                            // The other button resets the same key, so either choice ends the
                            // celebration.
                            AppPrefs.putInt(getActivity(), 0, "10");
                        }
                    });
        } else {
            // Without a celebration the points are set as plain text, without the counter
            // animation.
            binding.points.value.setText(
                    String.valueOf(AppPrefs.getUsuario(getActivity()).getPuntosActuales()));
            // Pending push messages take priority; the featured offer is only considered on a
            // resume where that stored list is empty.
            if (!AppPrefs.getMensajesFCM(getActivity()).isEmpty()) {
                app.ui.NotificationHelper.processPendingNotifications(getActivity());
            } else if (!((PrincipalActivity)getActivity()).ofertaDestacadaMostrada){
                    ((PrincipalActivity)getActivity()).ofertaDestacadaMostrada = true;
                // The flag on the host is set just before the list is read, so even an empty list
                // uses up the one attempt for this activity instance; the cast needs the host to
                // be PrincipalActivity.
                ArrayList<OfertaDestacada> ofertas =
                        AppPrefs.getOfertasDestacadas(getActivity());
                if (!ofertas.isEmpty()) {
                    // Sorts the list in place; whatever order RankComparator(1) gives, the entry
                    // at DEFAULT_INDEX is the one shown.
                    Collections.sort(ofertas, new RankComparator(1));
                    OfertaDestacada ofertaDestacada = ofertas.get(DEFAULT_INDEX);
                    // The activity and Glide manager are copied into locals so the posted lambda
                    // uses the values read now, not whatever the fields hold when it runs.
                    FragmentActivity activity = getActivity();
                    RequestManager requestManager = glideManager;
                    // Posted so the display runs after onResume has returned.
                    new Handler(Looper.getMainLooper()).post(
                            () -> OfertaDestacadaUtil.displayOfferAdvert(activity, ofertaDestacada, requestManager));

                    // The offer is marked as shown right away, before the posted display has run.
                    ofertaDestacada.marcarMostrada();

                    // Sustituye la oferta guardada por la ya marcada como mostrada.
                    FragmentActivity storageActivity = getActivity();
                    // The stored list is read again and rebuilt below so the marked object can be
                    // saved in place of its stored copy.
                    ArrayList<OfertaDestacada> guardadas = AppPrefs.getOfertasDestacadas(storageActivity);
                    ArrayList<OfertaDestacada> actualizadas = new ArrayList<>();
                    // Every stored entry is kept; only the one whose ID matches is replaced, and
                    // if none matches the saved list is written back unchanged.
                    for (OfertaDestacada guardada : guardadas) {
                        // Entries are matched by ID rather than by object, since the stored list
                        // is read again for this step.
                        if (ofertaDestacada.getID() == guardada.getID()) {
                            actualizadas.add(ofertaDestacada);
                            continue;
                        }
                        actualizadas.add(guardada);
                    }
                    // Saving the rebuilt list keeps the shown mark for later reads of the stored
                    // offers.
                    AppPrefs.saveOfertasDestacadas(storageActivity, actualizadas);
                }
            }
        }
    }
}
