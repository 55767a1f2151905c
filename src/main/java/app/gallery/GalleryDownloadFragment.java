/*
 * Downloads one gallery image from Firebase Storage into the app data directory, shows its
 * progress and result in a dialog, and saves the local path as a background or a card background.
 * onCreate reads the url and type arguments and builds both stores. onCreateView binds the views
 * and then starts the download, whose progress, success and failure callbacks all update the same
 * title, message and animation views. Each UI-touching method returns early once the fragment is
 * detached or being removed, because download callbacks can arrive after the dialog has closed.
 */
package app.gallery;

import app.backup.NetworkUtils;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.database.CardPropertiesStore;
import app.database.SettingsDao;
import app.ui.BaseFragment;

import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.StyleIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dallatro.app.App;
import com.dallatro.app.reactive.models.BlankStateModel;
import com.dallatro.app.reactive.models.IdleStateModel;
import com.dallatro.app.reactive.models.SeparatorModel;

import callbacks.ActivityCallbacks;

import events.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class GalleryDownloadFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Path relative to the storage root, read from the arguments in onCreate; startDownload
     * ignores it unless it contains "gallery".
     */
    private String url;
    /**
     * "bg" or "card_bg", compared ignoring case; it selects the file name, the title text, the
     * store written to and the event posted when Done is pressed.
     */
    private String type;
    private TextView titleText;
    private TextView messageText;
    private LottieAnimationView animationView;
    private Button doneButton;
    private ActivityCallbacks listener;
    private CardPropertiesStore imageUploader;
    private SettingsDao cardUploader;

    private void setTitleText(String text) {
        if (!isAdded() || isRemoving()) return;
        titleText.setText(text);
    }

    private void setMessageText(String text) {
        if (!isAdded() || isRemoving()) return;
        messageText.setText(text);
    }

    /**
     * Returns without downloading when offline (after showing the offline text), when detached, or
     * when url is null or lacks "gallery"; the last two cases leave the initial downloading title
     * on screen.
     */
    private void startDownload(String url) {
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            showNoNetwork();
            return;
        }
        if (!isAdded() || isRemoving()) return;
        if (url == null || !url.contains("gallery")) return;
        StorageReference firebaseRef = FirebaseStorage.getInstance()
                .getReference().child(url);
        StorageManager fileManager = StorageManager.getInstance();
        File appDir = fileManager.getAppDataDir();
        String completePath = appDir + "/bg.jpeg";
        File downloadedFile = null;
        String filename = "bg.jpg";
        // Only "card_bg" gets its own file name; "bg" and any other type share "bg.jpg".
        if (!type.equalsIgnoreCase("bg")) {
            if (type.equalsIgnoreCase("card_bg")) {
                filename = "card_bg.jpg";
            }
        }
        // When the directory has to be created and mkdirs fails, downloadedFile stays null and no
        // download starts. On creation a ".nomedia" marker file is added. The target is assigned
        // before createNewFile, so an IOException on the marker still lets the download run.
        if (!appDir.exists()) {
            if (appDir.mkdirs()) {
                try {
                    File myFile = new File(appDir, ".nomedia");
                    downloadedFile = new File(appDir, filename);
                    myFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            downloadedFile = new File(appDir, filename);
        }

        // Any earlier file at appDir/bg.jpeg is removed before fetching.
        File path = new File(completePath);
        if (path.exists()) {
            path.delete();
        }
        if (downloadedFile != null) {
            // A lambda may capture only an effectively final local, hence this copy.
            File finalDownloadedFile = downloadedFile;
            // Progress events rewrite the title, success passes the local file on to be applied
            // and saved, and failure shows the error text.
            firebaseRef.getFile(downloadedFile)
                    .addOnSuccessListener(taskSnapshot -> onFileDownloaded(finalDownloadedFile, taskSnapshot))
                    .addOnFailureListener(this::onDownloadFailed)
                    .addOnProgressListener(this::onDownloadProgress);
        }
    }

    private void onFileDownloaded(File file, FileDownloadTask.TaskSnapshot taskSnapshot) {
        if (!isAdded() || isRemoving()) return;

        // The stored value is the path as built above, appDir plus the chosen file name.
        String filePath = file.toString();
        applyDownloadedImage(filePath);
    }

    private void onDownloadFailed(Exception e) {
        if (!isAdded() || isRemoving()) return;
        showErrorState(true);
    }

    private void onDownloadProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
        if (!isAdded() || isRemoving()) return;
        // For example, 2621440 of 5242880 bytes gives 50.0, shown as "50% done".
        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
        int currentProgress = (int) progress;
        long totalByteCount = taskSnapshot.getTotalByteCount();
        // Integer division truncates, so 5242880 bytes gives 5 while anything under 1048576 bytes
        // gives 0, which drops the size suffix below.
        long totalMbCount = (totalByteCount / 1024) / 1024;
        String message = String.format("%s\n\nDownload is %s%% done ", getString(StringIds.downloading), currentProgress);

        if (totalMbCount > 0) {
            message = message + "(" + totalMbCount + "MB)";
        }

        setTitleText(message);
    }

    public static GalleryDownloadFragment newInstance(String url, String type) {
        GalleryDownloadFragment fragment = new GalleryDownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires listener, set in onAttach, to be non-null; the done animation repeats once after
     * its first play.
     */
    private void showDoneState() {
        if (!isAdded() || isRemoving()) return;
        doneButton.setVisibility(View.VISIBLE);
        animationView.setAnimation("done_anim.json");
        animationView.playAnimation();
        animationView.setRepeatCount(1);
        listener.onBackgroundSelected();
    }

    private void showErrorState(boolean showRetry) {
        if (!isAdded() || isRemoving()) return;
        // The same failure text goes into both title and message.
        String errorMessage = getString(StringIds.download_failed);
        setTitleText(errorMessage);
        setMessageText(errorMessage);
        animationView.pauseAnimation();
    }

    /**
     * Updates the UI first, then persists the path. The title uses the card text only for
     * "card_bg", but saving uses the background store only for "bg", so any other type is saved as
     * a card background.
     */
    private void applyDownloadedImage(String filePath) {
        if (!isAdded() || isRemoving()) return;
        EventBus.getInstance().post(new SeparatorModel());

        String message = getString(StringIds.download_complete);
        String cardMessage = getString(StringIds.card_download_complete);

        String title = message;

        if (type.equalsIgnoreCase("card_bg")) {
            title = cardMessage;
        }
        setTitleText(title);
        setMessageText(getString(StringIds.download_success_message));
        showDoneState();

        if (type.equalsIgnoreCase("bg")) {
            saveBackgroundImage(filePath);
        } else {
            saveCardImage(filePath);
        }
    }

    private void showErrorTitle(String message) {
        if (!isAdded() || isRemoving()) return;
        titleText.setText(message);
    }

    private void showNoNetwork() {
        if (!isAdded() || isRemoving()) return;
        String title = getString(StringIds.no_internet_title);
        String message = getString(StringIds.no_internet_message);
        showErrorTitle(title);
        messageText.setText(message);
        animationView.pauseAnimation();
    }

    /**
     * Both save methods key the record by the "marriage_id" preference.
     */
    private void saveCardImage(String image) {
        if (!isAdded() || isRemoving()) return;
        String marriageId = PrefsHelper.getPref("marriage_id", App.getAppContext());
        imageUploader.updateCardBg(marriageId, image);
    }

    private void saveBackgroundImage(String image) {
        if (!isAdded() || isRemoving()) return;
        String marriageId = PrefsHelper.getPref("marriage_id", App.getAppContext());
        cardUploader.updateBgImage(marriageId, "111", image);
    }

    @Override
    public void onAttach(Context context) {

        // A context that is not an Activity leaves activity null; casting null does not throw, so
        // listener ends up null.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        super.onAttach(context);
        try {
            listener = (ActivityCallbacks) activity;
        } catch (ClassCastException e) {
            // A non-null Activity that does not implement ActivityCallbacks fails attachment here.
            throw new ClassCastException(activity.toString()
                    + " must implement ActivityCallbacks");
        }
    }

    @Override
    public void onClick(View v) {
        // The image holder also routes clicks here but matches neither id, so tapping it does
        // nothing.
        if (v.getId() == IdIds.close_button) {
            dismiss();
        } else if (v.getId() == IdIds.done_button) {
            // The event sent on Done depends on type: BlankStateModel for "bg", IdleStateModel
            // otherwise.
            if (type.equalsIgnoreCase("bg")) {
                EventBus.getInstance().post(new BlankStateModel());
            } else {
                EventBus.getInstance().post(new IdleStateModel());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, StyleIds.dialog_theme);
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        url = getArguments().getString(ARG_URL);
        type = getArguments().getString(ARG_TYPE);
        imageUploader = new CardPropertiesStore(App.getAppContext());
        cardUploader = new SettingsDao(App.getAppContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(MenuIds.dialog_gallery_download, container, false);

        titleText = (TextView)rootView.findViewById(IdIds.download_title);
        messageText = (TextView)rootView.findViewById(IdIds.download_message);
        animationView = (LottieAnimationView)rootView.findViewById(IdIds.download_animation);
        titleText.setText(getString(StringIds.downloading));
        doneButton = (Button)rootView.findViewById(IdIds.done_button);

        View imageHolder = rootView.findViewById(IdIds.image_holder);

        imageHolder.setOnClickListener(this);
        rootView.findViewById(IdIds.close_button).setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // Started only after every view is bound, because the network check and the download
        // callbacks write to these views.
        startDownload(url);
        return rootView;
    }
}
