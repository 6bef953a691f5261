/*
 * Posts a notification whatever the outcome of an image load, using one builder that the caller
 * has already filled in. When the load succeeds, the bitmap becomes the large icon before the
 * builder is built. When it fails, the builder is posted as it stands, so the user still sees the
 * notification, only without the image. Both callbacks post under the same notificationId, so a
 * second post replaces the first instead of adding another.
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
 * Loads a bitmap for a notification. Both success and failure post under notificationId. Clearing is
 * ignored.
 */
public final class BitmapLoadTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final NotificationCompat.Builder builder;
    public final int notificationId;

    /**
     * Every field except the large icon must be set on the builder before the load starts, since
     * the callbacks only add the icon and post.
     */
    public BitmapLoadTarget(NotificationCompat.Builder builder, Context context, int notificationId) {
        super();
        this.builder = builder;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        // The icon is written into the shared builder, so any later build from this builder also
        // carries the bitmap.
        builder.setLargeIcon(bitmap);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }
}
