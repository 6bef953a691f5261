package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.ui.AppPrefs;
import app.ui.AppUtils;
import app.ui.NotificationHelper;

import li.makemoney.pro.R;

/**
 * Kind 11 (Activity, OfertaOfferToro): after the support notice, OfferToro's own page for the user
 * opens, where a missing reward is claimed. Kind 12 (View, OfertaAyetStudios): the translated
 * description replaces the original in the detail dialog.
 */
public final class OfferDetailCallback implements NotificationHelper.SingleActionListener, AppUtils.ResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public OfferDetailCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onDismiss() {
        Activity activity = (Activity) first;
        NotificationHelper.openCustomTab(activity, "https://www.offertoro.com/ifr/show/YOUR_PUB_ID/"
                + AppPrefs.getString(activity, "e") + "/YOUR_APP_ID");
    }

    @Override
    public void onResult(String translated) {
        ((TextView) ((View) first).findViewById(R.id.descripcion)).setText(translated);
    }
}
