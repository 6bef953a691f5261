/*
 * Errors raised while showing ads, all in the "GMA" domain. Each factory builds a message from the
 * placement id, then passes the placement id, the query id and that message as the extra arguments
 * to the base error.
 */
package ads.scar;

import admodel.AdPlacementInfo;

public final class ScarAdError extends BaseAdError {

  /**
   * With no type given, the error is SCAR_NOT_PRESENT and carries no description.
   */
  public ScarAdError(Object... objArr) {
    super(AdErrorType.SCAR_NOT_PRESENT, null, objArr);
  }

  public ScarAdError(AdErrorType errorType, String description, Object... objArr) {
    super(errorType, description, objArr);
  }

  @Override
  public final String getDomain() {
    return "GMA";
  }

  public static ScarAdError notLoadedError(AdPlacementInfo scarOpportunity) {
    String format = String.format("Cannot show ad that is not loaded for placement %s", scarOpportunity.placementId);
    return new ScarAdError(AdErrorType.AD_NOT_LOADED_ERROR, format, scarOpportunity.placementId, scarOpportunity.queryId, format);
  }

  public static ScarAdError missingQueryInfoError(AdPlacementInfo scarOpportunity) {
    String format = String.format("Missing queryInfoMetadata for ad %s", scarOpportunity.placementId);
    return new ScarAdError(AdErrorType.QUERY_NOT_FOUND_ERROR, format, scarOpportunity.placementId, scarOpportunity.queryId, format);
  }
}
