// Stand-in for Unity Ads' SCAR ad-listener type (not in the build); the handler only keeps it.
package callbacks;

public interface AdCallback {
}
