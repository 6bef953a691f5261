// Stand-in for IAB Open Measurement's Partner (not in the build): who integrates the session.
package web;

public class WebSessionOwner {
    public final String name;
    public final String version;

    public WebSessionOwner(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
