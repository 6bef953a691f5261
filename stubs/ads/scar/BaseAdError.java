// Stand-in for Unity Ads' WebViewAdsError (not in the build): an error kind, its description and
// the arguments reported with it, under a domain.
package ads.scar;

public abstract class BaseAdError {
    public final AdErrorType errorType;
    public final String description;
    public final Object[] errorArguments;

    public BaseAdError(AdErrorType errorType, String description, Object... errorArguments) {
        this.errorType = errorType;
        this.description = description;
        this.errorArguments = errorArguments;
    }

    public abstract String getDomain();
}
