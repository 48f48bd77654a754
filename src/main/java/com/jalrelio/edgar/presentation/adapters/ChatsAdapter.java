/*
 * Shows one row per chat and, on each bind, asks a chat-status use case whether the row's latest
 * message has been seen, hiding the new-message button if it has. The button is made visible first
 * on every bind, and the status query only runs when the context given to the constructor
 * implements CommonView, which is also passed to the DefaultSubscriber. Taps on a row reach the
 * ChatsListener as a position, and each holder keeps the listener that was set when it was
 * created. update swaps in a new list and redraws all rows.
 */
package com.jalrelio.edgar.presentation.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.data.entities.ChatStatusEntity;
import com.jalrelio.edgar.domain.usecases.GetChatStatusUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.presentation.model.ChatViewModel;
import com.jalrelio.edgar.presentation.utils.CommonView;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ChatsAdapter extends RecyclerView.Adapter<ChatsAdapter.ChatViewHolder> {

    static class ChatViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView userNameTextview;
        TextView lastUpdateTextview;
        TextView messageTextview;
        Button newMessageButton;
        ChatsListener chatListener;

        /**
         * The listener is captured once here, so setChatsListener only affects holders created
         * afterwards.
         */
        public ChatViewHolder(View itemView, ChatsListener chatListener) {
            super(itemView);

            initViews();

            this.chatListener = chatListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips the callback when no listener was set; the layout position is read at tap
            // time.
            if(chatListener != null) {
                chatListener.chatClicked(getLayoutPosition());
            }
        }

        private void initViews() {
            userNameTextview = (TextView)itemView.findViewById(R.id.user_name_textview);
            lastUpdateTextview = (TextView)itemView.findViewById(R.id.last_update_textview);
            messageTextview = (TextView)itemView.findViewById(R.id.message_textview);
            newMessageButton = (Button)itemView.findViewById(R.id.new_message_button);
        }
    }

    /**
     * Starts empty so the list shows no rows before the first update.
     */
    private List<ChatViewModel> chatViewModels = new ArrayList<>();
    private ChatsListener chatsListener;
    private Context context;

    public ChatsAdapter(Context context) {
        this.context = context;
    }

    public void setChatsListener(ChatsListener chatsListener) {
        this.chatsListener = chatsListener;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View finalView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_chat, parent, false);

        return new ChatsAdapter.ChatViewHolder(finalView, chatsListener);
    }

    @Override
    public void onBindViewHolder(final ChatsAdapter.ChatViewHolder holder, final int position) {

        final ChatViewModel chatViewModel = chatViewModels.get(position);

        holder.userNameTextview.setText(chatViewModel.getName());
        Log.d("name",chatViewModel.getName());
        holder.lastUpdateTextview.setText(chatViewModel.getLastUpdateAsLiteral());
        holder.messageTextview.setText(chatViewModel.getMessage());
        // Reset on each bind because a recycled holder may still have the button hidden from the
        // row it showed before.
        holder.newMessageButton.setVisibility(View.VISIBLE);

        // Without a CommonView context no query is made and the button stays visible.
        if(context instanceof CommonView){
            CommonView commonView = (CommonView)context;
            GetChatStatusUseCase getChatStatusUseCase = Injection.getChatStatusUseCase();
            // The channel is set before execute so the query is made for this row's chat.
            getChatStatusUseCase.setChannelId(chatViewModel.getChannel());
            // A new subscription starts on every bind, and its result is applied only while the
            // holder still shows this item.
            getChatStatusUseCase.execute().subscribe(new DefaultSubscriber<ChatStatusEntity>(commonView) {
                @Override
                public void onNext(ChatStatusEntity chatStatusEntity) {
                    // The button is hidden if either field matches: for example, a status message
                    // equal to the row's message hides it even when the dates differ.
                    if(holder.getAdapterPosition() == position && (chatStatusEntity.getMessage().equals(chatViewModel.getMessage()) || chatStatusEntity.getDate().equals(chatViewModel.getLastUpdate())))
                        holder.newMessageButton.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return chatViewModels.size();
    }

    public void update(List<ChatViewModel> chatViewModels) {
        // Keeps the caller's list reference rather than a copy and rebinds every visible row.
        this.chatViewModels = chatViewModels;
        notifyDataSetChanged();
    }

    public interface ChatsListener {
        void chatClicked(int position);
    }
}
