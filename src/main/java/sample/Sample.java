/*
 * A serializable value holder with mutable public fields, compared field by field in equals.
 */
package sample;

import android.text.TextUtils;

import java.io.Serializable;

public final class Sample implements Serializable {
    public long timestamp;
    public float weight;
    public String label;
    public int count;

    public Sample(long timestamp, float weight, String label, int count) {
        this.timestamp = timestamp;
        this.weight = weight;
        this.label = label;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Sample)) {
            return false;
        }
        Sample sample = (Sample) obj;
        // TextUtils.equals treats two null labels as equal, and weight uses float ==, so 0.0f and
        // -0.0f match.
        return sample.timestamp == this.timestamp && sample.weight == this.weight && TextUtils.equals(sample.label, this.label) && sample.count == this.count;
    }

    @Override
    public final int hashCode() {
        // Hashes only the low 32 bits of timestamp, which stays consistent with equals because
        // equal samples share a timestamp; for example, 5000000000L hashes to 705032704.
        return (int) this.timestamp;
    }
}
