package com.dallatro.app.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dallatro.app.R;
import com.dallatro.app.models.WeddingTemplate;
import com.dallatro.app.reactive.models.EditableGalleryModel;
import com.dallatro.app.reactive.models.GalleryHolderModel;
import com.dallatro.app.reactive.models.GalleryItemModel;
import com.dallatro.app.reactive.models.IdleStateModel;
import com.dallatro.app.reactive.models.PageModel;
import com.dallatro.app.reactive.models.ResetSignalModel;
import com.dallatro.app.reactive.models.TokenModel;

import app.editor.export.ExportListener;
import app.gallery.GalleryPagerAdapter;
import app.ui.BaseActivity;

import events.EventBus;

/**
 * The in-app gallery: tabs of backgrounds and card templates (GalleryPagerAdapter, by the screen
 * named in "nav_next"), opened on the tab "tab_to_open". A tapped item opens the full-screen
 * preview, which gets the same "nav_next" to know where to go once the item is set.
 */
public class AppGalleryActivity extends BaseActivity implements ExportListener {

    private String nextScreen;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_gallery);
        setTitle(R.string.gallery_title);
        nextScreen = getIntent().getStringExtra("nav_next");
        if (nextScreen == null) {
            nextScreen = "";
        }
        progress = findViewById(R.id.gallery_progress);
        ViewPager pager = findViewById(R.id.gallery_pager);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, getSupportFragmentManager(), nextScreen);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.gallery_tabs)).setupWithViewPager(pager);
        // A screen with a single tab (the card's templates) opens on it whatever tab it asked for.
        int tab = getIntent().getIntExtra("tab_to_open", 0);
        pager.setCurrentItem(Math.max(0, Math.min(tab, adapter.getCount() - 1)));
        subscriptions.add(EventBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("App Gallery Screen");
    }

    private void onEvent(Object event) {
        if (!isAlive()) {
            return;
        }
        if (event instanceof GalleryItemModel) {
            openPreview(((GalleryItemModel) event).getGalleryImage());
        } else if (event instanceof GalleryHolderModel) {
            openPreview(((GalleryHolderModel) event).getGalleryImage());
        } else if (event instanceof EditableGalleryModel) {
            openPreview(((EditableGalleryModel) event).getGalleryImage());
        } else if (event instanceof TokenModel) {
            progress.setVisibility(View.VISIBLE);
        } else if (event instanceof ResetSignalModel) {
            progress.setVisibility(View.GONE);
        } else if (event instanceof PageModel || event instanceof IdleStateModel) {
            // An item was set from the preview, which goes on to the screen nav_next names.
            finish();
        }
    }

    private void openPreview(WeddingTemplate item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, ViewBGInFullScreenActivity.class);
        intent.putExtra("ARG_GALLERY_BG_URL", item.getImgUrl());
        intent.putExtra("ARG_GALLERY_BG_TYPE", item.getType());
        intent.putExtra("ARG_GALLERY_BG_PAID", Boolean.TRUE.equals(item.getPaid()));
        intent.putExtra("ARG_GALLERY_BG_NAME", item.getName());
        intent.putExtra("nav_next", nextScreen);
        intent.putExtra("galleryImage", item);
        startIntentAndFinish(intent, true, "Gallery");
    }
}
