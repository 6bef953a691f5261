/*
 * Shows the signed-in user's account screen: point totals split by source, social and legal links,
 * a points-history entry, notification and rating actions, and logout. onCreateView inflates the
 * layout, checks every required child, builds a DetailBinding, and routes every clickable card to
 * onClick on this fragment. Point figures come from the Usuario stored in AppPrefs, read once at
 * creation and again in each onResume, so returning to the screen shows the stored values. While
 * the fragment is started it is registered on the default EventBus, and three subscribers animate
 * counters, show confetti notices and refresh card highlights on the main thread. The binding
 * field is shared by all of these methods and is set to null when the view is destroyed.
 */
package li.makemoney.fragments;

import views.ViewFinder;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.NotificationsDialogTask;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import actions.ActivityAction;

import com.applovin.exoplayer2.e.b.HostCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import binding.DetailBinding;
import binding.ItemPointsBinding;

import app.ui.AppPrefs;
import app.ui.DialogTask;
import app.ui.NotificationHelper;

import events.NewReferralEvent;
import events.PointsEvent;
import events.RefreshEvent;

import listeners.TooltipClickListener;
import callbacks.FragmentCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import li.makemoney.Concepto;
import li.makemoney.activities.HistorialPuntosActivity;
import li.makemoney.datos.Usuario;
import li.makemoney.pro.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.greenrobot.eventbus.ThreadMode;

import tooltip.TooltipAyudaBinding;

import tasks.DelayedAction;

/**
 * One listener serves every card, and onClick tells them apart by view ID. A new card therefore
 * needs both a setOnClickListener call in onCreateView and a branch in onClick.
 */
