/*
 * Models every kind of item that can be shown with a text label and an icon, as one interface
 * implemented by four enums: referral levels, free credit sources, redeemable rewards and
 * advertisers. Each constant holds only Android resource ids and constant values, so the enums
 * carry no mutable or shared state. A caller holding any Concepto can render it the same way, by
 * calling getLabel with a Context to resolve the localized string and getIcon for a drawable id.
 * Recompensa is the only enum with pricing data: region, display value, category, a verification
 * flag, points and price.
 */
package li.makemoney;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import li.makemoney.pro.R;

/**
 * Common contract for the four enums below. A label needs a Context because every implementation
 * resolves at least part of its text from string resources at call time, so the text follows the
 * device locale. An icon is a raw resource id, and one implementation returns 0 instead of a
 * drawable.
 */
public interface Concepto {

    /**
     * Three referral levels, each with only a string resource for its label and no icon. The
     * constant order PADRE, NIVEL1, NIVEL2 fixes their ordinal values and the order values()
     * returns.
     */
    enum NivelReferido implements Concepto {
        PADRE(R.string.referrer), NIVEL1(R.string.referral_level_1), NIVEL2(R.string.referral_level_2);
        /**
         * Public string resource id, also readable directly by callers that do not go through
         * getLabel.
         */
        public final int nameRes;

        NivelReferido(@StringRes int nameRes) {
            this.nameRes = nameRes;
        }

        @Override
        public final String getLabel(Context context) {
            // Resolves the id against the given Context on every call, so the result is in the
            // Context's current locale; an id missing from the resources makes getString throw
            // Resources.NotFoundException.
            return context.getString(nameRes);
        }

        @Override
        public final int getIcon() {
            // Always 0, which is never a valid Android resource id, so any code that loads
            // getIcon() for a referral level must treat 0 as "no icon" rather than pass it to a
            // drawable loader.
            return 0;
        }
    }

    /**
     * Five free credit sources, labelled from string resources. All of them share a single icon.
     */
    enum Gratis implements Concepto {
        VIDEO(R.string.video), CODIGO(R.string.promo_code), REGALO(R.string.gift),
        PREMIO_SORTEO(R.string.giveaway_prize), PREMIO_CONCURSO(R.string.contest_prize);
        public final int nameRes;

        Gratis(@StringRes int nameRes) {
            this.nameRes = nameRes;
        }

        /**
         * Same lookup as the referral levels: a single string resource resolved through the
         * Context, with no value prefix.
         */
        @Override
        public final String getLabel(Context context) {
            return context.getString(nameRes);
        }

        @Override
        public final int getIcon() {
            // Every Gratis constant returns the same launcher mipmap, so the icon alone cannot
            // tell these sources apart.
            return R.mipmap.ic_launcher;
        }

    }

