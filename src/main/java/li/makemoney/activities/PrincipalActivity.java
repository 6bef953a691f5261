package li.makemoney.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ads.CpxResearchHolder;
import ads.InterstitialAdHolder;

import app.ui.AppPrefs;
import app.ui.AppUtils;

import binding.NavigationBinding;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.material.navigation.NavigationBarView;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.TranslatorOptions;

import cytatro.SurveyManager;

import java.util.Locale;

import li.makemoney.fragments.MiCuentaFragment;
import li.makemoney.fragments.OfertasFragment;
import li.makemoney.fragments.RecompensasFragment;
import li.makemoney.fragments.ReferidosFragment;
import li.makemoney.pro.R;

/**
 * The main screen: bottom navigation over the offers, rewards, referrals and account screens. The
 * int extra FRAGMENT_INICIAL picks the first one: 2 the referrals screen (chats and new referrals)
 * and 5 the account screen (points history); any other value the offers screen. It also loads the
 * ads every screen shares and the offer-text translator.
 */
public class PrincipalActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {
    public NavigationBinding binding;
    /** Whether the featured offer was already shown while this activity lives. */
    public boolean ofertaDestacadaMostrada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_principal, null);
        binding = new NavigationBinding((RelativeLayout) view, view.findViewById(R.id.navegacion));
        setContentView(view);

        InterstitialAdHolder.interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        InterstitialAdHolder.interstitialAd.loadAd();
        InterstitialAdHolder.rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        InterstitialAdHolder.rewardedAd.loadAd();
        // The survey SDKs know the user by the user id ("e"), set before this screen opens.
        CpxResearchHolder.init(this);
        SurveyManager.getInstance().init("YOUR_CYTATRO_CLIENT_ID", "YOUR_CYTATRO_CLIENT_SECRET",
                AppPrefs.getString(this, "e"));

        // Offer texts come in English; they are translated into the device's language.
        String idioma = TranslateLanguage.fromLanguageTag(Locale.getDefault().getLanguage());
        if (idioma != null && !idioma.equals(TranslateLanguage.ENGLISH)) {
            AppUtils.translator = Translation.getClient(new TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH).setTargetLanguage(idioma).build());
            AppUtils.translationEnabled = true;
        }

        binding.navigation.setOnItemSelectedListener(this);
        if (savedInstanceState == null) {
            switch (getIntent().getIntExtra("FRAGMENT_INICIAL", 0)) {
                case 2:
                    binding.navigation.setSelectedItemId(R.id.referidos);
                    break;
                case 5:
                    binding.navigation.setSelectedItemId(R.id.mi_cuenta);
                    break;
                default:
                    binding.navigation.setSelectedItemId(R.id.ofertas);
                    break;
            }
        }
    }

    /** Push messages need Google Play services: without them, AppUtils.checkPlayServices shows its dialog. */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.checkPlayServices(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        if (item.getItemId() == R.id.recompensas) {
            fragment = new RecompensasFragment();
        } else if (item.getItemId() == R.id.referidos) {
            fragment = new ReferidosFragment();
        } else if (item.getItemId() == R.id.mi_cuenta) {
            fragment = new MiCuentaFragment();
        } else {
            fragment = new OfertasFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
        return true;
    }

    public void hideKeyboard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A screen's request to the server has ended (called on the HTTP thread). The keyboard of the
     * dialog that started it is put away.
     */
    public void onPeticionTerminada() {
        runOnUiThread(this::hideKeyboard);
    }
}
