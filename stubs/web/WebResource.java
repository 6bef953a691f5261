// Stand-in for IAB Open Measurement's VerificationScriptResource (not in the build): a
// verification script and its parameters.
package web;

public class WebResource {
    public final String vendorKey;
    public final String resourceUrl;
    public final String verificationParameters;

    public WebResource(String vendorKey, String resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }
}
