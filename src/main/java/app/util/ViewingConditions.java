/*
 * Holds one fixed set of colour-appearance viewing parameters; the static initializer computes
 * DEFAULT once at class load from the white point, adapting luminance and 3x3 matrix in
 * ColorConstants. The constructor stores each value as passed and keeps the caller's rgbFactors
 * array itself, so later changes to that array show through.
 */
package app.util;

import color.ColorConstants;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float backgroundRatio;
    public final float chromaticBrightness;
    public final float chromaticInduction;
    public final float luminanceAdaptation;
    public final float luminanceAdaptationRoot;
    public final float nonlinearBrightness;
    public final float[] rgbFactors;
    public final float surroundFactor;
    public final float whitePoint;
    public final float zFactor;

    public ViewingConditions(float backgroundRatio, float adaptingBrightness, float nonlinearBrightness, float chromaticBrightness, float surroundFactor, float chromaticInduction, float[] rgbFactors, float luminanceAdaptation, float luminanceAdaptationRoot, float zFactor) {
        this.backgroundRatio = backgroundRatio;
        this.whitePoint = adaptingBrightness;
        this.nonlinearBrightness = nonlinearBrightness;
        this.chromaticBrightness = chromaticBrightness;
        this.surroundFactor = surroundFactor;
        this.chromaticInduction = chromaticInduction;
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.zFactor = zFactor;
    }

    // Derives the default viewing conditions from the reference white point and adapting luminance.
    static {
        float[] whitePoint2 = ColorConstants.whitePointD65;
        float adaptingLuminance = ColorConstants.adaptingLuminance();
        // la scales the adapting luminance by 63.66197723675813 / 100, and it then feeds d, k and
        // the luminance term below.
        float la = (float) ((((double) adaptingLuminance) * 63.66197723675813d) / 100.0d);
        float[][] cat16 = ColorConstants.cat16Matrix;
        // rD, gD and bD are the white point multiplied by the matrix, one row per channel.
        float rD = (cat16[0][0] * whitePoint2[0]) + (cat16[0][1] * whitePoint2[1]) + (cat16[0][2] * whitePoint2[2]);
        float gD = (cat16[1][0] * whitePoint2[0]) + (cat16[1][1] * whitePoint2[1]) + (cat16[1][2] * whitePoint2[2]);
        float bD = (cat16[2][0] * whitePoint2[0]) + (cat16[2][1] * whitePoint2[1]) + (cat16[2][2] * whitePoint2[2]);
        // The condition is constant true, so f is always 0.69.
        float f = (1.0f >= 0.9f ? 0.69f : 0.655f) * 1.0f;
        // For la = 0, exp(-42/92) is about 0.634, and times 0.2778 that gives 0.176, so d is about
        // 0.824; as la grows d approaches 1, and the clamp below keeps it within 0 to 1 for any
        // input.
        float d = (float) (((double) (1.0f - (((float) Math.exp((double) (((-la) -42.0f) / 92.0f))) * 0.2777778f))) * 1.0d);
        double dAsDouble = (double) d;
        if (dAsDouble > 1.0d) {
            d = 1.0f;
        } else if (dAsDouble < 0.0d) {
            d = 0.0f;
        }
        // Each factor blends 100 over the channel's white response with 1 by d: d = 1 gives
        // 100/rD, and d = 0 gives 1.
        float[] rgbD = {(((100.0f / rD) * d) + 1.0f) - d, (((100.0f / gD) * d) + 1.0f) - d, (((100.0f / bD) * d) + 1.0f) - d};
        float k = 1.0f / ((5.0f * la) + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // With la = 0, k and k4 are both 1 and this term is 0; as la grows k4 shrinks and the
        // cube-root part dominates.
        float cbrt = (k4 * la) + (0.1f * k4F * k4F * ((float) Math.cbrt(((double) la) * 5.0d)));
        float adaptingLuminance2 = ColorConstants.adaptingLuminance() / whitePoint2[1];
        double ratio = (double) adaptingLuminance2;
        // For a ratio of 0.2 this is 1.48 + 0.447, about 1.93, and pow below is 0.725 / 0.725,
        // about 1.0.
        float sqrt = ((float) Math.sqrt(ratio)) + 1.48f;
        float pow = 0.725f / ((float) Math.pow(ratio, 0.2d));
        float[] rgbAFactors = new float[3];
        rgbAFactors[0] = (float) Math.pow(((double) ((rgbD[0] * cbrt) * rD)) / 100.0d, 0.42d);
        rgbAFactors[1] = (float) Math.pow(((double) ((rgbD[1] * cbrt) * gD)) / 100.0d, 0.42d);
        rgbAFactors[2] = (float) Math.pow(((double) ((rgbD[2] * cbrt) * bD)) / 100.0d, 0.42d);
        // Each response becomes 400a / (27.13 + a), and the weighted sum 2R + G + 0.05B times pow
        // is the second constructor value, stored in whitePoint.
        float f6 = 27.13f + rgbAFactors[0];
        float f7 = 27.13f + rgbAFactors[1];
        float f8 = 27.13f + rgbAFactors[2];
        // pow fills both the third and fourth slots, the sixth is fixed at 1, and the ninth and
        // tenth are cbrt to the power 0.25 and the 1.48-plus-root value.
        DEFAULT = new ViewingConditions(adaptingLuminance2, pow * (((((rgbAFactors[0] * 400.0f) / f6) * 2.0f) + ((rgbAFactors[1] * 400.0f) / f7)) + (((rgbAFactors[2] * 400.0f) / f8) * 0.05f)), pow, pow, f, 1.0f, rgbD, cbrt, (float) Math.pow(cbrt, 0.25d), sqrt);
    }
}
