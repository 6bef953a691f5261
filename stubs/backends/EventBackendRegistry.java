// Stand-in for datatransport's BackendRegistry, returning the EventBackend stand-in: the backend
// registered under a name, or null.
package backends;

public interface EventBackendRegistry {
    EventBackend get(String backendName);
}
