// Stand-in for Unity Ads' SCAR ad info (ScarAdMetadata, not in the build): the placement and the
// query that an ad was asked for with.
package admodel;

public class AdPlacementInfo {
    public final String placementId;
    public final String queryId;

    public AdPlacementInfo(String placementId, String queryId) {
        this.placementId = placementId;
        this.queryId = queryId;
    }
}