    /**
     * Catalogue of redeemable rewards. The six-argument constructor builds the first group: region
     * "INT", category 1, and a verification flag given per entry. The seven-argument constructor
     * builds all the others, with category 2 or 3, and sets verify to true only for category 3.
     * For example, BTC20USD has category 2, so verify is false, while RB400RB has category 3, so
     * verify is true.
     */
    enum Recompensa implements Concepto {
        //PayPal
        PP05USD("5 USD", R.string.paypal, R.drawable.paypal, true, 5, 5_000),
        PP10USD("10 USD", R.string.paypal, R.drawable.paypal, true, 10, 10_000),
        PP20USD("20 USD", R.string.paypal, R.drawable.paypal, true, 20, 20_000),
        //Payeer
        PY05USD("5 USD", R.string.payeer, R.drawable.payeer, false, 5, 5_000),
        PY10USD("10 USD", R.string.payeer, R.drawable.payeer, false, 10, 10_000),
        PY20USD("20 USD", R.string.payeer, R.drawable.payeer, false, 20, 20_000),
        //AdvCash
        AC05USD("5 USD", R.string.advcash, R.drawable.advcash, true, 5, 5_000),
        AC10USD("10 USD", R.string.advcash, R.drawable.advcash, true, 10, 10_000),
        AC20USD("20 USD", R.string.advcash, R.drawable.advcash, true, 20, 20_000),
        //PerfectMoney
        PM05USD("5 USD", R.string.perfectmoney, R.drawable.perfectmoney, false, 5, 5_000),
        PM10USD("10 USD", R.string.perfectmoney, R.drawable.perfectmoney, false, 10, 10_000),
        PM20USD("20 USD", R.string.perfectmoney, R.drawable.perfectmoney, false, 20, 20_000),
        //AirTM
        AT05USD("5 USD", R.string.airtm, R.drawable.airtm, true, 5, 5_000),
        AT10USD("10 USD", R.string.airtm, R.drawable.airtm, true, 10, 10_000),
        AT20USD("20 USD", R.string.airtm, R.drawable.airtm, true, 20, 20_000),
        //Skrill
        SK05USD("5 USD", R.string.skrill, R.drawable.skrill, true, 5, 5_000),
        SK10USD("10 USD", R.string.skrill, R.drawable.skrill, true, 10, 10_000),
        SK20USD("20 USD", R.string.skrill, R.drawable.skrill, true, 20, 20_000),
        //Bitcoin
        BTC20USD("INT", "20 USD", R.string.bitcoin, R.drawable.bitcoin, 2, 32, 32_000),
        BTC50USD("INT", "50 USD", R.string.bitcoin, R.drawable.bitcoin, 2, 62, 62_000),
        //Ethereum
        ETH10USD("INT", "10 USD", R.string.ethereum, R.drawable.ethereum, 2, 14, 14_000),
        ETH20USD("INT", "20 USD", R.string.ethereum, R.drawable.ethereum, 2, 24, 24_000),
        //Bitcoin Cash
        BCH05USD("INT", "5 USD", R.string.bitcoin_cash, R.drawable.bitcoin_cash, 2, 5, 5_000),
        BCH10USD("INT", "10 USD", R.string.bitcoin_cash, R.drawable.bitcoin_cash, 2, 10, 10_000),
        BCH20USD("INT", "20 USD", R.string.bitcoin_cash, R.drawable.bitcoin_cash, 2, 20, 20_000),
        //Dogecoin
        DOGE05USD("INT", "5 USD", R.string.dogecoin, R.drawable.dogecoin, 2, 6, 6_000),
        DOGE10USD("INT", "10 USD", R.string.dogecoin, R.drawable.dogecoin, 2, 11, 11_000),
        DOGE20USD("INT", "20 USD", R.string.dogecoin, R.drawable.dogecoin, 2, 21, 21_000),
        //Tron
        TRX05USD("INT", "5 USD", R.string.tron, R.drawable.tron, 2, 5, 5_000),
        TRX10USD("INT", "10 USD", R.string.tron, R.drawable.tron, 2, 10, 10_000),
        TRX20USD("INT", "20 USD", R.string.tron, R.drawable.tron, 2, 20, 20_000),
        //Tether
        USDT05USD("INT", "5 USD", R.string.tether, R.drawable.tether, 2, 6, 6_000),
        USDT10USD("INT", "10 USD", R.string.tether, R.drawable.tether, 2, 11, 11_000),
        USDT20USD("INT", "20 USD", R.string.tether, R.drawable.tether, 2, 21, 21_000),
        //Litecoin
        LTC05USD("INT", "5 USD", R.string.litecoin, R.drawable.litecoin, 2, 5, 5_000),
        LTC10USD("INT", "10 USD", R.string.litecoin, R.drawable.litecoin, 2, 10, 10_000),
        LTC20USD("INT", "20 USD", R.string.litecoin, R.drawable.litecoin, 2, 20, 20_000),
        //Dash
        DASH05USD("INT", "5 USD", R.string.dash, R.drawable.dash, 2, 5, 5_000),
        DASH10USD("INT", "10 USD", R.string.dash, R.drawable.dash, 2, 10, 10_000),
        DASH20USD("INT", "20 USD", R.string.dash, R.drawable.dash, 2, 20, 20_000),
        //Ripple
        XRP05USD("INT", "5 USD", R.string.ripple, R.drawable.ripple, 2, 5, 5_000),
        XRP10USD("INT", "10 USD", R.string.ripple, R.drawable.ripple, 2, 10, 10_000),
        XRP20USD("INT", "20 USD", R.string.ripple, R.drawable.ripple, 2, 20, 20_000),
        //Roblox
        RB400RB("INT", "400 Robux", R.string.roblox, R.drawable.roblox, 3, 5, 5_000),
        RB800RB("INT", "800 Robux", R.string.roblox, R.drawable.roblox, 3, 10, 10_000),
        RB1600RB("INT", "1600 Robux", R.string.roblox, R.drawable.roblox, 3, 20, 20_000),
        //Fortnite
        FT1000VB("INT", "1000 V-Bucks", R.string.fortnite, R.drawable.fortnite, 3, 10, 10_000),
        FT2800VB("INT", "2800 V-Bucks", R.string.fortnite, R.drawable.fortnite, 3, 22, 22_000),
        FT5000VB("INT", "5000 V-Bucks", R.string.fortnite, R.drawable.fortnite, 3, 35, 35_000),
        //FreeFire
        FF530DI("INT", "530+53 Diamonds", R.string.free_fire, R.drawable.free_fire, 3, 5, 5_000),
        FF1080DI("INT", "1080+108 Diamonds", R.string.free_fire, R.drawable.free_fire, 3, 10, 10_000),
        FF2200DI("INT", "2200+220 Diamonds", R.string.free_fire, R.drawable.free_fire, 3, 20, 20_000),
        //COD Mobile
        CD420PT("INT", "420 Points", R.string.cod_mobile, R.drawable.cod_mobile, 3, 5, 5_000),
        CD880PT("INT", "880 Points", R.string.cod_mobile, R.drawable.cod_mobile, 3, 10, 10_000),
        CD2400PT("INT", "2400 Points", R.string.cod_mobile, R.drawable.cod_mobile, 3, 25, 25_000),
        //PUBG Mobile
        PM300UC("INT", "300+25 Unknown Cash", R.string.pubg_mobile, R.drawable.pubg_mobile, 3, 5, 5_000),
        PM600UC("INT", "600+60 Unknown Cash", R.string.pubg_mobile, R.drawable.pubg_mobile, 3, 9, 9_000),
        PM1500UC("INT", "1500+300 Unknown Cash", R.string.pubg_mobile, R.drawable.pubg_mobile, 3, 22, 22_000),
        //Amazon.com US
        AMCOM05USD("US", "5 USD", R.string.amazon_com, R.drawable.amazon, 3, 5, 5_000),
        AMCOM10USD("US", "10 USD", R.string.amazon_com, R.drawable.amazon, 3, 10, 10_000),
        AMCOM20USD("US", "20 USD", R.string.amazon_com, R.drawable.amazon, 3, 20, 20_000),
        //Google Play US
        GPUS25USD("US", "25 USD", R.string.google_play, R.drawable.google_play, 3, 25, 25_000),
        GPUS50USD("US", "50 USD", R.string.google_play, R.drawable.google_play, 3, 50, 50_000),
        //PlayStation US
        PSUS25USD("US", "25 USD", R.string.playstation, R.drawable.playstation, 3, 25, 25_000),
        PSUS50USD("US", "50 USD", R.string.playstation, R.drawable.playstation, 3, 50, 50_000),
        //Xbox US
        XBUS10USD("US", "10 USD", R.string.xbox, R.drawable.xbox, 3, 10, 10_000),
        XBUS20USD("US", "20 USD", R.string.xbox, R.drawable.xbox, 3, 20, 20_000),
        //Nintendo US
        NTUS10USD("US", "10 USD", R.string.nintendo, R.drawable.nintendo, 3, 10, 10_000),
        NTUS20USD("US", "20 USD", R.string.nintendo, R.drawable.nintendo, 3, 20, 20_000),
        //Twitch US
        TWUS25USD("US", "25 USD", R.string.twitch, R.drawable.twitch, 3, 25, 25_000),
        TWUS50USD("US", "50 USD", R.string.twitch, R.drawable.twitch, 3, 50, 50_000),
        //Apple US
        APUS25USD("US", "25 USD", R.string.apple, R.drawable.apple, 3, 25, 25_000),
        APUS50USD("US", "50 USD", R.string.apple, R.drawable.apple, 3, 50, 50_000),
        //Netflix US
        NFUS25USD("US", "25 USD", R.string.netflix, R.drawable.netflix, 3, 25, 25_000),
        NFUS50USD("US", "50 USD", R.string.netflix, R.drawable.netflix, 3, 50, 50_000),
        //Spotify US
        SFUS3M("US", "3 Month", R.string.spotify, R.drawable.spotify, 3, 30, 30_000),
        SFUS6M("US", "6 Month", R.string.spotify, R.drawable.spotify, 3, 60, 60_000),
        SFUS12M("US", "12 Months", R.string.spotify, R.drawable.spotify, 3, 99, 99_000),
        //Amazon.es Spain
        AMES05EUR("ES", "5 EUR", R.string.amazon_es, R.drawable.amazon, 3, 5, 5_000),
        AMES10EUR("ES", "10 EUR", R.string.amazon_es, R.drawable.amazon, 3, 10, 10_000),
        AMES20EUR("ES", "20 EUR", R.string.amazon_es, R.drawable.amazon, 3, 20, 20_000),
        //Google Play ES
        GPES05EUR("ES", "5 EUR", R.string.google_play, R.drawable.google_play, 3, 5, 5_000),
        GPES10EUR("ES", "10 EUR", R.string.google_play, R.drawable.google_play, 3, 10, 10_000),
        GPES20EUR("ES", "20 EUR", R.string.google_play, R.drawable.google_play, 3, 20, 20_000),
        //PlayStation ES
        PSES05EUR("ES", "5 EUR", R.string.playstation, R.drawable.playstation, 3, 5, 5_000),
        PSES10EUR("ES", "10 EUR", R.string.playstation, R.drawable.playstation, 3, 10, 10_000),
        PSES20EUR("ES", "20 EUR", R.string.playstation, R.drawable.playstation, 3, 20, 20_000),
        //Xbox ES
        XBES05EUR("ES", "5 EUR", R.string.xbox, R.drawable.xbox, 3, 5, 5_000),
        XBES10EUR("ES", "10 EUR", R.string.xbox, R.drawable.xbox, 3, 10, 10_000),
        XBES20EUR("ES", "20 EUR", R.string.xbox, R.drawable.xbox, 3, 20, 20_000),
        //Nintendo ES
        NTES15EUR("ES", "15 EUR", R.string.nintendo, R.drawable.nintendo, 3, 15, 15_000),
        NTES25EUR("ES", "25 EUR", R.string.nintendo, R.drawable.nintendo, 3, 25, 25_000),
        //Twitch ES
        TWES15EUR("ES", "15 EUR", R.string.twitch, R.drawable.twitch, 3, 15, 15_000),
        TWES25EUR("ES", "25 EUR", R.string.twitch, R.drawable.twitch, 3, 25, 25_000),
        //Apple ES
        APES10EUR("ES", "10 EUR", R.string.apple, R.drawable.apple, 3, 10, 10_000),
        APES20EUR("ES", "20 EUR", R.string.apple, R.drawable.apple, 3, 20, 20_000),
        //Netflix ES
        NFES25EUR("ES", "25 EUR", R.string.netflix, R.drawable.netflix, 3, 25, 25_000),
        NFES50EUR("ES", "50 EUR", R.string.netflix, R.drawable.netflix, 3, 50, 50_000),
        //Spotify ES
        SFES1M("ES", "1 Mes", R.string.spotify, R.drawable.spotify, 3, 10, 10_000),
        SFES3M("ES", "3 Meses", R.string.spotify, R.drawable.spotify, 3, 30, 30_000),
        SFES6M("ES", "6 Meses", R.string.spotify, R.drawable.spotify, 3, 60, 60_000),
        //Amazon.com.mx Mexico
        AMMX100MXN("MX", "100 MXN", R.string.amazon_com_mx, R.drawable.amazon, 3, 100, 5_000),
        AMMX200MXN("MX", "200 MXN", R.string.amazon_com_mx, R.drawable.amazon, 3, 200, 10_000),
        AMMX400MXN("MX", "400 MXN", R.string.amazon_com_mx, R.drawable.amazon, 3, 400, 20_000),
        //Google Play MX
        GPMX100MXN("MX", "100 MXN", R.string.google_play, R.drawable.google_play, 3, 100, 5_000),
        GPMX200MXN("MX", "200 MXN", R.string.google_play, R.drawable.google_play, 3, 200, 10_000),
        GPMX400MXN("MX", "400 MXN", R.string.google_play, R.drawable.google_play, 3, 400, 20_000),
        //PlayStation MX
        PSMX10USD("MX", "10 USD", R.string.playstation, R.drawable.playstation, 3, 225, 11_000),
        PSMX20USD("MX", "20 USD", R.string.playstation, R.drawable.playstation, 3, 450, 22_000),
        //Xbox MX
        XBMX200MXN("MX", "200 MXN", R.string.xbox, R.drawable.xbox, 3, 200, 10_000),
        XBMX300MXN("MX", "300 MXN", R.string.xbox, R.drawable.xbox, 3, 300, 15_000),
        //Nintendo MX
        NTMX200MXN("MX", "200 MXN", R.string.nintendo, R.drawable.nintendo, 3, 200, 10_000),
        NTMX500MXN("MX", "500 MXN", R.string.nintendo, R.drawable.nintendo, 3, 500, 25_000),
        //Apple MX
        APMX100MXN("MX", "100 MXN", R.string.apple, R.drawable.apple, 3, 100, 5_000),
        APMX200MXN("MX", "200 MXN", R.string.apple, R.drawable.apple, 3, 200, 10_000),
        APMX400MXN("MX", "400 MXN", R.string.apple, R.drawable.apple, 3, 400, 20_000),
        //Netflix MX
        NFMX300MXN("MX", "300 MXN", R.string.netflix, R.drawable.netflix, 3, 300, 15_000),
        NFMX500MXN("MX", "500 MXN", R.string.netflix, R.drawable.netflix, 3, 500, 25_000),
        //Spotify MX
        SFMX3M("MX", "3 Meses", R.string.spotify, R.drawable.spotify, 3, 300, 15_000),
        SFMX6M("MX", "6 Meses", R.string.spotify, R.drawable.spotify, 3, 600, 30_000),
        SFMX1A("MX", "1 Año", R.string.spotify, R.drawable.spotify, 3, 999, 50_000),
        //Google Play BR
        GPBR30BRL("BR", "30 BRL", R.string.google_play, R.drawable.google_play, 3, 35, 6_000),
        GPBR50BRL("BR", "50 BRL", R.string.google_play, R.drawable.google_play, 3, 58, 11_000),
        GPBR100BRL("BR", "100 BRL", R.string.google_play, R.drawable.google_play, 3, 111, 21_000),
        //PlayStation BR
        PSBR30BRL("BR", "30 BRL", R.string.playstation, R.drawable.playstation, 3, 33, 6_000),
        PSBR60BRL("BR", "60 BRL", R.string.playstation, R.drawable.playstation, 3, 65, 12_000),
        PSBR100BRL("BR", "100 BRL", R.string.playstation, R.drawable.playstation, 3, 108, 21_000),
        //Xbox BR
        XBBR50BRL("BR", "50 BRL", R.string.xbox, R.drawable.xbox, 3, 54, 10_000),
        XBBR100BRL("BR", "100 BRL", R.string.xbox, R.drawable.xbox, 3, 106, 20_000),
        //Nintendo BR
        NTBR50BRL("BR", "50 BRL", R.string.nintendo, R.drawable.nintendo, 3, 60, 11_000),
        NTBR100BRL("BR", "100 BRL", R.string.nintendo, R.drawable.nintendo, 3, 115, 22_000),
        //Apple BR
        APBR50BRL("BR", "50 BRL iTunes", R.string.apple, R.drawable.apple, 3, 60, 11_000),
        APBR100BRL("BR", "100 BRL iTunes", R.string.apple, R.drawable.apple, 3, 119, 23_000),
        //Netflix BR
        NFBR35BRL("BR", "35 BRL", R.string.netflix, R.drawable.netflix, 3, 40, 7_000),
        NFBR50BRL("BR", "50 BRL", R.string.netflix, R.drawable.netflix, 3, 57, 11_000),
        NFBR70BRL("BR", "70 BRL", R.string.netflix, R.drawable.netflix, 3, 80, 15_000),
        //Spotify BR
        SFBR3M("BR", "3 Meses", R.string.spotify, R.drawable.spotify, 3, 56, 11_000),
        SFBR6M("BR", "6 Meses", R.string.spotify, R.drawable.spotify, 3, 115, 22_000),
        //Amazon.in India
        AMIN500INR("IN", "500 INR", R.string.amazon_in, R.drawable.amazon, 3, 500, 6_000),
        AMIN1000INR("IN", "1000 INR", R.string.amazon_in, R.drawable.amazon, 3, 1_000, 12_000),
        AMIN1500INR("IN", "1500 INR", R.string.amazon_in, R.drawable.amazon, 3, 1_500, 18_000),
        //Google Play IN
        GPIN500INR("IN", "500 INR", R.string.google_play, R.drawable.google_play, 3, 500, 6_000),
        GPIN1000INR("IN", "1000 INR", R.string.google_play, R.drawable.google_play, 3, 1_000, 12_000),
        GPIN1500INR("IN", "1500 INR", R.string.google_play, R.drawable.google_play, 3, 1_500, 18_000),
        //PlayStation IN
        PSIN500INR("IN", "500 INR", R.string.playstation, R.drawable.playstation, 3, 500, 6_000),
        PSIN1000INR("IN", "1000 INR", R.string.playstation, R.drawable.playstation, 3, 1_000, 12_000),
        PSIN1500INR("IN", "1500 INR", R.string.playstation, R.drawable.playstation, 3, 1_500, 18_000),
        //Xbox IN
        XBINLG6M("IN", "Live Gold 6 Month", R.string.xbox, R.drawable.xbox, 3, 1_299, 16_000),
        //Nintendo IN
        NTIN10USD("IN", "10 USD", R.string.nintendo, R.drawable.nintendo, 3, 999, 12_000),
        NTIN20USD("IN", "20 USD", R.string.nintendo, R.drawable.nintendo, 3, 1_999, 25_000),
        //PlayStation CO Colombia
        PSCO40000COP("CO", "40000 COP (10 USD)", R.string.playstation, R.drawable.playstation, 3, 40_000, 9_000),
        PSCO80000COP("CO", "80000 COP (20 USD)", R.string.playstation, R.drawable.playstation, 3, 80_000, 19_000),
        //Xbox CO
        XBCO30000COP("CO", "30000 COP", R.string.xbox, R.drawable.xbox, 3, 30_000, 7_000),
        XBCO55000COP("CO", "55000 COP", R.string.xbox, R.drawable.xbox, 3, 55_000, 13_000),
        XBCO100000COP("CO", "100000 COP", R.string.xbox, R.drawable.xbox, 3, 100_000, 24_000),
        //Netflix CO
        NFCO30000COP("CO", "30000 COP", R.string.netflix, R.drawable.netflix, 3, 30_000, 7_000),
        NFCO40000COP("CO", "40000 COP", R.string.netflix, R.drawable.netflix, 3, 40_000, 9_000),
        //Spotify CO
        SFCO2M("CO", "2 Meses", R.string.spotify, R.drawable.spotify, 3, 30_000, 7_000),
        SFCO3M("CO", "3 Meses", R.string.spotify, R.drawable.spotify, 3, 45_000, 10_000),
        SFCO6M("CO", "6 Meses", R.string.spotify, R.drawable.spotify, 3, 90_000, 21_000),
        //PlayStation AR Argentina
        PSAR10USD("AR", "10 USD", R.string.playstation, R.drawable.playstation, 3, 3_599, 26_000),
        PSAR20USD("AR", "20 USD", R.string.playstation, R.drawable.playstation, 3, 7_199, 53_000),
        //Xbox AR
        XBARLG3M("AR", "Live Gold 3 Meses", R.string.xbox, R.drawable.xbox, 3, 3_199, 23_000),
        XBARGP3M("AR", "Game Pass 3 Meses", R.string.xbox, R.drawable.xbox, 3, 3_499, 26_000),
        //PlayStation PE Peru
        PSPE10USD("PE", "10 USD", R.string.playstation, R.drawable.playstation, 3, 51, 13_000),
        PSPE20USD("PE", "20 USD", R.string.playstation, R.drawable.playstation, 3, 100, 25_000),
        //Netflix PE
        NFPE35PEN("PE", "35 PEN", R.string.netflix, R.drawable.netflix, 3, 45, 11_000),
        NFPE50PEN("PE", "50 PEN", R.string.netflix, R.drawable.netflix, 3, 62, 16_000),
        //PlayStation CL Chile
        PSCL10USD("CL", "10 USD", R.string.playstation, R.drawable.playstation, 3, 12_000, 13_000),
        PSCL20USD("CL", "20 USD", R.string.playstation, R.drawable.playstation, 3, 24_000, 27_000),
        //Xbox CL
        XBCL10000CLP("CL", "10000 CLP", R.string.xbox, R.drawable.xbox, 3, 10_000, 11_000),
        /**
         * The semicolon ends the constant list, so new constants go before it. values() and
         * ordinal() follow declaration order, so where a constant is placed sets its position for
         * any code that iterates or compares by ordinal.
         */
        XBCL20000CLP("CL", "20000 CLP", R.string.xbox, R.drawable.xbox, 3, 20_000, 22_000);

