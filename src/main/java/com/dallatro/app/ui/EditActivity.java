/*
 * Hosts a two-page ViewPager2 setup flow and relays between its pages and other screens over the
 * shared EventBus. Each page change is posted as a SelectedPageModel, and bus events handled on
 * the main thread move the pager, launch an image picker, open the gallery, ask for notification
 * permission or go on to the countdown. A picked image is copied into the storage temp folder as
 * tmp.jpg before the result is handed to BaseActivity, so the file is in place by the time the
 * result goes out; a failed copy is handed on as cancelled.
 */
package com.dallatro.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.backup.StorageManager;
import app.editor.EditFragment;
import app.editor.WeddingSetupFragment;
import app.ui.BaseActivity;

import com.dallatro.app.R;
import com.dallatro.app.reactive.models.DemoFlagModel;
import com.dallatro.app.reactive.models.FlagModel;
import com.dallatro.app.reactive.models.PageNumberModel;
import com.dallatro.app.reactive.models.SelectedPageModel;
import com.dallatro.app.reactive.models.SuccessStatusModel;
import com.dallatro.app.reactive.models.TargetPageModel;
import com.dallatro.app.ui.countdown.CountDownActivity;

import events.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wedding setup: page 0 is WeddingSetupFragment (names, date, time), page 1 is EditFragment
 * (reminder, background, music). The pages talk to this host through the bus.
 */
public class EditActivity extends BaseActivity {

    /**
     * Ties the picker launch in onEvent to the copy step in onActivityResult; both compare against
     * this one value.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 9271;

    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        pager = findViewById(R.id.edit_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 0 gets the setup form and any other position (only 1 here) the edit
                // page; a new fragment is built on each call, as FragmentStateAdapter expects.
                return position == 0 ? new WeddingSetupFragment() : new EditFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Tells the pages which one is now showing, e.g. SelectedPageModel(1) after a
                // swipe to the edit page.
                EventBus.getInstance().post(new SelectedPageModel(position));
            }
        });
        // observeOn moves handling to the main thread, which the handlers need because they move
        // the pager and start activities.
        subscriptions.add(EventBus.getInstance().events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent));
    }

    private void onEvent(Object event) {
        // Drops events that arrive once BaseActivity's isAlive reports false, so no UI is touched
        // on a closing screen.
        if (!isAlive()) return;
        if (event instanceof PageNumberModel) {
            // ViewPager2 clamps the number to 0..1, so an out-of-range page lands on the nearest
            // one.
            pager.setCurrentItem(((PageNumberModel) event).getPageNumber());
        } else if (event instanceof FlagModel) {
            // EditFragment reads the picked image from the temp folder on result 9271.
            Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
            picker.setType("image/*");
            launchIntentForResult(picker, REQUEST_CODE_SELECT_IMAGE);
        } else if (event instanceof TargetPageModel
                && "EditActivity".equals(((TargetPageModel) event).getTargetPage())) {
            // Only a TargetPageModel naming this screen opens the gallery; nav_next tells the
            // gallery to come back here, and tab 0 is its first tab.
            Intent gallery = new Intent(this, AppGalleryActivity.class);
            gallery.putExtra("nav_next", "EditActivity");
            gallery.putExtra("tab_to_open", 0);
            startIntentAndFinish(gallery, true, "EditActivity");
        } else if (event instanceof SuccessStatusModel) {
            requestNotificationPermission(true);
        } else if (event instanceof DemoFlagModel) {
            startIntentAndFinish(new Intent(this, CountDownActivity.class), false, "EditActivity");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a content Uri is copied; cancels, empty results and
        // other request codes go straight to the base call unchanged.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // Each pick overwrites the same tmp.jpg, so only the latest image is kept.
            File temp = new File(StorageManager.getInstance().getTempDir(), "tmp.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks; the loop ends when read returns -1 at end of stream.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is removed and the base class gets RESULT_CANCELED, so no
                // half-written image is read; the return keeps the result from being passed on a
                // second time.
                temp.delete();
                super.onActivityResult(requestCode, Activity.RESULT_CANCELED, data);
                return;
            }
        }
        // BaseActivity posts the result on the bus.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
