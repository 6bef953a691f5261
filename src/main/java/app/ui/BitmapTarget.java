package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imaging.ImageTarget;
import notifications.CachedImage;
import notifications.NotificationPoster;

/**
 * Glide-style target for a notification image. The notification is posted under widgetId whether
 * the load succeeds or fails. Clearing does nothing.
 */
public final class BitmapTarget extends ImageTarget<Bitmap> {
    public final Context context;
    public final CachedImage imageHolder;
    public final int widgetId;

    public BitmapTarget(CachedImage imageHolder, Context context, int widgetId) {
        super();
        this.imageHolder = imageHolder;
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // A failed load still posts the notification, built without a bitmap set here.
        new NotificationPoster(context).post(widgetId, imageHolder.build());
    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        // The bitmap must be set before build() to be part of the posted notification.
        imageHolder.setBitmap(bitmap);
        new NotificationPoster(context).post(widgetId, imageHolder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
