/*
 * Shows the gallery templates of one section type as a two-column grid, filled live from the
 * "inapp_gallery" node of Firebase Realtime Database ordered by "position". refreshState chooses
 * between an offline panel with a retry button and attaching the database listener; it runs on
 * view creation, on retry clicks and whenever a MutableStatusModel arrives on the app EventBus.
 * The listener rebuilds the list that the adapter shares, and adapter clicks are turned into model
 * objects posted on the EventBus, with some also logged through the hosting activity's
 * ExportListener. The listener is detached before each reattach and on destroy.
 */
package app.gallery;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.backup.AppActions;
import app.backup.NetworkUtils;
import app.ui.SimpleFragment;

import adapters.GalleryAdapter;

import app.editor.export.ExportListener;
import listeners.GalleryAdapterListener;

import events.EventBus;

import app.res.IdIds;
import app.res.MenuIds;


import com.dallatro.app.App;
import com.dallatro.app.models.WeddingTemplate;
import com.dallatro.app.reactive.models.EditableGalleryModel;
import com.dallatro.app.reactive.models.GalleryHolderModel;
import com.dallatro.app.reactive.models.GalleryItemModel;
import com.dallatro.app.reactive.models.MutableStatusModel;
import com.dallatro.app.reactive.models.ResetSignalModel;
import com.dallatro.app.reactive.models.TokenModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class GalleryListFragment extends SimpleFragment implements GalleryAdapterListener, View.OnClickListener {
    private DatabaseReference database;
    private ValueEventListener galleryListener;
    private DatabaseReference galleryRef;
    private MaterialButton retryButton;
    private MaterialTextView messageText;
    private MaterialTextView titleText;
    private ExportListener exportListener;
    /**
     * Defaults to "bg" and is replaced from the arguments; it filters the items and is passed to
     * the adapter and click models.
     */
    private String sectionType = "bg";
    private int sectionNumber = 0;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it here followed
     * by notifyDataSetChanged is how the grid updates.
     */
    private ArrayList<WeddingTemplate> galleryItems;
    private GalleryAdapter adapter;
    private void hideActions() {
        if (!isAdded() || isRemoving()) return;
        retryButton.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
    }

    /**
     * Offline shows the retry panel and posts ResetSignalModel; online hides it, posts TokenModel
     * and (re)attaches the listener.
     */
    private void refreshState() {
        if (!isAdded() || isRemoving()) return;
        if (!NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            showActions();
            EventBus.getInstance()
                    .post(new ResetSignalModel());
        } else {
            hideActions();
            EventBus.getInstance().post(new TokenModel());
            attachGalleryListener();
        }
    }

    /**
     * Events arrive on the main thread; anything other than MutableStatusModel is ignored.
     */
    private void onRefreshEvent(Object o) {
        if (o instanceof MutableStatusModel) {
            refreshState();
        }
    }

    /**
     * The section number and type travel as arguments and are read back in onCreate.
     */
    public static GalleryListFragment newInstance(int sectionNumber, String sectionType) {
        GalleryListFragment fragment = new GalleryListFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        args.putString("section_type", sectionType);
        fragment.setArguments(args);
        return fragment;
    }

    private void attachGalleryListener() {
        // Remove a listener still attached from an earlier call
        detachGalleryListener();
        galleryRef = database.child("inapp_gallery");

        galleryListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A full rebuild on every change, so removed database entries disappear too.
                galleryItems.clear();

                for (DataSnapshot list : snapshot.getChildren()) {
                    WeddingTemplate galleryImage = list.getValue(WeddingTemplate.class);
                    if (galleryImage == null) continue;
                    // Items with id below 77, and ids 77 and 78, always pass; ids from 79 up pass
                    // only with template id 1. For example, id 80 with template id 2 is skipped,
                    // id 80 with template id 1 is kept.
                    if (galleryImage.getId() >= 77
                            && (galleryImage.getTemplateId() != 1)
                            && (galleryImage.getId() != 77)
                            && (galleryImage.getId() != 78))
                        continue;
                    // Only entries whose type matches this tab's sectionType, ignoring case, are
                    // shown.
                    if (galleryImage.getType().equalsIgnoreCase(sectionType)) {
                        galleryItems.add(galleryImage);
                    }
                }
                // The premium flag is read again on each update, so a purchase made while this
                // screen is open shows on the next data change.
                adapter.setPremium(AppActions.getInstance().isPremiumPurchased(App.getAppContext()));
                adapter.notifyDataSetChanged();
                // ResetSignalModel is posted after both a successful load and a cancellation.
                EventBus.getInstance().post(new ResetSignalModel());
            }

            @Override
            public void onCancelled(DatabaseError error) {
                EventBus.getInstance().post(new ResetSignalModel());
            }
        };
        // A ValueEventListener stays attached and fires again on each change under the node until
        // removed.
        galleryRef.orderByChild("position").addValueEventListener(galleryListener);
    }

    /**
     * The subscription is added to subscriptions, and handling is moved to the main thread so
     * refreshState can touch views.
     */
    private void subscribeToEvents() {
        subscriptions.add(EventBus.getInstance().getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshEvent));
    }

    private void showActions() {
        if (!isAdded() || isRemoving()) return;
        retryButton.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before the first attach, when galleryRef is still null.
     */
    public void detachGalleryListener() {
        if (galleryRef != null) {
            galleryRef.removeEventListener(galleryListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        // As in the download dialog, a non-Activity context leaves exportListener null; the click
        // handlers check for that before logging.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        super.onAttach(context);
        try {
            exportListener = (ExportListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ExportListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (!isAdded() || isRemoving()) return;
        // Retry clicks rerun the network check and reattach the listener when online.
        refreshState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryViewModel pageViewModel =
                new androidx.lifecycle.ViewModelProvider(this)
                        .get(GalleryViewModel.class);
        // Stays 1 only when there are no arguments; otherwise the argument's value replaces it.
        sectionNumber = 1;
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt("section_number");
            sectionType = getArguments().getString("section_type");
        }
        pageViewModel.setSection(sectionNumber);
        // Only the root reference is kept here; the "inapp_gallery" child is taken on each attach.
        database = FirebaseDatabase.getInstance().getReference();
        // Subscribing in onCreate means MutableStatusModel events can reach refreshState before
        // the view exists; its isAdded guard is its only check.
        subscribeToEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(MenuIds.fragment_gallery, container, false);

        RecyclerView galleryList = (RecyclerView)rootView.findViewById(IdIds.gallery_list);
        galleryList.setHasFixedSize(true);

        GridLayoutManager mLayoutManager
                = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        galleryList.setLayoutManager(mLayoutManager);
        galleryList.setItemAnimator(new DefaultItemAnimator());
        // The list and adapter must exist before refreshState, which attaches the listener that
        // fills them.
        galleryItems = new ArrayList<>();
        adapter = new GalleryAdapter(
                galleryItems,
                getContext(), this, sectionType, AppActions.getInstance().isPremiumPurchased(App.getAppContext()));
        galleryList.setAdapter(adapter);

        retryButton = (MaterialButton)rootView.findViewById(IdIds.retry_button);
        messageText = (MaterialTextView)rootView.findViewById(IdIds.offline_message);
        titleText = (MaterialTextView)rootView.findViewById(IdIds.offline_title);

        retryButton.setOnClickListener(this);
        refreshState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachGalleryListener();
        EventBus.getInstance().post(new ResetSignalModel());
    }

    @Override
    public void onSetClicked(Integer position) {
        // position indexes the shared list as last rebuilt by the database listener.
        WeddingTemplate galleryImage = galleryItems.get(position);
        GalleryHolderModel model = new GalleryHolderModel();
        model.setGalleryImage(galleryImage);
        EventBus.getInstance().post(model);
        if (exportListener != null) {
            // For example, type "bg" and id 12 give "gal_set_bg_12", used as both the first two
            // arguments.
            String eventName = "gal_set_"
                    + galleryImage.getType()
                    + "_"
                    + galleryImage.getId();
            exportListener.logEvent(
                    eventName,
                    eventName,
                    "gallery_thumb_set_click");
        }
    }

    @Override
    public void onItemClicked(Integer position) {
        WeddingTemplate galleryImage = galleryItems.get(position);
        GalleryItemModel model = new GalleryItemModel();
        model.setItemType(sectionType);
        // Posted with the paid status always false and this tab's sectionType as the item type.
        model.setPaidStatus(false);
        model.setPosition(position);
        model.setGalleryImage(galleryImage);
        EventBus.getInstance().post(model);
    }

    @Override
    public void onThumbClicked(Integer position) {
        WeddingTemplate galleryImage = galleryItems.get(position);
        EditableGalleryModel model = new EditableGalleryModel();
        model.setGalleryImage(galleryImage);
        EventBus.getInstance().post(model);
        if (exportListener != null) {
            // Labelled with the template name rather than its id.
            exportListener.logEvent(
                    "gallery_thumb_clicked",
                    "gallery_thumb_" + galleryImage.getName(),
                    "gallery_thumb_click");
        }
    }
}
