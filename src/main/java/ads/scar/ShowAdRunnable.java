/*
 * Shows the owner's current ad on the given activity; scarAd is read when the runnable runs, not
 * when it is built, so it must be set by then.
 */
package ads.scar;

import android.app.Activity;

public final class ShowAdRunnable implements Runnable {
  public final Activity activity;
  public final ScarAdHandler owner;

  public ShowAdRunnable(final ScarAdHandler owner, final Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.owner.scarAd.show(this.activity);
  }
}
