package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import li.makemoney.pro.R;

public final class TextStyleRunnable implements Runnable {
    public final boolean fallbackToDark;
    public final TextView container;
    public final Context text;
    public final int context;
    public final TextView summary;

    @Override
    public final void run() {
        boolean fallbackToDark = this.fallbackToDark;
        TextView container = this.container;
        Context summary = this.text;
        int context = this.context;
        View text = this.summary;
        // 0x30 masks the night mode bits of uiMode; 32 means night mode is on.
        if (fallbackToDark) {
            container.setTextColor(ContextCompat.getColor(summary, R.color.gris_texto_dia));
        } else if ((summary.getResources().getConfiguration().uiMode & 0x30) == 32) {
            container.setTextColor(ContextCompat.getColor(summary, R.color.gris_texto_noche));
        } else {
            container.setTextColor(ContextCompat.getColor(summary, R.color.gris_texto_dia));
        }
        if (context == 1) {
            text.setBackground(AppCompatResources.getDrawable(summary, R.drawable.fondo_verde_oscuro_bordes_redondeados));
        } else {
            text.setBackground(AppCompatResources.getDrawable(summary, R.drawable.fondo_normal_bordes_redondeados));
        }
    }

    public TextStyleRunnable(int context, Activity summary, TextView container, TextView text, boolean fallbackToDark) {
        this.fallbackToDark = fallbackToDark;
        this.container = container;
        this.text = summary;
        this.context = context;
        this.summary = text;
    }
}
