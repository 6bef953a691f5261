package com.applovin.exoplayer2.b;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import li.makemoney.pro.R;

/**
 * Merged Runnable; the kind picks the task. Kind 6 loads the parent's avatar (AsignarPadreCallback),
 * the same Glide load as ReferidosFragment's parent card.
 */
public final class AvatarLoadTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public AvatarLoadTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                RequestManager glide = (RequestManager) first;
                glide.load((String) second).circleCrop().placeholder(R.drawable.referido).into((ImageView) third);
                break;
        }
    }
}
