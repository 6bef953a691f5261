// Stand-in for the CytaTro survey SDK's callback for the list of supported country codes.
package cytatro;

import java.util.ArrayList;

public interface CountryCheckCallback {
    void checkCountrySupported(ArrayList arrayList);
}
