package app.rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.ui.NotificationHelper;

import com.applovin.exoplayer2.a.RewardRequestHandler;

import li.makemoney.pro.R;

/**
 * Claim button of a started ayeT-Studios offer: shows the support notice, whose button opens the
 * ayeT-Studios support ticket and closes the detail dialog (RewardRequestHandler.onDismiss).
 */
public final class AyetSupportClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public AyetSupportClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NotificationHelper.showSingleActionDialog(activity, activity.getString(R.string.important_read),
                activity.getString(R.string.ayetstudios_support), activity.getString(R.string.understood),
                new RewardRequestHandler(10, activity, dialog));
    }
}
