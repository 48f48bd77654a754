/*
 * Runs one chat channel screen: it reads the channel id from the launching intent, hands it to the
 * embedded messages fragment, watches the channel's messages, and sends text, images or videos as
 * new messages. Text goes to sendMessage. That method fetches the session user, builds a domain
 * message with the user's role, saves it, and appends the saved message to the fragment. Media
 * passes through a permission check, a gallery pick, a preview, an anonymous Firebase sign-in and
 * a Storage upload. A video also uploads a JPEG thumbnail before its message is sent. The help
 * banner hides once the channel has a message or one is sent.
 */
package com.jalrelio.edgar.presentation.activities;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.jalrelio.edgar.R;
import com.jalrelio.edgar.domain.model.Message;
import com.jalrelio.edgar.domain.model.User;
import com.jalrelio.edgar.domain.usecases.GetChannelMessagesUseCase;
import com.jalrelio.edgar.domain.usecases.GetUserInSessionUseCase;
import com.jalrelio.edgar.domain.usecases.SaveMessageUseCase;
import com.jalrelio.edgar.platform.injection.Injection;
import com.jalrelio.edgar.platform.utils.Mapper;
import com.jalrelio.edgar.presentation.fragments.MessagesFragment;
import com.jalrelio.edgar.presentation.model.MessageViewModel;
import com.jalrelio.edgar.presentation.model.UserViewModel;
import com.jalrelio.edgar.presentation.model.mappers.MessageViewModelMapper;
import com.jalrelio.edgar.presentation.model.mappers.UserViewModelMapper;
import com.jalrelio.edgar.presentation.utils.DefaultSubscriber;
import com.jalrelio.edgar.presentation.utils.DialogHelper;
import com.jalrelio.edgar.presentation.utils.media.MediaHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation is for the permissions library; pickMedia is reached only through
 * ChatActivityPermissionsDispatcher, which checks storage permission first.
 */
@RuntimePermissions
public class ChatActivity extends AuthenticatedActivity {

    /**
     * Intent extra key under which the channel id is passed to this screen; getChannelId reads it.
     */
    public static String sParamChannelId = "channelId";

    /**
     * Stays null when the intent lacks the extra, and is then passed on as null to the fragment
     * and the messages use case.
     */
    private String channelId;
    private EditText inputEditText;
    private ImageView cameraImageView;
    private ImageView recordImageview;
    private View sendView;
    private SaveMessageUseCase saveMessageUseCase;
    private GetUserInSessionUseCase getUserInSessionUseCase;
    private GetChannelMessagesUseCase getChannelMessagesUseCase;
    /**
     * Request code shared by the image picker and the video picker, so onActivityResult treats
     * both picks alike.
     */
    private static final int IMAGES_AND_VIDEO_RESULT = 10;
    /**
     * Root bucket reference; every upload is stored under "media/<user id>/" inside it.
     */
    private static final String MEDIA_STORAGE = "gs://media-bucket.example";
    /**
     * The media picked most recently; it is kept so the send button can upload it after the
     * preview is shown.
     */
    private Uri uri;
    private ImageView mediaCrop;
    /**
     * Preview container; its visibility decides whether the send button uploads media or sends
     * text.
     */
    private View imageLayout;
    /**
     * Same view as inputEditText, looked up a second time; used to darken and lock the input while
     * a preview is open.
     */
    private View inputText;
    private Button exitButton;
    /**
     * Set by the icon click just before the permission check: true makes pickMedia open the image
     * picker, false the video picker.
     */
    private boolean isRequestedCamera;

    private RelativeLayout helpRelativeLayout;
    private TextView helpTextView;
    private Button helpCloseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // initViews runs first because initHelpText and the listeners use the views it finds;
        // getChannelId runs before getListMessages so the use case gets the channel id.
        initViews();
        getChannelId();
        initHelpText();

