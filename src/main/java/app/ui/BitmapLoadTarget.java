package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import imaging.ImageTarget;
import notifications.CachedImage;
import notifications.NotificationPoster;

/**
 * Loads a bitmap for a notification. Both success and failure post under widgetId. Clearing is
 * ignored.
 */
public final class BitmapLoadTarget extends ImageTarget<Bitmap> {
    public final Context context;
    public final CachedImage imageHolder;
    public final int widgetId;

    public BitmapLoadTarget(CachedImage imageHolder, Context context, int widgetId) {
        super();
        this.imageHolder = imageHolder;
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure the notification is still posted, with no bitmap set here.
        new NotificationPoster(context).post(widgetId, imageHolder.build());
    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        // Set the bitmap before build(), otherwise the posted notification lacks it.
        imageHolder.setBitmap(bitmap);
        new NotificationPoster(context).post(widgetId, imageHolder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
