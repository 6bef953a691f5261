/*
 * Turns the result of an image load into a posted notification. The builder comes from the caller
 * already holding title and text. A successful load adds the bitmap as the large icon first. A
 * failed load posts the builder unchanged. Both paths post under notificationId, so the system
 * treats a repost with that id as an update of one notification.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide-style target for a notification image. The notification is posted under notificationId whether
 * the load succeeds or fails. Clearing does nothing.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final NotificationCompat.Builder builder;
    public final int notificationId;

    /**
     * The builder is kept by reference, not copied, so changes the caller makes after this call
     * still show up in the posted notification.
     */
    public BitmapTarget(NotificationCompat.Builder builder, Context context, int notificationId) {
        super();
        this.builder = builder;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // The error drawable is ignored, and the notification goes out without any large icon.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        builder.setLargeIcon(bitmap);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
