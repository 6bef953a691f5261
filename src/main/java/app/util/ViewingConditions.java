package app.util;

import color.ColorConstants;

/**
 * Immutable parameters for CAM16 colour appearance calculations. DEFAULT is built once when the
 * class is loaded.
 */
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

    /**
     * The adaptingBrightness argument is stored in the whitePoint field.
     */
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
        // Example: an adapting luminance of 18.4 gives la ≈ 18.4 × 63.662 / 100 ≈ 11.7.
        float la = (float) ((((double) adaptingLuminance) * 63.66197723675813d) / 100.0d);
        float[][] fArr = ColorConstants.cat16Matrix;
        float rD = (fArr[0][0] * whitePoint2[0]) + (fArr[0][1] * whitePoint2[1]) + (fArr[0][2] * whitePoint2[2]);
        float gD = (fArr[1][0] * whitePoint2[0]) + (fArr[1][1] * whitePoint2[1]) + (fArr[1][2] * whitePoint2[2]);
        float bD = (fArr[2][0] * whitePoint2[0]) + (fArr[2][1] * whitePoint2[1]) + (fArr[2][2] * whitePoint2[2]);
        // The condition is constant, so the surround factor is always 0.69.
        float f = (1.0f >= 0.9f ? 0.69f : 0.655f) * 1.0f;
        float d = (float) (((double) (1.0f - (((float) Math.exp((double) (((-la) -42.0f) / 92.0f))) * 0.2777778f))) * 1.0d);
        double d2 = (double) d;
        // Clamps the adaptation degree d to the range [0, 1].
        if (d2 > 1.0d) {
            d = 1.0f;
        } else if (d2 < 0.0d) {
            d = 0.0f;
        }
        // At d = 1 each factor is 100 divided by that channel's white response. At d = 0 every
        // factor is 1.
        float[] fArr2 = {(((100.0f / rD) * d) + 1.0f) - d, (((100.0f / gD) * d) + 1.0f) - d, (((100.0f / bD) * d) + 1.0f) - d};
        float f3 = 1.0f / ((5.0f * la) + 1.0f);
        float f4 = f3 * f3 * f3 * f3;
        float f5 = 1.0f - f4;
        // For la = 0 this gives k = 1, the k⁴ term equals la, and cbrt = 0.
        float cbrt = (f4 * la) + (0.1f * f5 * f5 * ((float) Math.cbrt(((double) la) * 5.0d)));
        // This is the ratio of the adapting luminance to the white point's Y.
        float adaptingLuminance2 = ColorConstants.adaptingLuminance() / whitePoint2[1];
        double d3 = (double) adaptingLuminance2;
        float sqrt = ((float) Math.sqrt(d3)) + 1.48f;
        float pow = 0.725f / ((float) Math.pow(d3, 0.2d));
        float[] fArr3 = new float[3];
        // Each adapted white channel is compressed with exponent 0.42. The following 27.13 offsets
        // turn it into the response fraction.
        fArr3[0] = (float) Math.pow(((double) ((fArr2[0] * cbrt) * rD)) / 100.0d, 0.42d);
        fArr3[1] = (float) Math.pow(((double) ((fArr2[1] * cbrt) * gD)) / 100.0d, 0.42d);
        fArr3[2] = (float) Math.pow(((double) ((fArr2[2] * cbrt) * bD)) / 100.0d, 0.42d);
        float f6 = 27.13f + fArr3[0];
        float f7 = 27.13f + fArr3[1];
        float f8 = 27.13f + fArr3[2];
        // Green weight 1, red 2 and blue 0.05 are scaled by pow to give the achromatic white
        // response. pow is passed as both nonlinearBrightness and chromaticBrightness.
        DEFAULT = new ViewingConditions(adaptingLuminance2, pow * (((((fArr3[0] * 400.0f) / f6) * 2.0f) + ((fArr3[1] * 400.0f) / f7)) + (((fArr3[2] * 400.0f) / f8) * 0.05f)), pow, pow, f, 1.0f, fArr2, cbrt, (float) Math.pow(cbrt, 0.25d), sqrt);
    }
}
