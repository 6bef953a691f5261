// Stand-in for IAB Open Measurement's AdSessionContextType (not in the build).
package web;

public enum WebSessionType {
    HTML,
    NATIVE,
    JAVASCRIPT
}
