// Stand-in for androidx.core's CamUtils (not in androidx.core 1.5.0, the version in the build): the
// CAM16 constants ViewingConditions is built from.
package color;

public final class ColorConstants {
    /** The D65 reference white in XYZ. */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};

    /** XYZ to CAM16 RGB. */
    public static final float[][] cat16Matrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    private ColorConstants() {
    }

    /** Relative luminance Y of the background, mid grey L* = 50. */
    public static float adaptingLuminance() {
        float lstar = 50.0f;
        if (lstar > 8.0f) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3) * 100.0f;
        }
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }
}
