/*
 * Dialog button listener that dismisses the dialog only when built with type 0; any other type
 * makes the click do nothing.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
  public final int type;

  public DismissListener(int type) {
    this.type = type;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    switch (this.type) {
      case 0:
        dialogInterface.dismiss();
        return;
      default:
        return;
    }
  }
}
