package events;

/** Posted when the stored user changed and the screens should show it again. */
public class RefreshEvent {
}