        /**
         * Region code. It is always "INT" for category 1 and 2 entries, and either "INT" or a
         * two-letter country code for category 3 entries.
         */
        public final String region;
        /**
         * Display amount or duration, used only as the unlocalized prefix of the label. The code
         * never parses it.
         */
        public final String value;
        /**
         * String resource id for the provider name. Several constants share one id across regions,
         * so the name alone does not identify an entry.
         */
        public final int name;
        /**
         * Drawable id returned by getIcon. Several entries share one, for example every amazon
         * entry across regions.
         */
        public final int logo;
        /**
         * Group number: 1 from the six-argument constructor, and 2 or 3 as passed to the
         * seven-argument one. It also decides verify in that constructor.
         */
        public final int category;
        /**
         * Verification flag. It is explicit for category 1 and derived from category otherwise, so
         * it can only be true for category 1 or category 3 entries.
         */
        public final boolean verify;
        /**
         * Points figure. Its scale differs by region, from single digits up to 100_000, as the
         * comments above show.
         */
        public final int points;
        /**
         * Price figure, kept separate from points. It ranges from 5_000 to 99_000 in the shown
         * constants.
         */
        public final int price;

        /**
         * Used by every constant whose first argument is a region string. It has no verify
         * parameter: verify becomes category == 3, so passing 2 gives false and 3 gives true.
         * Changing a constant's category therefore also changes whether it needs verification.
         */
        Recompensa(String region, String value, @StringRes int name, @DrawableRes int logo, int category, int points, int price) {
            this.region = region;
            this.value = value;
            this.name = name;
            this.logo = logo;
            this.category = category;
            verify = category == 3;
            this.points = points;
            this.price = price;
        }

