/*
 * Runs a chain of yes/no prompts that starts when the user declines the first help offer. Each
 * confirm opens one link in a custom tab and ends the chain. Each cancel opens the next dialog
 * through a new anonymous listener that captures the same activity. The order is community invite,
 * then upgrade offer, then email suggestion, and declining the last prompt ends the chain with no
 * action.
 */
package app.ui;

import android.app.Activity;

import li.makemoney.pro.R;

public final class HelpDialogListener implements NotificationHelper.DualActionListener {
    public final Activity activity;

    public HelpDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming the first prompt opens the link stored in R.string.telegram_link.
        NotificationHelper.openCustomTab(activity, activity.getString(R.string.telegram_link));
    }

    @Override
    public void onCancel() {
        // The second step offers the community link. The nesting grows one level for each later
        // step, so reordering the steps means moving whole listener blocks.
        NotificationHelper.showDualActionDialog(
                activity,
                activity.getString(R.string.need_help),
                activity.getString(R.string.invite_to_discord_community), activity.getString(R.string.no_button),
                activity.getString(R.string.yes_button),
                new NotificationHelper.DualActionListener() {
                    @Override
                    public void onConfirm() {
                        NotificationHelper.openCustomTab(activity, activity.getString(R.string.discord_link));
                    }

                    @Override
                    public void onCancel() {
                        // The user has turned down both community links, so the third step offers
                        // the upgrade page.
                        NotificationHelper.showDualActionDialog(
                                activity,
                                activity.getString(R.string.upgrade_pro_version_title),
                                activity.getString(R.string.upgrade_pro_version_text), activity.getString(R.string.no_button),
                                activity.getString(R.string.yes_button),
                                new NotificationHelper.DualActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Accepting opens R.string.web_pro_link and ends the
                                        // chain.
                                        NotificationHelper.openCustomTab(activity, activity.getString(R.string.web_pro_link));
                                    }

                                    @Override
                                    public void onCancel() {
                                        // The last step suggests sending an email, and confirming
                                        // it calls sendSupportEmail with the same activity.
                                        NotificationHelper.showDualActionDialog(
                                                activity,
                                                activity.getString(R.string.send_email),
                                                activity.getString(R.string.send_email_suggestions), activity.getString(R.string.no_button),
                                                activity.getString(R.string.yes_button),
                                                new NotificationHelper.DualActionListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        NotificationHelper.sendSupportEmail(activity);
                                                    }

                                                    // Declining the last prompt ends the chain with no
                                                    // action.
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                }
                                        );
                                    }
                                }
                        );
                    }
                }
        );
    }
}
