package app.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
  public final int type;

  public DismissListener(int i) {
    this.type = i;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.type) {
      case 0:
        dialogInterface.dismiss();
        return;
      default:
        return;
    }
  }
}
