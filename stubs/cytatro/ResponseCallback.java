// Stand-in for the CytaTro survey SDK's HTTP response callback (name as the code spells it).
package cytatro;

public interface ResponseCallback {
    void onError(Exception exc);

    void onSuccess(String str);
}