        // Payment methods: international, category 1, verification given per entry
        Recompensa(String value, @StringRes int name, @DrawableRes int logo, boolean verify, int points, int price) {
            // The region is fixed here rather than passed in, so a payment entry cannot be tied to
            // a country without switching to the other constructor.
            region = "INT";
            this.value = value;
            this.name = name;
            this.logo = logo;
            // Category 1 is hard-coded, and it is the only category whose verify value comes from
            // the argument instead of being derived.
            category = 1;
            this.verify = verify;
            this.points = points;
            this.price = price;
        }

        @Override
        public final int getIcon() {
            return logo;
        }

        @Override
        public final String getLabel(Context context) {
            // Puts the unlocalized value first, then a space, then the resolved provider name. For
            // example, PP05USD gives "5 USD" followed by its name in the device locale. A value
            // written in Spanish, such as "3 Meses", stays in Spanish whatever the locale.
            return value + " " + context.getString(name);
        }
    }

    /**
     * Ten advertisers, each with its own name resource and logo. Unlike Gratis, every constant has
     * a distinct icon.
     */
    enum Anunciante implements Concepto {
        ADCOLONY(R.string.adcolony, R.drawable.adcolony), ADGATEMEDIA(R.string.adgatemedia, R.drawable.adgatemedia),
        AYETSTUDIOS(R.string.ayetstudios, R.drawable.ayetstudios), OFFERTORO(R.string.offertoro, R.drawable.offertoro),
        CPIDROID(R.string.cpidroid, R.drawable.cpidroid), ADMANTUM(R.string.admantum, R.drawable.admantum),
        POLLFISH(R.string.pollfish, R.drawable.pollfish), CYTATRO(R.string.cytatro, R.drawable.cytatro),
        CPXRESEARCH(R.string.cpx_research, R.drawable.cpx_research), BITLABS(R.string.bitlabs, R.drawable.bitlabs);

        public final int name;
        public final int logo;

        Anunciante(@StringRes int name, @DrawableRes int logo) {
            this.name = name;
            this.logo = logo;
        }

        @Override
        public final int getIcon() {
            // Returns the stored logo unchanged. Unlike the referral levels, the result is always
            // a drawable id given at construction.
            return logo;
        }

        @Override
        public final String getLabel(Context context) {
            // Name only, with no value prefix, in contrast to Recompensa.getLabel.
            return context.getString(name);
        }
    }

    /**
     * Returns text ready for display. Implementations resolve resources through the Context on
     * each call, so the Context must be able to load the app's resources.
     */
    String getLabel(Context context);

    /**
     * Drawable resource id for the item. It may be 0 for referral levels or a launcher mipmap for
     * Gratis, so callers should not assume a drawable-folder image.
     */
    @DrawableRes
    int getIcon();
}
