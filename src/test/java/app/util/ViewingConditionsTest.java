package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** CAM16's default viewing conditions: D65 white, mid-grey (L* 50) background, average surround. */
public class ViewingConditionsTest {
    /** The reference values are CAM16's formulas worked in double precision (this class works in float). */
    @Test
    public void defaultMatchesTheCam16Reference() {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        double[][] expected = {
                {conditions.backgroundRatio, 0.18418651851244416}, // n
                {conditions.whitePoint, 29.980997194447333}, // aw
                {conditions.nonlinearBrightness, 1.0169191804458757}, // nbb
                {conditions.chromaticBrightness, 1.0169191804458757}, // ncb
                {conditions.surroundFactor, 0.69}, // c
                {conditions.chromaticInduction, 1.0}, // nc
                {conditions.rgbFactors[0], 1.02117770275752},
                {conditions.rgbFactors[1], 0.9863077294280124},
                {conditions.rgbFactors[2], 0.9339605082802299},
                {conditions.luminanceAdaptation, 0.3884814537800353}, // fl
                {conditions.luminanceAdaptationRoot, 0.7894826179304937}, // fl^0.25
                {conditions.zFactor, 1.909169568483652}, // z
        };
        for (int i = 0; i < expected.length; i++) {
            assertEquals("value " + i, expected[i][1], expected[i][0], 1e-4);
        }
    }
}
