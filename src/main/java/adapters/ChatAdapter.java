/*
 * Renders chat messages with three layouts chosen by position and by who sent the message.
 * getItemViewType returns -1 for position 0 regardless of the message, 0 for the user's own
 * messages and 1 for the rest. onCreateViewHolder maps 0 and 1 to their layouts and sends every
 * other value, including -1, to the initial-message layout. Binding colours the bubble only for
 * messages that are not the user's own, yellow when unseen and teal otherwise, and then sets the
 * text.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

import li.makemoney.datos.MensajeChat;
import li.makemoney.pro.R;

public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Used both for inflating rows and for the bubble colours.
     */
    public Context context;
    public List<MensajeChat> messages;

    public static final class ChatViewHolder extends RecyclerView.ViewHolder {

        public CardView bubble;
        public TextView messageView;

        public ChatViewHolder(View itemView) {
            super(itemView);

            this.bubble = itemView.findViewById(R.id.bocadillo);
            this.messageView = itemView.findViewById(R.id.mensaje);
        }
    }

    public ChatAdapter(Context context, ArrayList<MensajeChat> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 always gets the initial layout, for example even when message 0 is the user's
        // own.
        if (position == 0) return -1;
        // For a message at position 3 that is not the user's own, the result is 1.
        return !this.messages.get(position).esPropio() ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(ChatViewHolder holder, int position) {
        // Own messages keep the bubble colour from their layout. This branch also runs for
        // position 0 when that message is not own, colouring the initial bubble.
        if (!this.messages.get(position).esPropio()) {
            if (this.messages.get(position).noVisto()) {
                NotificationHelper.colorCardYellow(this.context, holder.bubble);
            } else {
                NotificationHelper.colorCardTeal(this.context, holder.bubble);
            }
        }
        // Text is set for every row, the first one included.
        holder.messageView.setText(this.messages.get(position).getMensaje());
    }

    @Override
    public final ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The value -1 from getItemViewType has no case of its own and falls through to default.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.list_item_mensaje_chat_propio, parent, false);
                break;

            case 1:
                view = inflater.inflate(R.layout.list_item_mensaje_chat_referido, parent, false);
                break;

            default:
                view = inflater.inflate(R.layout.list_item_mensaje_chat_inicial, parent, false);
                break;
        }
        return new ChatViewHolder(view);
    }
}
