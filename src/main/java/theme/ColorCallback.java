package theme;

/**
 * Receives a colour picked for the current day/night mode (TaskRunner kind 20).
 */
public interface ColorCallback {
    void onColor(int color);
}
