package events;

/** Posted when the count of unread chat messages changed. */
public class ChatPendientesEvent {
}