        setViewListeners();
        setUserNameInToolbar();
        getListMessages();
    }

    private void initHelpText() {
        // Bolds characters 0 to 19 and 56 to 93 of the help string from the layout; the string
        // must be at least 93 characters long or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder builder = new SpannableStringBuilder(helpTextView.getText().toString());
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,19,Spanned.SPAN_INCLUSIVE_INCLUSIVE );
        builder.setSpan(new StyleSpan(Typeface.BOLD), 56 ,93,Spanned.SPAN_INCLUSIVE_INCLUSIVE );
        helpTextView.setText(builder);
    }

    public void getChannelId(){
        Intent intent = getIntent();

        if (intent.hasExtra(sParamChannelId)) {
            channelId = intent.getStringExtra(sParamChannelId);
        }

        // The layout must hold the messages fragment; the fragment receives the channel id even
        // when it is null.
        MessagesFragment messagesFragment = findMessagesFragment();

        messagesFragment.setChannelId(channelId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears every notification this app has posted, not only this channel's, each time the
        // screen comes to the front.
        dismissNotifications();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each field holds the most recently created use case, so that one is unsubscribed; a null
        // field means the action never ran.
        if (saveMessageUseCase != null) {
            saveMessageUseCase.unsubscribe();
        }

        if (getUserInSessionUseCase != null) {
            getUserInSessionUseCase.unsubscribe();
        }

        if (getChannelMessagesUseCase != null) {
            getChannelMessagesUseCase.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; a cancelled pick leaves the previous uri and any open
        // preview as they were.
        switch (requestCode) {
            case IMAGES_AND_VIDEO_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                    showPreviewMedia(uri);
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the answer to the dispatcher, which runs pickMedia when the storage permission
        // was granted.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initViews() {
        inputEditText = (EditText) findViewById(R.id.input_edittext);
        cameraImageView = (ImageView) findViewById(R.id.camera_imageview);
        sendView = findViewById(R.id.send_button);
        exitButton = (Button) findViewById(R.id.exit_button);
        mediaCrop = (ImageView) findViewById(R.id.iv_media);
        imageLayout = findViewById(R.id.rl_media_added);
        inputText = findViewById(R.id.input_edittext);
        recordImageview = (ImageView) findViewById(R.id.record_imageview);

        helpCloseButton = (Button) findViewById(R.id.help_close_button);
        helpRelativeLayout = (RelativeLayout) findViewById(R.id.help_relative_layout);
        helpTextView = (TextView) findViewById(R.id.help_text_view);

    }

    private void setViewListeners() {
        cameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRequestedCamera = true;
                ChatActivityPermissionsDispatcher.pickMediaWithCheck(ChatActivity.this);
            }
        });

        recordImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRequestedCamera = false;
                ChatActivityPermissionsDispatcher.pickMediaWithCheck(ChatActivity.this);
            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = inputEditText.getText();

                // A visible preview means media is pending, so the text is cleared and the upload
                // starts; otherwise non-empty text is sent as a TEXT message, and an empty field
                // with no preview does nothing.
                if (imageLayout.getVisibility() == View.VISIBLE) {
                    inputEditText.setText("");
                    showLoading();
                    authorizationStorage();
                } else if (!TextUtils.isEmpty(text)) {
                    sendMessage(text.toString(), Message.Type.TEXT);
                    inputEditText.setText("");
                }
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the field has text; showCropImage and hideCropImage
                // set it directly around a preview.
                sendView.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the preview without uploading and puts the send button back in text mode.
                hideCropImage();
            }
        });

        helpCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeHelpMessage();
            }
        });
    }

    private void closeHelpMessage() {
        helpRelativeLayout.setVisibility(View.GONE);
    }

    private void sendMessage(final String message, final Message.Type type) {
        // Each send creates a new use case and replaces the field. The session user is looked up
        // so the message can carry that user's role, and the overload below builds and saves it.
        getUserInSessionUseCase = Injection.userInSessionUseCase();
        getUserInSessionUseCase.execute().subscribe(new DefaultSubscriber<User>(this) {
            @Override
            public void onNext(User user) {
                Mapper<User, UserViewModel> mapper = new UserViewModelMapper();
                sendMessage(mapper.from(user), message, type);
                closeHelpMessage();
            }
        });
    }

    private void getListMessages() {
        // Subscribes to the channel's messages only to hide the help banner once at least one
        // message exists; the list is not otherwise used here.
        getChannelMessagesUseCase = Injection.channelMessagesUseCase();
        getChannelMessagesUseCase.setChannelId(channelId);
        getChannelMessagesUseCase.execute().subscribe(new DefaultSubscriber<List<Message>>(this) {
            @Override
            public void onNext(List<Message> messages) {
                if(messages.size() > 0) {
                    closeHelpMessage();
                }
            }
        });
    }

    private void sendMessage(UserViewModel user, final String message, final Message.Type type) {
        // Built from the channel id, the content (text, or upload URLs), the type and the sender's
        // role.
        Message domainMessage = Message.createMessage(channelId, message, type, user.getRole());
        runMessageUseCase(domainMessage);
        closeHelpMessage();
    }

    private void runMessageUseCase(Message domainMessage) {
        saveMessageUseCase = Injection.saveMessageUseCase();
        saveMessageUseCase.setMessage(domainMessage);
        // On save, the result is mapped to a view model and appended to the fragment, which is
        // given the channel id again first.
        saveMessageUseCase.execute().subscribe(new DefaultSubscriber<Message>(this) {
            @Override
            public void onNext(Message savedMessage) {
                if(savedMessage != null){
                    closeHelpMessage();
                }
                Mapper<Message, MessageViewModel> messageViewModelMapper = new MessageViewModelMapper();
                MessagesFragment messagesFragment = findMessagesFragment();
                messagesFragment.setChannelId(channelId);
                // The mapper runs even when savedMessage is null. Only the help-closing step is
                // skipped for null.
                messagesFragment.addMessage(messageViewModelMapper.from(savedMessage));
            }
        });
    }

    private MessagesFragment findMessagesFragment() {
        // Looks up the fragment declared in activity_chat by its id; callers use the result
        // without a null check.
        return (MessagesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.messages_fragment);
    }

    private void showPreviewMedia(Uri uri) {
        // The path only decides whether a preview is possible, and the preview itself loads from
        // the uri. With no path, or a file that is neither image nor video, nothing is shown and
        // send stays in text mode.
        String realMediaPath = MediaHelper.searchMediaRealPath(this, uri);

        if (realMediaPath != null) {
            Log.d(TAG, "sendMedia: uri value -->" + realMediaPath);
            if (MediaHelper.isImageFile(uri)) {
                showPreviewImage(uri);
            } else if (MediaHelper.isVideoFile(uri)) {
                showPreviewVideo(uri);
            }
        } else {
            Log.d(TAG, "sendMedia: realMediaPath is null, likely to be related with the Android version");
        }
    }

    private void showPreviewVideo(Uri videoPath) {
        // The frame may be null, and then the preview opens with no image.
        Bitmap screenshotCapture = getVideoFrame(videoPath);
        showCropImage();
        mediaCrop.setImageBitmap(screenshotCapture);
    }

    private Bitmap getVideoFrame(Uri uri) {
        // Returns null when the source can't be read or no frame is found; release runs in every
        // case to free the retriever's native resources.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            String realMediaPath = MediaHelper.searchMediaRealPath(this, uri);
            retriever.setDataSource(realMediaPath);
            // With no time given, the retriever picks a representative frame on its own.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // release() declares IOException on newer SDKs.
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    private void showPreviewImage(Uri imagePath) {
        showCropImage();
        mediaCrop.setImageURI(imagePath);
    }

    private void hideCropImage() {
        imageLayout.setVisibility(View.GONE);
        // Reverses showCropImage: the input is usable again and send waits for typed text.
        inputText.setBackgroundColor(getResources().getColor(android.R.color.white));
        inputText.setEnabled(true);
        sendView.setEnabled(false);
    }

    private void showCropImage() {
        // While media is pending the input is locked and darkened, and send is enabled even with
        // an empty field.
        imageLayout.setVisibility(View.VISIBLE);
        inputText.setBackgroundColor(getResources().getColor(R.color.dark_brown));
        inputText.setEnabled(false);
        sendView.setEnabled(true);
    }

    private void authorizationStorage() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // Anonymous sign-in gives Storage an authenticated Firebase session before uploading. If
        // it fails, the error is shown and the loading indicator hidden.
        firebaseAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // The upload goes ahead only with a signed-in Firebase user; a success without
                    // a user leads to the same error as a failure.
                    FirebaseUser user = task.getResult().getUser();

                    if (user != null) {
                        // Uploads the field uri, which holds the media picked most recently.
                        uploadFirebaseMedia(uri);
                        return;
                    }
                }
                showError(getString(R.string.error_uploading_image));
            }
        });
    }

    public void uploadFirebaseMedia(final Uri uri) {
        // mUser comes from the base activity; without it the loading indicator is hidden and
        // nothing is uploaded, while the preview stays open.
        if (mUser == null) {
            hideLoading();
        } else {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReferenceFromUrl(MEDIA_STORAGE);
            // The path is media/<user id>/<last uri segment>. For example, a uri ending in
            // /images/42 is stored as media/<id>/42, so uploading the same item again writes to
            // the same object.
            StorageReference mediaRef = storageRef.child("media/" + mUser.getId() + "/" + uri.getLastPathSegment());
            UploadTask uploadTask = mediaRef.putFile(uri);

            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Like the thumbnail failure path, the error hides loading and the preview.
                    showError(getString(R.string.error_uploading_image));
                    hideCropImage();
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Uri downloadUrl = taskSnapshot.getDownloadUrl();
                    String firebaseUrl = downloadUrl.toString();

                    // An image becomes a message at once, with its download URL as content; a
                    // video needs a thumbnail upload first.
                    if (MediaHelper.isImageFile(uri)) {
                        hideCropImage();
                        sendMessage(firebaseUrl, Message.Type.IMAGE);
                    } else {
                        uploadVideoThumbnail(uri, firebaseUrl);
                    }
                }
            });
        }
    }

    private void uploadVideoThumbnail(Uri localVideoUri, final String firebaseVideoUrl) {
        // Reads the frame again from the local file, not from the uploaded copy.
        Bitmap bitmap = getVideoFrame(localVideoUri);
        // Without a frame there is no thumbnail, so the send fails like a failed upload.
        if (bitmap == null) {
            showError(getString(R.string.error_uploading_image));
            hideCropImage();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReferenceFromUrl(MEDIA_STORAGE);
        // The name comes from the field uri's last segment plus "_thumb", beside the video: a
        // video stored as media/<id>/42 gets media/<id>/42_thumb.
        StorageReference mediaRef = storageRef.child("media/" + mUser.getId() + "/" + uri.getLastPathSegment() + "_thumb");
        UploadTask uploadTask = mediaRef.putBytes(data);

        uploadTask
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        hideLoading();
                        showError(getString(R.string.error_uploading_image));
                        hideCropImage();
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        String thumbnailUrl = downloadUrl.toString();
                        // The VIDEO message holds the video URL first and the thumbnail URL
                        // second, joined by a newline.
                        String message = firebaseVideoUrl + "\n" + thumbnailUrl;
                        sendMessage(message, Message.Type.VIDEO);
                        hideCropImage();
                    }
                });
    }

    private void dismissNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void pickMedia() {
        // Both branches use the same request code, so their results are handled alike; if no
        // installed app can handle the intent, the click does nothing.
        if (isRequestedCamera) {
            Intent galleryIntent = MediaHelper.createImagesFromGalleryIntent();
            if (MediaHelper.canHandleIntent(this, galleryIntent)) {
                startActivityForResult(galleryIntent, IMAGES_AND_VIDEO_RESULT);
            }
        } else {
            Intent galleryIntent = MediaHelper.createVideosFromGalleryIntent();
            if (MediaHelper.canHandleIntent(this, galleryIntent)) {
                startActivityForResult(galleryIntent, IMAGES_AND_VIDEO_RESULT);
            }
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWritingExternalStorage(final PermissionRequest request) {
        // Shown when the system says a rationale is due: the positive choice asks for the
        // permission again through the request, and the negative one cancels it, which does
        // nothing.
        DialogHelper.createRationaleDialog(this, getString(R.string.label_rationale_storage),
                new DialogHelper.ChoiceListener() {
                    @Override
                    public void positive(DialogInterface dialog, int which) {
                        request.proceed();
                    }

                    @Override
                    public void negative(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).show();
    }
}
