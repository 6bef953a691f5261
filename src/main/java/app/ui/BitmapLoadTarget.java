package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a bitmap for a notification. Both success and failure post under widgetId. Clearing is
 * ignored.
 */
public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final NotificationCompat.Builder imageHolder;
    public final int widgetId;

    public BitmapLoadTarget(NotificationCompat.Builder imageHolder, Context context, int widgetId) {
        super();
        this.imageHolder = imageHolder;
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure the notification is still posted, with no bitmap set here.
        NotificationManagerCompat.from(context).notify(widgetId, imageHolder.build());
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        // Set the bitmap before build(), otherwise the posted notification lacks it.
        imageHolder.setLargeIcon(bitmap);
        NotificationManagerCompat.from(context).notify(widgetId, imageHolder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