public class MiCuentaFragment extends Fragment implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the views built in onCreateView. It is null before that call and after onDestroyView,
     * so any code that touches it must run between those two callbacks.
     */
    public DetailBinding binding;

    @Override
    public void onClick(View view) {
        // Branches are tested in order by view ID. A click from a view with none of these IDs does
        // nothing.
        if (view.getId() == R.id.points_history) {
            Intent intent = new Intent(getActivity(), HistorialPuntosActivity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.promo_codes) {
            FragmentActivity activity = getActivity();
            HostCallback promoCodesCallback = new HostCallback(this, 17);
            // The action is posted to the main looper rather than run inline, so it starts on a
            // later pass of the main message queue, after this click callback has returned.
            new Handler(Looper.getMainLooper()).post(new DelayedAction(19, activity, promoCodesCallback));

        } else if (view.getId() == R.id.facebook) {
            // Each social branch stores its own preference key as true before opening the link.
            // onCreateView and onResume highlight the card only while that key is false, so the
            // highlight is gone the next time onResume runs after the link was opened.
            AppPrefs.putBoolean("5", Boolean.TRUE, getContext());
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.facebook_link));

        } else if (view.getId() == R.id.instagram) {
            AppPrefs.putBoolean("I", Boolean.TRUE, getContext());
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.instagram_link));

        } else if (view.getId() == R.id.telegram) {
            AppPrefs.putBoolean("H", Boolean.TRUE, getContext());
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.telegram_link));

        } else if (view.getId() == R.id.twitter) {
            AppPrefs.putBoolean("6", Boolean.TRUE, getContext());
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.twitter_link));

        } else if (view.getId() == R.id.discord) {
            AppPrefs.putBoolean("G", Boolean.TRUE, getContext());
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.discord_link));

        } else if (view.getId() == R.id.notifications) {
            // Devices on API 26 (Android 8.0) or newer get a DialogTask with an ActivityAction
            // callback, and older devices get a NotificationsDialogTask. In both cases the task is
            // posted to the main looper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)  {
                FragmentActivity activity = getActivity();
                ActivityAction permissionCallback = new ActivityAction(this, 18);
                new Handler(Looper.getMainLooper()).post(new DialogTask(activity, permissionCallback, 1));
            } else {
                FragmentActivity activity = getActivity();
                new Handler(Looper.getMainLooper()).post(new NotificationsDialogTask(activity, 13));
            }

        } else if (view.getId() == R.id.rate) {
            FragmentActivity activity = getActivity();
            FragmentCallback rateCallback = new FragmentCallback(this, 18);
            new Handler(Looper.getMainLooper()).post(new DelayedAction(20, activity, rateCallback));

        } else if (view.getId() == R.id.privacy_policy) {
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.privacy_policy_link));

        } else if (view.getId() == R.id.terms_and_conditions) {
            NotificationHelper.openCustomTab(getActivity(), getString(R.string.terms_and_conditions_link));

        } else if (view.getId() == R.id.logout) {
            // Nothing is signed out or cleared unless the confirm button is chosen. onCancel
            // leaves every state as it was.
            NotificationHelper.showDualActionDialog(getActivity(),
                    getString(R.string.attention),
                    getString(R.string.logout_text),
                    getString(R.string.cancel_button),
                    getString(R.string.logout),
                    new NotificationHelper.DualActionListener() {
                        @Override
                        public void onConfirm() {
                            // Default sign-in options are enough here, because the client is only
                            // used to call signOut.
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();

                            GoogleSignInClient client = GoogleSignIn.getClient(getActivity(), gso);
                            client.signOut();

                            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            // Removes every notification this app has posted, so none remain once
                            // the account is left.
                            notificationManager.cancelAll();
                            // commit writes synchronously, so the "datos" preferences are already
                            // empty when finish() closes the activity. clear() drops every key in
                            // that file, not only the account data.
                            getActivity().getSharedPreferences("datos", Context.MODE_PRIVATE).edit().clear().commit();
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mi_cuenta, container, false);

        // Looks up every required child view; leaves the block at the first one that is missing.
        int missingId;
        // The labeled block works as an early exit. Each lookup sets missingId first, so when a
        // view is not found, the break jumps to the throw below with missingId naming that view.
        // If every view is found, the block returns and the throw is never reached.
        lookup:
        {
            missingId = R.id.barra_progreso_codigos_promocionales;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.barra_progreso_codigos_promocionales, view);
            if (progressBar == null) break lookup;

            missingId = R.id.cabecera;
            View headerView = ViewFinder.findChildViewById(R.id.cabecera, view);
            if (headerView == null) break lookup;
            // The header and the tooltip are included layouts, so each is wrapped in its own
            // binding instead of being cast.
            ItemPointsBinding header = ItemPointsBinding.bind(headerView);

            missingId = R.id.contenido_codigos_promocionales;
            LinearLayout promoCodesContent = (LinearLayout) ViewFinder.findChildViewById(R.id.contenido_codigos_promocionales, view);
            if (promoCodesContent == null) break lookup;

            missingId = R.id.discord;
            CardView discord = (CardView) ViewFinder.findChildViewById(R.id.discord, view);
            if (discord == null) break lookup;

            missingId = R.id.facebook;
            CardView facebook = (CardView) ViewFinder.findChildViewById(R.id.facebook, view);
            if (facebook == null) break lookup;

            missingId = R.id.free_points;
            TextView freePoints = (TextView) ViewFinder.findChildViewById(R.id.free_points, view);
            if (freePoints == null) break lookup;

            missingId = R.id.instagram;
            CardView instagram = (CardView) ViewFinder.findChildViewById(R.id.instagram, view);
            if (instagram == null) break lookup;

            missingId = R.id.konfettiView;
            KonfettiView confetti = (KonfettiView) ViewFinder.findChildViewById(R.id.konfettiView, view);
            if (confetti == null) break lookup;

            missingId = R.id.logout;
            CardView logout = (CardView) ViewFinder.findChildViewById(R.id.logout, view);
            if (logout == null) break lookup;

            missingId = R.id.notifications;
            CardView notifications = (CardView) ViewFinder.findChildViewById(R.id.notifications, view);
            if (notifications == null) break lookup;

            missingId = R.id.points_earned_by_offers;
            TextView pointsEarnedByOffers = (TextView) ViewFinder.findChildViewById(R.id.points_earned_by_offers, view);
            if (pointsEarnedByOffers == null) break lookup;

            missingId = R.id.points_earned_by_referrals_level_1;
            TextView pointsEarnedByReferralsLevel1 = (TextView) ViewFinder.findChildViewById(R.id.points_earned_by_referrals_level_1, view);
            if (pointsEarnedByReferralsLevel1 == null) break lookup;

            missingId = R.id.points_earned_by_referrals_level_2;
            TextView pointsEarnedByReferralsLevel2 = (TextView) ViewFinder.findChildViewById(R.id.points_earned_by_referrals_level_2, view);
            if (pointsEarnedByReferralsLevel2 == null) break lookup;

            missingId = R.id.points_earned_by_videos;
            TextView pointsEarnedByVideos = (TextView) ViewFinder.findChildViewById(R.id.points_earned_by_videos, view);
            if (pointsEarnedByVideos == null) break lookup;

            missingId = R.id.points_history;
            CardView pointsHistory = (CardView) ViewFinder.findChildViewById(R.id.points_history, view);
            if (pointsHistory == null) break lookup;

            missingId = R.id.points_spent;
            TextView pointsSpent = (TextView) ViewFinder.findChildViewById(R.id.points_spent, view);
            if (pointsSpent == null) break lookup;

            missingId = R.id.privacy_policy;
            CardView privacyPolicy = (CardView) ViewFinder.findChildViewById(R.id.privacy_policy, view);
            if (privacyPolicy == null) break lookup;

            missingId = R.id.promo_codes;
            CardView promoCodes = (CardView) ViewFinder.findChildViewById(R.id.promo_codes, view);
            if (promoCodes == null) break lookup;

            missingId = R.id.rate;
            CardView rate = (CardView) ViewFinder.findChildViewById(R.id.rate, view);
            if (rate == null) break lookup;

            missingId = R.id.telegram;
            CardView telegram = (CardView) ViewFinder.findChildViewById(R.id.telegram, view);
            if (telegram == null) break lookup;

            missingId = R.id.terms_and_conditions;
            CardView termsAndConditions = (CardView) ViewFinder.findChildViewById(R.id.terms_and_conditions, view);
            if (termsAndConditions == null) break lookup;

            missingId = R.id.tooltip_ayuda;
            View tooltipView = ViewFinder.findChildViewById(R.id.tooltip_ayuda, view);
            if (tooltipView == null) break lookup;
            TooltipAyudaBinding tooltipBinding = TooltipAyudaBinding.bind(tooltipView);

            missingId = R.id.total_points;
            TextView totalPoints = (TextView) ViewFinder.findChildViewById(R.id.total_points, view);
            if (totalPoints == null) break lookup;

            missingId = R.id.twitter;
            CardView twitter = (CardView) ViewFinder.findChildViewById(R.id.twitter, view);
            if (twitter == null) break lookup;

            missingId = R.id.version;
            TextView version = (TextView) ViewFinder.findChildViewById(R.id.version, view);
            if (version == null) break lookup;

            // The root is cast to RelativeLayout, so the layout's top element must be one.
            binding = new DetailBinding((RelativeLayout) view, progressBar, header, promoCodesContent,
                    discord, facebook, freePoints, instagram, confetti, logout, notifications,
                    pointsEarnedByOffers, pointsEarnedByReferralsLevel1, pointsEarnedByReferralsLevel2,
                    pointsEarnedByVideos, pointsHistory, pointsSpent, privacyPolicy, promoCodes, rate,
                    telegram, termsAndConditions, tooltipBinding, totalPoints, twitter, version);

            // Only the cards registered here can reach onClick. A card added to onClick without a
            // line here never fires.
            binding.pointsHistory.setOnClickListener(this);
            binding.promoCodes.setOnClickListener(this);
            binding.facebook.setOnClickListener(this);
            binding.instagram.setOnClickListener(this);
            binding.telegram.setOnClickListener(this);
            binding.twitter.setOnClickListener(this);
            binding.discord.setOnClickListener(this);
            binding.notifications.setOnClickListener(this);
            binding.rate.setOnClickListener(this);
            binding.privacyPolicy.setOnClickListener(this);
            binding.termsAndConditions.setOnClickListener(this);
            binding.logout.setOnClickListener(this);
            NotificationHelper.showView(binding.rate);

            binding.header.title.setText(getString(R.string.my_account));
            binding.version.setText(getString(R.string.version, "2.5 Pro"));

            // The intro tooltip appears only while preference "P" is false. Its close button gets
            // a TooltipClickListener.
            if (!AppPrefs.getBoolean(getActivity(), "P")) {
                ((TextView) binding.tooltip.text).setText(getString(R.string.my_account_intro));
                NotificationHelper.showView((RelativeLayout) binding.tooltip.container);
                ((ImageView) binding.tooltip.closeButton).setOnClickListener(new TooltipClickListener(this, 4));
            }

            // The header value and the total both show getPuntosActuales, so the two always
            // display the same number after this block.
            Usuario usuario = AppPrefs.getUsuario(getContext());
            binding.header.value.setText(String.valueOf(usuario.getPuntosActuales()));
            binding.pointsEarnedByOffers.setText(String.valueOf(usuario.getPuntosOfertas()));
            binding.pointsEarnedByVideos.setText(String.valueOf(usuario.getPuntosVideos()));
            binding.freePoints.setText(String.valueOf(usuario.getPuntosGratis()));
            binding.pointsEarnedByReferralsLevel1.setText(String.valueOf(usuario.getPuntosReferidosNivel1()));
            binding.pointsEarnedByReferralsLevel2.setText(String.valueOf(usuario.getPuntosReferidosNivel2()));
            // Negates the stored spent value before display. For example, a stored -150 shows as
            // 150, and a stored 150 shows as -150.
            binding.pointsSpent.setText(String.valueOf(usuario.getPuntosGastados() * -1));
            binding.totalPoints.setText(String.valueOf(usuario.getPuntosActuales()));

            // The history card is highlighted only while there is an unseen movement.
            NotificationHelper.markCard(getContext(), binding.pointsHistory, AppPrefs.hasMovimientoNoVisto(getContext()));
            NotificationHelper.markCard(getContext(), binding.facebook, !AppPrefs.getBoolean(getContext(), "5"));
            NotificationHelper.markCard(getContext(), binding.instagram, !AppPrefs.getBoolean(getContext(), "I"));
            NotificationHelper.markCard(getContext(), binding.telegram, !AppPrefs.getBoolean(getContext(), "H"));
            NotificationHelper.markCard(getContext(), binding.twitter, !AppPrefs.getBoolean(getContext(), "6"));
            NotificationHelper.markCard(getContext(), binding.discord, !AppPrefs.getBoolean(getContext(), "G"));

            // Returns the same view that was inflated, since the binding's root is that view.
            return binding.root;
        }

        // Reached only after a break. getResourceName turns the numeric ID into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, so the fragment, which can outlive its view, does not hold
        // the destroyed hierarchy. The event subscribers depend on onStop having unregistered them
        // before this point.
        this.binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(NewReferralEvent messageEvent) {
        // ThreadMode.MAIN delivers this on the main thread, so touching the confetti view is
        // allowed. The referral and the event's confetti flag are passed through as they arrive.
        NotificationHelper.showNewReferralNotice(getActivity(), binding.confetti, messageEvent.referido, messageEvent.confetti);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the figures and highlights from onCreateView. Values that changed while another
        // screen was in front, such as points earned or a social link opened, show on return.
        Usuario usuario = AppPrefs.getUsuario(getContext());
        binding.header.value.setText(String.valueOf(usuario.getPuntosActuales()));
        binding.pointsEarnedByOffers.setText(String.valueOf(usuario.getPuntosOfertas()));
        binding.pointsEarnedByVideos.setText(String.valueOf(usuario.getPuntosVideos()));
        binding.freePoints.setText(String.valueOf(usuario.getPuntosGratis()));
        binding.pointsEarnedByReferralsLevel1.setText(String.valueOf(usuario.getPuntosReferidosNivel1()));
        binding.pointsEarnedByReferralsLevel2.setText(String.valueOf(usuario.getPuntosReferidosNivel2()));
        binding.pointsSpent.setText(String.valueOf(usuario.getPuntosGastados() * -1));
        binding.totalPoints.setText(String.valueOf(usuario.getPuntosActuales()));
        NotificationHelper.markCard(getContext(), binding.pointsHistory, AppPrefs.hasMovimientoNoVisto(getContext()));
        NotificationHelper.markCard(getContext(), binding.facebook, !AppPrefs.getBoolean(getContext(), "5"));
        NotificationHelper.markCard(getContext(), binding.instagram, !AppPrefs.getBoolean(getContext(), "I"));
        NotificationHelper.markCard(getContext(), binding.telegram, !AppPrefs.getBoolean(getContext(), "H"));
        NotificationHelper.markCard(getContext(), binding.twitter, !AppPrefs.getBoolean(getContext(), "6"));
        NotificationHelper.markCard(getContext(), binding.discord, !AppPrefs.getBoolean(getContext(), "G"));
        // Pending notifications are processed only after the counters and highlights are
        // refreshed.
        NotificationHelper.processPendingNotifications(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // For this fragment, onStart comes after onCreateView and onStop comes before
        // onDestroyView, so the subscribers run only while binding is set. EventBus throws if the
        // same subscriber registers twice, and the unregister in onStop keeps each start paired
        // with a stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so that no event reaches the subscribers during or after
        // the stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(PointsEvent pointsEvent) {
        // The new totals are read again from AppPrefs rather than from the event. The stored
        // Usuario must therefore already be updated when this event is posted, or the counters
        // animate to old values.
        NotificationHelper.showPointsResult(getActivity(), binding.confetti, pointsEvent.movimiento, pointsEvent.confetti);
        Usuario usuario = AppPrefs.getUsuario(getContext());
        NotificationHelper.animateCounter(getActivity(), binding.header.value, usuario.getPuntosActuales());
        // Offer and free-point concepts are matched by exact class, so a subclass of either does
        // not match; video and referral levels are matched by identity with their constants. Any other
        // concept recolors only the header and total.
        if (pointsEvent.movimiento.getConcepto().getClass() == Concepto.Anunciante.class) {
            NotificationHelper.animateCounter(getActivity(), binding.pointsEarnedByOffers, usuario.getPuntosOfertas());
        } else if (pointsEvent.movimiento.getConcepto() == Concepto.Gratis.VIDEO) {
            NotificationHelper.animateCounter(getActivity(), binding.pointsEarnedByVideos, usuario.getPuntosVideos());
        } else if (pointsEvent.movimiento.getConcepto().getClass() == Concepto.Gratis.class) {
            NotificationHelper.animateCounter(getActivity(), binding.freePoints, usuario.getPuntosGratis());
        } else if (pointsEvent.movimiento.getConcepto() == Concepto.NivelReferido.NIVEL1) {
            NotificationHelper.animateCounter(getActivity(), binding.pointsEarnedByReferralsLevel1, usuario.getPuntosReferidosNivel1());
        } else if (pointsEvent.movimiento.getConcepto() == Concepto.NivelReferido.NIVEL2) {
            NotificationHelper.animateCounter(getActivity(), binding.pointsEarnedByReferralsLevel2, usuario.getPuntosReferidosNivel2());
        }
        // The total and the header animate for every concept, including those that match none of
        // the branches above.
        NotificationHelper.animateCounter(getActivity(), binding.totalPoints, usuario.getPuntosActuales());
        // The history card is colored on every points event, unlike onResume and the refresh
        // subscriber, which check hasMovimientoNoVisto first.
        NotificationHelper.colorCardTeal(getContext(), binding.pointsHistory);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(RefreshEvent refreshEvent) {
        // Re-evaluates only the history highlight from hasMovimientoNoVisto. Point figures are
        // left untouched until the next onResume or points event.
        NotificationHelper.markCard(getContext(), binding.pointsHistory, AppPrefs.hasMovimientoNoVisto(getContext()));
    }
}
