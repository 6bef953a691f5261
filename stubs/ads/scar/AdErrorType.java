// Stand-in for Unity Ads' SCAR error kinds (GMAEvent, not in the build).
package ads.scar;

public enum AdErrorType {
    SCAR_NOT_PRESENT,
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR
}
