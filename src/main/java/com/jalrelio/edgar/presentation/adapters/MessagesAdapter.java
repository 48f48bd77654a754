/*
 * Renders a conversation in six row layouts, chosen by message type (photo, video or text) and by
 * whether the current user sent the message. getItemViewType maps each message to one of six
 * view-type constants, and onCreateViewHolder inflates the matching incoming or outgoing layout
 * with one of three holder classes. onBindViewHolder then either sets the text or passes the
 * message text to ImageLoader as an image or video thumbnail URL. Image and video holders report
 * thumbnail taps as positions to the MessageListener they captured when created. The adapter owns
 * its list: updateMessages copies items in, and addMessage puts a new message at index 0.
 */
package com.jalrelio.edgar.presentation.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrelio.edgar.R;
import com.jalrelio.edgar.presentation.model.MessageViewModel;
import com.jalrelio.edgar.presentation.utils.media.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter {

    /**
     * These values act as keys in both getItemViewType and onCreateViewHolder, so they must stay
     * distinct from each other and from 0, which the default view type returns.
     */
    private static final int TEXT_OUTGOING = 10;
    private static final int TEXT_INCOMING = 20;
    private static final int IMAGE_OUTGOING = 30;
    private static final int IMAGE_INCOMING = 40;
    private static final int VIDEO_OUTGOING = 50;
    private static final int VIDEO_INCOMING = 60;

    private List<MessageViewModel> messages = new ArrayList<>();
    private MessageListener messageListener;
    private WeakReference<Context> contextWeakReference;
    /**
     * Loads thumbnails for photo and video rows from the URL kept in each message's text.
     */
    private ImageLoader imageLoader;

    public MessagesAdapter(Context context, ImageLoader imageLoader) {
        contextWeakReference = new WeakReference<>(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        // Incoming and outgoing cases of the same kind differ only in the layout inflated and
        // share one holder class.
        switch (viewType) {
            case TEXT_INCOMING :

                view = inflater.inflate(R.layout.layout_item_incoming_text_message, parent, false);
                viewHolder = new TextMessageHolder(view);

                break;

            case TEXT_OUTGOING :

                view = inflater.inflate(R.layout.layout_item_outgoing_text_message, parent, false);
                viewHolder = new TextMessageHolder(view);

                break;


            case IMAGE_INCOMING :

                view = inflater.inflate(R.layout.layout_incoming_image_message, parent, false);
                // The listener is captured now, so setMessageListener must run before rows of this
                // kind are created.
                viewHolder = new ImageMessageHolder(view, messageListener);

                break;

            case IMAGE_OUTGOING :

                view = inflater.inflate(R.layout.layout_outgoing_image_message, parent, false);
                viewHolder = new ImageMessageHolder(view, messageListener);

                break;

            case VIDEO_INCOMING :

                view = inflater.inflate(R.layout.layout_incoming_video_message, parent, false);
                viewHolder = new VideoMessageHolder(view, messageListener);

                break;

            case VIDEO_OUTGOING :

                view = inflater.inflate(R.layout.layout_outgoing_video_message, parent, false);
                viewHolder = new VideoMessageHolder(view, messageListener);

                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MessageViewModel message = messages.get(position);

        // Binding branches on the holder class rather than the view type, so each pair of incoming
        // and outgoing layouts is bound the same way.
        if (holder instanceof TextMessageHolder) {
            TextMessageHolder textMessageHolder = (TextMessageHolder)holder;
            textMessageHolder.textMessageTextView.setText(message.getText());
        } else if (holder instanceof ImageMessageHolder) {
            ImageMessageHolder imageMessageHolder = (ImageMessageHolder)holder;
            // For photo and video messages the text field holds the media URL, and it is cropped
            // to fill the thumbnail view.
            imageLoader.loadUrlCenterCropped(imageMessageHolder.thumbnailImageView, message.getText());

        } else if (holder instanceof VideoMessageHolder) {
            VideoMessageHolder videoMessageHolder = (VideoMessageHolder)holder;
            imageLoader.loadThumbnailUrlCenterCropped(videoMessageHolder.thumbnailImageView, message.getText());
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a PHOTO message with isSelf true maps to IMAGE_OUTGOING (30), and with
        // isSelf false maps to IMAGE_INCOMING (40).
        MessageViewModel message = messages.get(position);

        switch (message.getType()) {

            case PHOTO :

                return message.isSelf() ? IMAGE_OUTGOING : IMAGE_INCOMING;

            case VIDEO :

                return message.isSelf() ? VIDEO_OUTGOING : VIDEO_INCOMING;

            case TEXT :

                return message.isSelf() ? TEXT_OUTGOING : TEXT_INCOMING;

            default:

                // RecyclerView.Adapter returns 0 here by default.
                return super.getItemViewType(position);

        }
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not
     * affect what is shown until the next update.
     */
    public void updateMessages(List<MessageViewModel> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 with notifyItemInserted(0) animates only the new row, and every
     * existing row's position grows by one.
     */
    public void addMessage(MessageViewModel messageViewModel) {
        this.messages.add(0, messageViewModel);
        this.notifyItemInserted(0);
    }

    private static class TextMessageHolder extends RecyclerView.ViewHolder {

        private TextView textMessageTextView;

        public TextMessageHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            textMessageTextView = (TextView)itemView.findViewById(R.id.message_textview);
        }
    }

    /**
     * Only the thumbnail is clickable, not the whole row.
     */
    private static class ImageMessageHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        private ImageView thumbnailImageView;
        private MessageListener messageListener;

        public ImageMessageHolder(View itemView,  MessageListener messageListener) {
            super(itemView);
            initViews();
            this.messageListener = messageListener;
        }

        @Override
        public void onClick(View v) {
            if(messageListener != null) {
                // Reports the layout position at tap time, which already reflects any rows
                // inserted at the top.
                messageListener.onMessageClicked(getLayoutPosition());
            }
        }

        private void initViews() {
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageview);
            thumbnailImageView.setOnClickListener(this);
        }
    }

    /**
     * Handles video rows the same way the image holder handles photos, with the tap taken on the
     * video thumbnail.
     */
    private static class VideoMessageHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImageView thumbnailImageView;
        private MessageListener messageListener;

        public VideoMessageHolder(View itemView, MessageListener messageListener) {
            super(itemView);
            initViews();
            this.messageListener = messageListener;

        }

        @Override
        public void onClick(View v) {
            if (messageListener != null) {
                messageListener.onMessageClicked(getLayoutPosition());
            }
        }

        private void initViews() {
            thumbnailImageView = itemView.findViewById(R.id.thumbnail_imageview);
            thumbnailImageView.setOnClickListener(this);
        }
    }

    /**
     * Reaches only holders created after this call, since each holder keeps its own copy of the
     * reference.
     */
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public interface  MessageListener {
        void onMessageClicked(int position);
    }
}
