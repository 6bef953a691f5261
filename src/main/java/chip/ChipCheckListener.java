package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/** A {@link CompoundButton.OnCheckedChangeListener} which forwards to the listener of a {@link Chip}. */
public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Calls are forwarded to the chip at event time, so the chip must outlive this listener's
     * registration.
     */
    public final Chip chip;

    public ChipCheckListener(Chip chip) {
        this.chip = chip;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Chip chip = this.chip;
        // Read on every call, so a value set on the chip later takes effect; when null, the change
        // is dropped.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.k;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }
}
