// Stand-in for Unity Ads' SCAR adapter configuration (not in the build); the handler only keeps it.
package ads.scar;

public class ScarConfig {
}
