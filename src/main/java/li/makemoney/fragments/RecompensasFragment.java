/*
 * Builds the rewards screen: it binds the layout views, fills a country spinner from resource
 * arrays, and lists the rewards whose region matches the selected country. Choosing a country
 * stores its code in AppPrefs and calls loadRecompensas, which rebuilds the shared recompensas
 * list shown by the RewardAdapter. The header points value is read from the stored user in
 * onCreateView and onResume, and is animated when a PointsEvent arrives. EventBus registration
 * lasts only from onStart to onStop, which falls inside the span where binding is set, because
 * onDestroyView clears it.
 */
package li.makemoney.fragments;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import adapters.CountryAdapter;
import adapters.RewardAdapter;
import adapters.SortComparator;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.NotificationHelper;

import binding.CardBinding;
import binding.ItemPointsBinding;

import tooltip.TooltipAyudaBinding;

import events.NewReferralEvent;
import events.PointsEvent;

import listeners.TooltipClickListener;

import callbacks.FragmentCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

import li.makemoney.Concepto;
import li.makemoney.datos.Pais;
import li.makemoney.datos.Recompensa;
import li.makemoney.pro.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.greenrobot.eventbus.ThreadMode;

public class RecompensasFragment extends Fragment {
    public final static int DEFAULT_POSITION = 0;
    /**
     * Filled once in onCreateView and then sorted; the spinner adapter and the position search
     * both use this order.
     */
    public ArrayList<Pais> paises = new ArrayList<>();
    /**
     * This same list object is handed to the adapter, and loadRecompensas clears and refills it in
     * place.
     */
    public ArrayList<Recompensa> recompensas = new ArrayList<>();
    public RewardAdapter recompensaAdapter;
    public CardBinding binding;
    /**
     * Current country; loadRecompensas dereferences it, so it must be set before that method runs.
     */
    public Pais pais;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recompensas, container, false);

        // Enlazamos las vistas del layout; si falta alguna se indica su ID
        CardBinding nuevoBinding = null;
        ItemPointsBinding cabecera = null;
        // idFaltante is advanced to each ID just before its lookup, so when a lookup returns null
        // the chain stops and idFaltante names the missing view. nuevoBinding is built only when
        // all eight lookups succeed.
        int idFaltante = R.id.barra_progreso;
        ProgressBar barraProgreso = (ProgressBar) ViewFinder.findChildViewById(R.id.barra_progreso, view);
        if (barraProgreso != null) {
            idFaltante = R.id.cabecera;
            View vistaCabecera = ViewFinder.findChildViewById(R.id.cabecera, view);
            if (vistaCabecera != null) {
                cabecera = ItemPointsBinding.bind(vistaCabecera);
                idFaltante = R.id.konfettiView;
                KonfettiView konfetti = (KonfettiView) ViewFinder.findChildViewById(R.id.konfettiView, view);
                if (konfetti != null) {
                    idFaltante = R.id.lista_recompensas;
                    RecyclerView listaRecompensas = (RecyclerView) ViewFinder.findChildViewById(R.id.lista_recompensas, view);
                    if (listaRecompensas != null) {
                        idFaltante = R.id.spinner_paises;
                        Spinner spinnerPaises = (Spinner) ViewFinder.findChildViewById(R.id.spinner_paises, view);
                        if (spinnerPaises != null) {
                            idFaltante = R.id.tooltip_ayuda;
                            View vistaTooltip = ViewFinder.findChildViewById(R.id.tooltip_ayuda, view);
                            if (vistaTooltip != null) {
                                TooltipAyudaBinding tooltip = TooltipAyudaBinding.bind(vistaTooltip);
                                idFaltante = R.id.vista_paises;
                                LinearLayout vistaPaises = (LinearLayout) ViewFinder.findChildViewById(R.id.vista_paises, view);
                                if (vistaPaises != null) {
                                    idFaltante = R.id.vista_recompensas;
                                    LinearLayout vistaRecompensas = (LinearLayout) ViewFinder.findChildViewById(R.id.vista_recompensas, view);
                                    if (vistaRecompensas != null) {
                                        nuevoBinding = new CardBinding((RelativeLayout) view, barraProgreso, cabecera,
                                                konfetti, listaRecompensas, spinnerPaises, tooltip, vistaPaises,
                                                vistaRecompensas);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (nuevoBinding == null) {
            // Fails fast with the resource name of the first missing view instead of leaving a
            // partly bound screen.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(idFaltante)));
        }
        binding = nuevoBinding;

        // cabecera is non-null here, because nuevoBinding can only exist after the header was
        // bound.
        cabecera.title.setText(getString(R.string.rewards));
        // The intro tooltip is shown only while the boolean preference "O" is false, and its close
        // button gets a TooltipClickListener.
        if (!AppPrefs.getBoolean(getActivity(), "O")) {
            ((TextView) binding.footer.text).setText(getString(R.string.rewards_intro));
            NotificationHelper.showView((RelativeLayout) binding.footer.container);
            ((ImageView) binding.footer.closeButton).setOnClickListener(new TooltipClickListener(this, 5));
        }

        // Creamos el selector de países
        Spinner spinnerPaises = (Spinner) binding.title;
        Resources res = getResources();
        String[] codigos = res.getStringArray(R.array.codigos_paises);
        String[] codigosMoneda = res.getStringArray(R.array.codigos_moneda_paises);
        String[] nombres = res.getStringArray(R.array.nombres_paises);
        TypedArray banderas = res.obtainTypedArray(R.array.banderas_paises);

        // The four resource arrays are read in parallel by index, so each of the others must have
        // at least as many entries as codigos.
        for (int i = 0; i < codigos.length; i++) {
            paises.add(new Pais(codigos[i], codigosMoneda[i], nombres[i], banderas.getDrawable(i)));
        }

        // Recycled only after every drawable has been read, because a TypedArray must not be used
        // after recycle.
        banderas.recycle();
        // Sorted before the adapter is created, so spinner positions follow this sorted order,
        // which the position search below relies on.
        Collections.sort(paises, new SortComparator(2));

        spinnerPaises.setAdapter(new CountryAdapter(getActivity(), paises));
        spinnerPaises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // pais is set before loadRecompensas runs, because that method reads its country
                // and currency codes.
                pais = (Pais) parent.getItemAtPosition(position);
                AppPrefs.putString(getContext(), "3", pais.getCodigoPais());
                loadRecompensas(RecompensasFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Preparamos el adaptador para cargar las recompensas
        RecyclerView lista = binding.list;
        recompensaAdapter = new RewardAdapter(getActivity(), recompensas,
                new com.applovin.exoplayer2.e.b.HostCallback(this, 19));
        // A vertical LinearLayoutManager is required before the RecyclerView lays out any rows.
        lista.setLayoutManager(new LinearLayoutManager(getActivity()));
        lista.setAdapter(recompensaAdapter);

        // Leemos la última selección del país y fijamos el spinner
        String ultimoPais = AppPrefs.getString(getContext(), "3");
        // With no saved selection under key "3", the value under key "j" is used instead.
        if (ultimoPais.equals("")) {
            ultimoPais = AppPrefs.getString(getContext(), "j");
        }

        // Starting at -1 and incrementing before the comparison makes posicionPais the index of
        // the match, for example 2 for the third country. If nothing matches, the loop ends on the
        // last index and pais stays unset here.
        int posicionPais = -1;

        for (Pais paisLista : paises) {
            posicionPais++;
            if (paisLista.getCodigoPais().equalsIgnoreCase(ultimoPais)) {
                pais = paisLista;
                break;
            }
        }

        // The selection listener, not this method, stores the country and loads its rewards.
        spinnerPaises.setSelection(posicionPais);
        ((ItemPointsBinding) binding.content).value.setText(String.valueOf(AppPrefs.getUsuario(getContext()).getPuntosActuales()));
        return binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed views. The event handlers and
        // onResume read binding, so they must only run while the view exists.
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(NewReferralEvent messageEvent) {
        // ThreadMode.MAIN delivers this on the main thread, which lets it touch the confetti view.
        NotificationHelper.showNewReferralNotice(getActivity(), binding.confetti, messageEvent.referido, messageEvent.confetti);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ItemPointsBinding) binding.content).value.setText(String.valueOf(AppPrefs.getUsuario(getContext()).getPuntosActuales()));
        // Runs after the points text is refreshed, so the notifications appear over up-to-date
        // points.
        NotificationHelper.processPendingNotifications(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are only delivered while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventoRecibido(PointsEvent pointsEvent) {
        // The new total is read from the stored user after the result is shown, and the counter
        // animates toward it.
        NotificationHelper.showPointsResult(getActivity(), binding.confetti, pointsEvent.movimiento, pointsEvent.confetti);
        NotificationHelper.animateCounter(getActivity(), ((ItemPointsBinding) binding.content).value, AppPrefs.getUsuario(getContext()).getPuntosActuales());
    }

    /**
     * Static and operates on the fragment passed in. The fragment's pais and recompensaAdapter
     * must already be set. Rewards with region "INT" are always added first, each with factor 1.0.
     */
    public static void loadRecompensas(RecompensasFragment rewardsFragment) {
        rewardsFragment.recompensas.clear();
        Concepto.Recompensa[] conceptos = Concepto.Recompensa.values();
        int cantidad = conceptos.length;
        int i = 0;
        while (i < cantidad) {
            Concepto.Recompensa recompensa = conceptos[i];
            if (recompensa.region.equals("INT")) {
                rewardsFragment.recompensas.add(new li.makemoney.datos.Recompensa(recompensa, 1.0D));
            }
            i++;
        }

        // Country-specific rewards are added directly only for USD countries, at factor 1.0. For
        // example, a USD country with code X gets the INT rewards plus those whose region is X.
        // Other currencies pass the currency code to fetchExchangeRate with a FragmentCallback,
        // and no regional rewards are added in this call.
        if (!rewardsFragment.pais.getCodigoPais().equals("INT")) {
            if (rewardsFragment.pais.getCodigoMoneda().equals("USD")) {
                conceptos = Concepto.Recompensa.values();
                cantidad = conceptos.length;
                i = 0;
                while (i < cantidad) {
                    Concepto.Recompensa recompensa = conceptos[i];
                    if (recompensa.region.equals(rewardsFragment.pais.getCodigoPais())) {
                        rewardsFragment.recompensas.add(new li.makemoney.datos.Recompensa(recompensa, 1.0D));
                    }
                    i++;
                }
            } else {
                AppUtils.fetchExchangeRate(1, rewardsFragment.getContext(), rewardsFragment.pais.getCodigoMoneda(), new FragmentCallback(rewardsFragment, 19));
            }
        }

        // Actualizamos la lista en la interfaz del usuario
        rewardsFragment.recompensaAdapter.rewards = rewardsFragment.recompensas;
        // The adapter already points at the refilled list, so a full data-set change notice
        // redraws every row.
        rewardsFragment.recompensaAdapter.notifyDataSetChanged();

    }
}
