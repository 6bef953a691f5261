package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

/** A {@link ViewOutlineProvider} which delegates to the drawable of a {@link Chip} for its outline. */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    /**
     * ViewOutlineProvider exists only from API 21, so this override runs only there.
     */
    @Override // android.view.ViewOutlineProvider
    @TargetApi(21)
    public final void getOutline(View view, Outline outline) {
        com.google.android.material.chip.a_2 drawable = this.chip.g_3;
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // With no drawable the outline is fully transparent, so the view casts no visible
            // shadow.
            outline.setAlpha(0.0f);
        }
    }
}
