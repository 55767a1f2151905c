/*
 * Lets the user style the wedding invitation card's six text lines and share the card as an image.
 * onCreate resolves a template id, inflates one layout stub and starts LoadCardTask, which builds
 * a CardData off the main thread and then calls bindCardData to find the views and apply default,
 * stored and template styles. Each line keeps its size, color and font name in view tags. The
 * pickers in the edit panel update those tags, and saveCard reads them back. Events from the
 * EventBus change line text, reload the background, or switch templates by recreating the
 * activity. Sharing saves first, hides the controls, captures the card container to a file and
 * opens a chooser.
 */
package com.dallatro.app.ui.card;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import data.CardData;

import app.editor.TextEditFragment;

import app.backup.AppActions;
import app.backup.BalloonFactory;
import app.backup.FontRenderer;
import app.backup.PrefsHelper;
import app.backup.StorageManager;
import app.backup.TextStyles;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dallatro.app.R;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import app.database.CardPropertiesStore;
import app.database.MarriageDao;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonDismissListener;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import com.dallatro.app.customview.SlantingTextView;
import com.dallatro.app.models.CardLayout;
import com.dallatro.app.models.WeddingDetails;
import com.dallatro.app.models.WeddingTemplate;
import com.dallatro.app.reactive.models.BoxedStatusModel;
import com.dallatro.app.reactive.models.GalleryImageModel;
import com.dallatro.app.reactive.models.TextEvent;
import com.dallatro.app.ui.AppGalleryActivity;

import app.ui.BaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lucasr.twowayview.TwoWayView;

import events.EventBus;
import adapters.ColorAdapter;
import adapters.FontAdapter;

/**
 * The activity is its own listener: onClick handles the share and gallery buttons and the edit
 * icons, onTouch handles the text lines, the background image and the close button, and
 * onCheckedChanged stores a preference.
 */
public class InvitationCardActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
    private boolean stylesLoaded = false;
    /**
     * Set by selectTextView and by loadStyleSettings when template styles exist. While true and
     * the edit panel is hidden, back shows the discard dialog instead of finishing.
     */
    private boolean isEditing;
    private boolean templateChanged;
    /**
     * Template id that drives several choices: which ViewStub onCreate inflates, the selection
     * border, the white icon tint, where loadBackground gets the image, and whether saveCard
     * persists it (only when above 0). 0 means no template was found.
     */
    private int templateId;

    /**
     * Size of the selected line, parsed from its size tag. showSizeAndColorPickers resets it to 0
     * first, so an empty tag leaves 0.
     */
    private float selectedTextSize = 0;
    private ImageButton closeButton;
    private SeekBar sizeSeekBar;
    private TextView sizeValueText;
    private ColorAdapter colorAdapter;
    private ImageView backgroundImage;
    /**
     * Assigned only in loadBackground when the card store returns a background path. saveCard
     * passes it as bgImage, so it stays null when a template or the fallback image supplied the
     * background.
     */
    private String backgroundImagePath;

    /**
     * Holds the font list, color list and size seek bar. It is shown by showSizeAndColorPickers
     * and hidden by hideEditPanel and by the close button.
     */
    private View editPanel;
    private MaterialButton shareButton, galleryButton;

    /**
     * Target of every picker change. Only selectTextView assigns it, so after the panel is hidden
     * it still points at the last line selected.
     */
    private SlantingTextView selectedTextView;
    /**
     * The numbering skips 3. setLineText and openTextEditor use the same numbers 1, 2 and 4 to 7
     * as line ids.
     */
    private SlantingTextView line1View, line2View, line4View, line5View, line6View, line7View;
    /**
     * Each icon is shown only beside the selected line and opens the text editor for that line.
     */
    private ImageView line1EditIcon, line2EditIcon, line4EditIcon, line5EditIcon, line6EditIcon, line7EditIcon;
    private WeddingTemplate galleryImage;

    /**
     * Template style values copied from TextStyles by loadStyleSettings. A textSize above 0 is the
     * sign that a template supplied them. The empty string initial values mean no template colors
     * or fonts.
     */
    private int textSize;
    private int nameTextSize;
    private int saveTheDateTextSize;
    private int dateTextSize;
    private int joinerTextSize;
    private String textColor = "";
    private String nameJoinerTextColor = "";
    private String nameTextColor = "";
    private String dateTextColor = "";
    private String saveTheDateTextColor = "";
    private String font = "";
    private String nameFont = "";
    private String saveTheDateFont = "";
    private String defaultFont = "";
    /**
     * When non-empty and a template is applied, replaces the text of line2View.
     */
    private String inviteText;
    private CardData cardData;

    /**
     * cardStore, cardLayout and weddingDetails are created by LoadCardTask in the background.
     * Anything that uses them must run after that task has finished.
     */
    private CardPropertiesStore cardStore;
    private CardLayout cardLayout;

    private WeddingDetails weddingDetails;
    /**
     * Created at most once by initTooltip. The null check there keeps repeated showTooltip calls
     * from stacking balloons.
     */
    private Balloon tooltip;

    public InvitationCardActivity() {
        selectedTextSize = 0;
        isEditing = false;
        templateChanged = false;
        templateId = 0;
    }

    /**
     * Builds the balloon above line1View and shows it. A click or a dismissal writes the
     * "shown_card_msg_to_user" preference, which LoadCardTask reads on later launches to decide
     * whether bindCardData shows the tooltip again.
     */
    private void initTooltip() {

        if (tooltip != null) {
            return;
        }

        final BalloonFactory builder = new BalloonFactory();
        tooltip = builder.createTopBalloon(this, this);

        // The balloon is shown before its listeners are attached. Both are set in the same
        // main-thread call, so no click can arrive in between.
        tooltip.showAlignTop(line1View);

        tooltip.setOnBalloonClickListener((OnBalloonClickListener) view -> InvitationCardActivity.this.onTooltipClicked(view));

        tooltip.setOnBalloonDismissListener((OnBalloonDismissListener) () -> InvitationCardActivity.this.onTooltipDismissed());
    }

    /**
     * Stores the string "true". LoadCardTask reads it back with Boolean.parseBoolean.
     */
    private void onTooltipDismissed() {
        PrefsHelper.setValue("shown_card_msg_to_user", "true", getApplicationContext());
    }

    private void showTooltip() {
        initTooltip();
    }

    /**
     * Wraps the captured image in a content Uri from FileProvider, using the package name as the
     * authority. getUriForFile throws IllegalArgumentException when no provider with that
     * authority covers the file's directory. The text extra is a fixed string resource and is
     * added only when both names are non-null; the names themselves are not inserted.
     */
    private void shareCard(String imagePath) {
        File fileObject = new File(imagePath);
        Uri uriFile = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName(), fileObject);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        if (weddingDetails != null) {
            if (weddingDetails.getBrideName() != null && weddingDetails.getGroomName() != null) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_card_message));
            }
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);

        startIntentAndFinish(Intent.createChooser(shareIntent, getString(R.string.share_chooser_title)), true, "Card");
    }

    /**
     * Hides the panel first, which also clears the selection border. The position is the card line
     * number, the same id that setLineText matches when a TextEvent carries new text.
     */
    private void openTextEditor(String text, int position) {
        if (isAlive()) {
            hideEditPanel();
            DialogFragment alert = TextEditFragment.newInstance(position, text);
            // Not cancelable, so back and outside taps do not close the dialog; only the
            // fragment's own controls do.
            alert.setCancelable(false);
            alert.show(getSupportFragmentManager(), "card_text_picker_dialog");
        }
    }

    /**
     * Every bus object is delivered to onEvent on the main thread, where views may be touched.
     * subscribeOn(io) only moves the subscription itself. The Disposable is added to
     * compositeDisposable.
     */
    private void subscribeEvents() {
        compositeDisposable.add(EventBus.getInstance()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> InvitationCardActivity.this.onEvent(o)));
    }


    /**
     * Reads each line's text and its three tags, so bindCardData must already have set every tag;
     * a null tag would throw on toString. A size tag may hold an Integer, a Float or a String. For
     * example, a stored Float 13 is saved as "13.0", and a seek bar value of 15 is saved as "15".
     * The card id is the constant "111", and the user id is the "marriage_id" preference.
     */
    private void saveCard() {

        if (isAlive()) {

            String savedCardId = "111";
            String userId = PrefsHelper.getValue("marriage_id", getApplicationContext());
            String line1TextEdt = line1View.getText().toString().trim().replaceAll("'", "'");
            String line1TextColor = line1View.getTag(R.string.tag_text_color).toString().trim();
            String line1TextFont = line1View.getTag(R.string.tag_font_name).toString().trim();
            String line1TextSize = line1View.getTag(R.string.tag_text_size).toString().trim();
            String line2TextEdt = line2View.getText().toString().trim().replaceAll("'", "'");
            String line2TextColor = line2View.getTag(R.string.tag_text_color).toString().trim();
            String line2TextFont = line2View.getTag(R.string.tag_font_name).toString().trim();
            String line2TextSize = line2View.getTag(R.string.tag_text_size).toString().trim();
            String line4TextEdt = line4View.getText().toString().trim().replaceAll("'", "'");
            String line4TextColor = line4View.getTag(R.string.tag_text_color).toString().trim();
            String line4TextFont = line4View.getTag(R.string.tag_font_name).toString().trim();
            String line4TextSize = line4View.getTag(R.string.tag_text_size).toString().trim();
            String line5TextEdt = line5View.getText().toString().trim().replaceAll("'", "'");
            String line5TextColor = line5View.getTag(R.string.tag_text_color).toString().trim();
            String line5TextFont = line5View.getTag(R.string.tag_font_name).toString().trim();
            String line5TextSize = line5View.getTag(R.string.tag_text_size).toString().trim();
            String line6TextEdt = line6View.getText().toString().trim().replaceAll("'", "'");
            String line6TextColor = line6View.getTag(R.string.tag_text_color).toString().trim();
            String line6TextFont = line6View.getTag(R.string.tag_font_name).toString().trim();
            String line6TextSize = line6View.getTag(R.string.tag_text_size).toString().trim();
            String line7TextEdt = line7View.getText().toString().trim().replaceAll("'", "'");
            String line7TextColor = line7View.getTag(R.string.tag_text_color).toString().trim();
            String line7TextFont = line7View.getTag(R.string.tag_font_name).toString().trim();
            String line7TextSize = line7View.getTag(R.string.tag_text_size).toString().trim();
            String bgImage = backgroundImagePath;

            cardStore.saveCard(savedCardId, userId, line1TextEdt, line1TextColor, line1TextFont, line1TextSize, line2TextEdt, line2TextColor,
                    line2TextFont, line2TextSize, line4TextEdt, line4TextColor, line4TextFont, line4TextSize, line5TextEdt, line5TextColor,
                    line5TextFont, line5TextSize, line6TextEdt, line6TextColor, line6TextFont, line6TextSize, line7TextEdt, line7TextColor,
                    line7TextFont, line7TextSize, bgImage);

            // Written before TextStyles.reset so the template choice survives in preferences.
            // onCreate reads it back when TextStyles.templateId is 0.
            if (templateId > 0) {
                PrefsHelper.setValue("saved_invite_template_id", String.valueOf(templateId), getApplicationContext());
            }

            TextStyles.reset();

        }
    }

    /**
     * The line1View check covers all six lines because bindCardData assigns them together. Cursors
     * are hidden before capturing so no caret appears in the shared image.
     */
    private void setCursorVisible(Boolean visible) {
        if (isAlive() && line1View != null) {
            line1View.setCursorVisible(visible);
            line2View.setCursorVisible(visible);
            line4View.setCursorVisible(visible);
            line5View.setCursorVisible(visible);
            line6View.setCursorVisible(visible);
            line7View.setCursorVisible(visible);
        }
    }

    /**
     * Order matters: save, then hide the buttons, the edit panel, the cursors and the tooltip, so
     * the bitmap captured from card_container shows only the card. onResume makes the buttons and
     * cursors visible again. A null shareButton means binding has not happened yet, and nothing is
     * done.
     */
    private void shareInvitation() {
        if (isAlive()) {

            if (shareButton == null) {
                return;
            }

            saveCard();

            shareButton.setVisibility(View.GONE);
            galleryButton.setVisibility(View.GONE);

            hideEditPanel();
            setCursorVisible(false);

            if (tooltip != null) {
                tooltip.dismiss();
            }

            FontRenderer renderer = FontRenderer.getInstance(getApplicationContext());

            // The path returned by the capture is passed straight to shareCard for the
            // FileProvider Uri.
            String savedImagePath = renderer.captureViewToFile(findViewById(R.id.card_container), "card");

            shareCard(savedImagePath);
        }
    }

    /**
     * Needs selectedTextView to be set and to carry all three tags. Each call replaces the font,
     * seek bar and color listeners, and pre-selects the line's current font, size and color.
     */
    private void showSizeAndColorPickers() {

        if (isAlive()) {

            editPanel.setVisibility(View.VISIBLE);

            selectedTextSize = 0;
            String textSizeStr = selectedTextView.getTag(R.string.tag_text_size).toString().trim();

            // A non-empty tag must parse as a float or NumberFormatException is thrown. For
            // example, "13.0" gives 13.0 and "" keeps 0.
            if (!textSizeStr.trim().equals("")) {
                selectedTextSize = Float.parseFloat(textSizeStr);
            }

            // The item position pos picks from this list. The defaults "Birthstone", "Gilda" and
            // "Alex" used in bindCardData are in it, so the adapter can highlight a line's
            // starting font.
            ArrayList<String> fontsList = new ArrayList<>();
            fontsList.add("Courgette");
            fontsList.add("GreatVibes");
            fontsList.add("Merienda");
            fontsList.add("Playball");
            fontsList.add("Niconne");
            fontsList.add("Norican");
            fontsList.add("Copse");
            fontsList.add("Aclonica");
            fontsList.add("Kanit");
            fontsList.add("Sacramento");
            fontsList.add("Lora");
            fontsList.add("Gilda");
            fontsList.add("Balsamiq");
            fontsList.add("Advent");
            fontsList.add("Alex");
            fontsList.add("Birthstone");
            fontsList.add("Parisienne");
            fontsList.add("Whisper");
            TwoWayView lvFonts = (TwoWayView) this.findViewById(R.id.fonts_list);
            final FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), fontsList);
            lvFonts.setAdapter(fontAdapter);
            String selectedTextFont = selectedTextView.getTag(R.string.tag_font_name).toString().trim();
            // Highlights the line's current font name from its tag.
            fontAdapter.setSelectedFont(selectedTextFont);

            // textSizeStr is the size tag as read when the panel opened. The font handler
            // reads the tag again on each pick.
            lvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                    InvitationCardActivity.this.onFontItemSelected(textSizeStr, fontsList, fontAdapter, arg0, arg1, pos, arg3);
                }
            });

            // Rounded for the integer seek bar. For example, 13.0 shows "13" and 12.6 rounds to
            // 13.
            sizeValueText.setText(String.valueOf(Math.round(selectedTextSize)));
            // At this point the listener from the previous opening is still attached. If the
            // progress changes, that listener runs with selectedTextView already pointing at the
            // new line, so it reapplies that line's own size and rewrites its tag as an integer
            // string.
            sizeSeekBar.setProgress(Math.round(selectedTextSize));
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    sizeValueText.setText(String.valueOf(progress));
                    if (selectedTextView != null) {
                        TextStyles.applySize(selectedTextView, (float) progress, getApplicationContext());
                        selectedTextView.setTag(R.string.tag_text_size, String.valueOf(progress));
                    }
                }
            });

            // The item position pos picks from this list. Entries are six-digit "#RRGGBB" strings,
            // stored as-is in the color tag and passed to TextStyles.applyColor.
            ArrayList<String> colorsList = new ArrayList<>();
            //white
            colorsList.add("#FFFFFF");
            //orange
            colorsList.add("#FFB400");
            colorsList.add("#D8B571");
            colorsList.add("#686868");
            colorsList.add("#E16D26");
            colorsList.add("#AE5D38");
            colorsList.add("#5F433F");
            colorsList.add("#E53D39");//red
            colorsList.add("#000000");//black
            colorsList.add("#2C91DE");

            colorsList.add("#970E65");
            colorsList.add("#650633");
            colorsList.add("#F3A2A3");

            colorsList.add("#D44F70");
            colorsList.add("#CA0B15");
            colorsList.add("#97070E");
            colorsList.add("#650508");

            colorsList.add("#F35D19");
            colorsList.add("#9E5727");
            colorsList.add("#978454");
            colorsList.add("#65320C");

            colorsList.add("#8793D6");
            colorsList.add("#866AA5");
            colorsList.add("#552978");

            colorsList.add("#1D549F");
            colorsList.add("#073464");//dark blue
            colorsList.add("#55B2AE");

            colorsList.add("#D5D5D5");
            colorsList.add("#FFFAA3");

            //green
            colorsList.add("#C0CFAF");
            colorsList.add("#469E57");

            TwoWayView lvColors = (TwoWayView) this.findViewById(R.id.colors_list);
            colorAdapter = new ColorAdapter(getApplicationContext(), colorsList);
            lvColors.setAdapter(colorAdapter);
            // Default tags are built with Integer.toHexString of an ARGB int. For an opaque color
            // that gives eight lowercase digits starting with "ff", a different form from the
            // six-digit entries above.
            String selectedColor = selectedTextView.getTag(R.string.tag_text_color).toString().trim();
            colorAdapter.setSelectedColor(selectedColor);
            lvColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                    InvitationCardActivity.this.onColorItemSelected(colorsList, arg0, arg1, pos, arg3);

                }
            });
        }
    }

    /**
     * The stub must be inflated here, before LoadCardTask starts, because bindCardData looks up
     * the line views inside it. A value set in TextStyles.templateId wins over the saved
     * preference. A missing or non-numeric preference leaves the id at 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_card);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        if (templateChanged) {
            templateChanged = false;
        }
        templateId = TextStyles.templateId;
        if (templateId == 0) {
            String template = PrefsHelper.getValue("saved_invite_template_id", getApplicationContext());
            if (template != null && !template.trim().equals("")) {
                try {
                    templateId = Integer.parseInt(template);
                } catch (NumberFormatException e) {
                }
            }
        }
        // Id 2 inflates template_stub_2 and id 3 inflates template_stub_3. Any other id, above 1
        // or not, inflates template_stub_default. An id such as 5 still counts as "above 1" for
        // the alternate selection border.
        if (templateId > 1) {
            if (templateId == 2) {
                ((ViewStub) this.findViewById(R.id.template_stub_2)).setVisibility(View.VISIBLE);
            } else if (templateId == 3) {
                ((ViewStub) this.findViewById(R.id.template_stub_3)).setVisibility(View.VISIBLE);
            } else {
                ((ViewStub) this.findViewById(R.id.template_stub_default)).setVisibility(View.VISIBLE);
            }
        } else {
            ((ViewStub) this.findViewById(R.id.template_stub_default)).setVisibility(View.VISIBLE);
        }
        // Subscribing before the load means bus events can arrive before binding. setLineText
        // ignores them until the views exist.
        subscribeEvents();
        // loadCardData runs off the main thread. applyCardData then binds the views on the main
        // thread.
        new LoadCardTask(this).execute();
    }

    /**
     * Numbers other than 1, 2 and 4 to 7 are ignored, as are calls made before bindCardData has
     * assigned the views.
     */
    private void setLineText(String text, int lineNo) {
        if (isAlive() && line1View != null) {
            if (lineNo == 1) {
                line1View.setText(text);
            } else if (lineNo == 2) {
                line2View.setText(text);
            } else if (lineNo == 4) {
                line4View.setText(text);
            } else if (lineNo == 5) {
                line5View.setText(text);
            } else if (lineNo == 6) {
                line6View.setText(text);
            } else if (lineNo == 7) {
                line7View.setText(text);
            }
        }
    }

    // Applies the styles of the selected gallery template, or the defaults if it has none
    private void applySavedStyles() {

        // Both the line1View check and the isAlive check guard against calls made before the views
        // are bound.
        if (isAlive()) {

            if (line1View == null) {
                return;
            }

            int ts1;
            int ts2;
            int ts4;
            int ts5;
            int ts6;
            int ts7;

            // Must run first: it refreshes the template fields from TextStyles, and the branches
            // below depend on textSize.
            loadStyleSettings();

            // A textSize above 0 selects the template sizes; both name lines share nameTextSize.
            // Otherwise the sizes fall back to the same defaults bindCardData uses (9, 6, 13, 6,
            // 13, 6).
            if (textSize > 0) {
                ts1 = saveTheDateTextSize;
                ts2 = textSize;
                ts4 = nameTextSize;
                ts5 = joinerTextSize;
                ts6 = nameTextSize;
                ts7 = dateTextSize;
            } else {
                ts1 = 9;
                ts2 = 6;
                ts4 = 13;
                ts5 = 6;
                ts6 = 13;
                ts7 = 6;
            }
            // Stored as Integer tags, so saveCard writes them as "9", "6" and so on, without a
            // decimal part.
            line1View.setTag(R.string.tag_text_size, ts1);
            line2View.setTag(R.string.tag_text_size, ts2);
            line4View.setTag(R.string.tag_text_size, ts4);
            line5View.setTag(R.string.tag_text_size, ts5);
            line6View.setTag(R.string.tag_text_size, ts6);
            line7View.setTag(R.string.tag_text_size, ts7);

            TextStyles.applySize(line1View, ts1, getApplicationContext());
            TextStyles.applySize(line2View, ts2, getApplicationContext());
            TextStyles.applySize(line4View, ts4, getApplicationContext());
            TextStyles.applySize(line5View, ts5, getApplicationContext());
            TextStyles.applySize(line6View, ts6, getApplicationContext());
            TextStyles.applySize(line7View, ts7, getApplicationContext());

            // The default color is rebuilt as a hex string in the same form bindCardData stores in
            // the tags.
            String tc1 = "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default));
            String tc2 = "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default));
            String tc4 = "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default));
            String tc5 = "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default));
            String tc6 = "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default));
            String tc7 = "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default));

            // Template colors replace the defaults only when textColor is non-empty. Line6View
            // reuses the color chosen for line4View, so both name lines always match here.
            if (!textColor.equals("")) {
                tc1 = saveTheDateTextColor;
                tc2 = textColor;
                tc4 = nameTextColor;
                tc5 = nameJoinerTextColor;
                tc7 = dateTextColor;
                tc6 = tc4;
            }
            line1View.setTag(R.string.tag_text_color, tc1);
            line2View.setTag(R.string.tag_text_color, tc2);
            line4View.setTag(R.string.tag_text_color, tc4);
            line5View.setTag(R.string.tag_text_color, tc5);
            line6View.setTag(R.string.tag_text_color, tc6);
            line7View.setTag(R.string.tag_text_color, tc7);

            // The same default fonts bindCardData applies. Template fonts replace them only when
            // font is non-empty, with line5View using the body font and line7View using
            // defaultFont.
            String tf1 = "Birthstone", tf2 = "Gilda", tf4 = "Alex", tf5 = "Gilda", tf6 = "Alex", tf7 = "Gilda";

            if (!font.equals("")) {
                tf1 = saveTheDateFont;
                tf2 = font;
                tf4 = nameFont;
                tf5 = font;
                tf6 = nameFont;
                tf7 = defaultFont;
            }

            line1View.setTag(R.string.tag_font_name, tf1);
            line2View.setTag(R.string.tag_font_name, tf2);
            line4View.setTag(R.string.tag_font_name, tf4);
            line5View.setTag(R.string.tag_font_name, tf5);
            line6View.setTag(R.string.tag_font_name, tf6);
            line7View.setTag(R.string.tag_font_name, tf7);

            // Only a template with a size reapplies font, size and color to the views. Otherwise
            // just the tags and sizes change above, and the fonts and colors set during binding
            // stay visible.
            if (textSize > 0) {

                TextStyles.applyFont(line1View, saveTheDateFont, saveTheDateTextSize, getApplicationContext());
                TextStyles.applySize(line1View, saveTheDateTextSize, getApplicationContext());
                TextStyles.applyColor(line1View, saveTheDateTextColor);

                TextStyles.applyFont(line2View, font, textSize, getApplicationContext());
                TextStyles.applySize(line2View, textSize, getApplicationContext());
                TextStyles.applyColor(line2View, textColor);

                TextStyles.applyFont(line4View, nameFont, nameTextSize, getApplicationContext());
                TextStyles.applySize(line4View, nameTextSize, getApplicationContext());
                TextStyles.applyColor(line4View, nameTextColor);

                TextStyles.applyFont(line5View, font, joinerTextSize, getApplicationContext());
                TextStyles.applySize(line5View, joinerTextSize, getApplicationContext());
                TextStyles.applyColor(line5View, nameJoinerTextColor);

                TextStyles.applyFont(line6View, nameFont, nameTextSize, getApplicationContext());
                TextStyles.applySize(line6View, nameTextSize, getApplicationContext());
                TextStyles.applyColor(line6View, nameTextColor);

                TextStyles.applyFont(line7View, defaultFont, dateTextSize, getApplicationContext());
                TextStyles.applySize(line7View, dateTextSize, getApplicationContext());
                TextStyles.applyColor(line7View, dateTextColor);

                // An empty or missing template text leaves line2View's current text in place.
                if (inviteText != null && !inviteText.isEmpty()) {
                    line2View.setText(inviteText);
                }
            }
        }
    }

    /**
     * The button stored in cancel is save_exit_button and leads to onSaveAndExit; the one stored
     * in ok is discard_exit_button and leads to onExitConfirmed.
     */
    private void showDiscardDialog() {
        if (isAlive()) {
            MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.dialog_discard_changes, null);
            alertBuilder.setView(dialogLayout);
            Button cancel = (Button) dialogLayout.findViewById(R.id.save_exit_button);
            Button ok = (Button) dialogLayout.findViewById(R.id.discard_exit_button);
            AlertDialog alert = alertBuilder.create();
            // The transparent window background lets the inflated layout's own shape show instead
            // of the default dialog frame.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    InvitationCardActivity.this.onSaveAndExit(alert, arg0);
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    InvitationCardActivity.this.onExitConfirmed(alert, arg0);
                }
            });
        }
    }

    /**
     * Clears every border and hides every edit icon, so that at most one line is marked after
     * selectTextView runs.
     */
    private void resetTextBackgrounds() {
        if (isAlive()) {

            if (line1View == null) {
                return;
            }

            line1View.setBackgroundResource(R.drawable.text_border_none);
            line2View.setBackgroundResource(R.drawable.text_border_none);
            line4View.setBackgroundResource(R.drawable.text_border_none);
            line5View.setBackgroundResource(R.drawable.text_border_none);
            line6View.setBackgroundResource(R.drawable.text_border_none);
            line7View.setBackgroundResource(R.drawable.text_border_none);
            line1EditIcon.setVisibility(View.GONE);
            line2EditIcon.setVisibility(View.GONE);
            line4EditIcon.setVisibility(View.GONE);
            line5EditIcon.setVisibility(View.GONE);
            line6EditIcon.setVisibility(View.GONE);
            line7EditIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the line with a border (the alternate style for template ids above 1) and shows its
     * edit icon. It then opens the pickers for it. Setting isEditing means a later back press asks
     * whether to discard changes.
     */
    private void selectTextView(SlantingTextView textView, ImageView editIcon) {
        if (!isAlive() || textView == null) {
            return;
        }
        isEditing = true;
        selectedTextView = textView;
        if (templateId > 1) {
            textView.setBackgroundResource(R.drawable.text_border_selected_alt);
        } else {
            textView.setBackgroundResource(R.drawable.text_border_selected);
        }
        textView.requestFocus();
        if (editIcon != null) {
            editIcon.setVisibility(View.VISIBLE);
        }
        // The tooltip is dismissed once the user has selected a line, and its dismiss listener
        // records it as shown.
        if (tooltip != null) {
            tooltip.dismiss();
        }
        showSizeAndColorPickers();
    }

    /**
     * Copies the static TextStyles values into fields. A textSize above 0 marks template styles as
     * present and sets isEditing.
     */
    private void loadStyleSettings() {
        textSize = TextStyles.textSize;
        nameTextSize = TextStyles.nameTextSize;
        saveTheDateTextSize = TextStyles.saveTheDateTextSize;
        dateTextSize = TextStyles.dateTextSize;
        textColor = TextStyles.textColor;
        nameJoinerTextColor = TextStyles.nameJoinerTextColor;
        nameTextColor = TextStyles.nameTextColor;
        dateTextColor = TextStyles.dateTextColor;
        saveTheDateTextColor = TextStyles.saveTheDateTextColor;
        font = TextStyles.font;
        nameFont = TextStyles.nameFont;
        saveTheDateFont = TextStyles.saveTheDateFont;
        defaultFont = TextStyles.defaultFont;
        inviteText = TextStyles.inviteText;
        joinerTextSize = TextStyles.joinerTextSize;
        if (textSize > 0) {
            stylesLoaded = true;
            isEditing = true;
        }
    }

    /**
     * Back handling goes in three steps. For example, with the panel open after an edit, the first
     * press closes the panel and the second shows the discard dialog.
     */
    @Override
    public void onBackPressed() {
        if (editPanel != null && editPanel.isShown()) {
            hideEditPanel();
        } else if (isEditing) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Uses the focused view's window token. With nothing focused, the keyboard is left as it is.
     */
    private void hideKeyboard() {
        if (isAlive()) {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void hideEditPanel() {
        if (isAlive()) {
            resetTextBackgrounds();
            editPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the checkbox state as the string "true" or "false" under "dont_show_invite_privacy".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.setValue("dont_show_invite_privacy", String.valueOf(isChecked), this);
    }

    /**
     * The share and gallery buttons are checked before the icon ids, so line1EditIcon is
     * dereferenced only for other views. Edit icons open the text editor with the line's current
     * text and its line number.
     */
    @Override
    public void onClick(View v) {
        if (!isAlive()) {
            return;
        }
        if (v.getId() == R.id.share_card_button) {
            // The toast is shown before shareInvitation's save and capture steps begin.
            Toast.makeText(getApplicationContext(), getString(R.string.preparing_card_message), Toast.LENGTH_LONG).show();
            shareInvitation();
            logEvent("share_invite_card_click", "share_invitation_card", "card_share_btn_click");
        } else if (v.getId() == R.id.browse_gallery_button) {
            Intent intent = new Intent(getApplicationContext(), AppGalleryActivity.class);
            // Tells the gallery which activity to return to and opens its tab at index 1; this
            // activity then hands off through startIntentAndFinish.
            intent.putExtra("nav_next", "com.dallatro.app.ui.card.InvitationCardActivity");
            intent.putExtra("tab_to_open", 1);
            startIntentAndFinish(intent, true, "Card");
            logEvent("invite_card_browse_click", "nav_to_app_gallery", "app_gallery_btn_click");
        } else if (v.getId() == line1EditIcon.getId()) {
            openTextEditor(line1View.getText().toString(), 1);
        } else if (v.getId() == line2EditIcon.getId()) {
            openTextEditor(line2View.getText().toString(), 2);
        } else if (v.getId() == line4EditIcon.getId()) {
            openTextEditor(line4View.getText().toString(), 4);
        } else if (v.getId() == line5EditIcon.getId()) {
            openTextEditor(line5View.getText().toString(), 5);
        } else if (v.getId() == line6EditIcon.getId()) {
            openTextEditor(line6View.getText().toString(), 6);
        } else if (v.getId() == line7EditIcon.getId()) {
            openTextEditor(line7View.getText().toString(), 7);
        }
    }

    /**
     * Must run after bindCardData has found the views. Lines respond through onTouch and icons
     * through onClick.
     */
    private void enableTextViews() {
        if (isAlive()) {

            line1View.setClickable(true);
            line2View.setClickable(true);
            line4View.setClickable(true);
            line5View.setClickable(true);
            line6View.setClickable(true);
            line7View.setClickable(true);

            line1View.setOnTouchListener(this);
            line2View.setOnTouchListener(this);
            line4View.setOnTouchListener(this);
            line5View.setOnTouchListener(this);
            line6View.setOnTouchListener(this);
            line7View.setOnTouchListener(this);

            line1EditIcon.setOnClickListener(this);
            line2EditIcon.setOnClickListener(this);
            line4EditIcon.setOnClickListener(this);
            line5EditIcon.setOnClickListener(this);
            line6EditIcon.setOnClickListener(this);
            line7EditIcon.setOnClickListener(this);

            // Make edit icons white for templates 2 and 3
            if (templateId == 2 || templateId == 3) {
                try {
                    int whiteColor = Color.argb(255, 255, 255, 255);
                    line1EditIcon.setColorFilter(whiteColor);
                    line2EditIcon.setColorFilter(whiteColor);
                    line4EditIcon.setColorFilter(whiteColor);
                    line5EditIcon.setColorFilter(whiteColor);
                    line6EditIcon.setColorFilter(whiteColor);
                    line7EditIcon.setColorFilter(whiteColor);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Saves before finishing, so the stored card matches what was on screen.
     */
    private void onSaveAndExit(AlertDialog alert, View view) {
        alert.dismiss();
        saveCard();
        finish();
    }

    /**
     * Finishes without calling saveCard, so changes made since the last save are not stored.
     */
    private void onExitConfirmed(AlertDialog alert, View view) {

        alert.dismiss();
        finish();
    }

    /**
     * Only three event types are handled; other bus objects are ignored. A gallery template with
     * an id above 0 is handed to TextStyles.setTemplate before recreate. The new instance's
     * onCreate and bindCardData then read TextStyles.templateId and inflate the matching stub.
     */
    private void onEvent(Object event) {

        if (event instanceof TextEvent) {
            TextEvent msg = (TextEvent) event;
            setLineText(msg.getText(), msg.getId());
        } else if (event instanceof BoxedStatusModel) {

            // A BoxedStatusModel carries no data used here; it only triggers a fresh background
            // load.
            loadBackground();

        } else if (event instanceof GalleryImageModel) {

            GalleryImageModel msg = (GalleryImageModel) event;

            if (msg.getGalleryImage().getTemplateId() > 0) {
                galleryImage = msg.getGalleryImage();
                if (galleryImage != null) {
                    TextStyles.setTemplate(msg.getGalleryImage());
                }
                templateChanged = true;
                recreate();
            }

        }
    }

    /**
     * The size re-applied after the font change is the line's size tag at the time of the pick, or
     * the current selectedTextSize if that tag is empty.
     */
    private void onFontItemSelected(String textSizeStr, ArrayList<String> fontsList, FontAdapter fontAdapter, AdapterView<?> arg0, View arg1, int pos, long arg3) {

        if (selectedTextView != null) {

            // Overwrites the size captured when the panel opened with the current tag, so a seek
            // bar change made since then is kept.
            textSizeStr = selectedTextView.getTag(R.string.tag_text_size).toString().trim();
            if (!textSizeStr.trim().equals("")) {
                selectedTextSize = Float.parseFloat(textSizeStr);
            }
            // The font is applied with the size, then the size is applied again, and the font name
            // tag is updated so saveCard stores the new choice.
            TextStyles.applyFont(selectedTextView, fontsList.get(pos), selectedTextSize, getApplicationContext());
            selectedTextView.setTag(R.string.tag_font_name, fontsList.get(pos));
            TextStyles.applySize(selectedTextView, selectedTextSize, getApplicationContext());
            fontAdapter.setSelectedFont(fontsList.get(pos));
        }
        // The list is refreshed even when no line is selected, redrawing its current highlight.
        fontAdapter.notifyDataSetChanged();

    }

    /**
     * Unlike the font handler, the adapter's highlighted color moves to the pick even when no line
     * is selected; only the view and its tag depend on selectedTextView.
     */
    private void onColorItemSelected(ArrayList<String> colorsList, AdapterView<?> arg0, View arg1, int pos, long arg3) {
        if (selectedTextView != null) {
            TextStyles.applyColor(selectedTextView, colorsList.get(pos));
            selectedTextView.setTag(R.string.tag_text_color, colorsList.get(pos));

        }
        colorAdapter.setSelectedColor(colorsList.get(pos));
        colorAdapter.notifyDataSetChanged();

    }

    /**
     * Writes the same preference as the dismiss listener, so either action stops the tooltip on
     * later launches.
     */
    private void onTooltipClicked(View view) {
        PrefsHelper.setValue("shown_card_msg_to_user", "true", getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Brings back the buttons and cursors that shareInvitation hid before capturing. On the first
     * resume the load task usually has not bound the views, so shareButton is null and this step
     * is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isAlive()) {
            if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
                galleryButton.setVisibility(View.VISIBLE);
                setCursorVisible(true);
            }

            trackScreen("Invitation Card Screen");
        }
    }

    /**
     * Runs for every touch event, including down, move and up, and each one resets and reselects.
     * Returning false lets the views handle the touch normally as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isAlive() && line1View != null) {
            resetTextBackgrounds();
            // Touching the background hides the keyboard. It also clears the borders through
            // resetTextBackgrounds, but the edit panel stays open.
            if (v.getId() == backgroundImage.getId()) {
                hideKeyboard();
            }
            // closeButton and backgroundImage must be bound here; they are, because the line1View
            // check above implies binding has happened.
            if (v.getId() == closeButton.getId()) {
                hideEditPanel();
            } else if (v.getId() == line1View.getId()) {
                selectTextView(line1View, line1EditIcon);
            } else if (v.getId() == line2View.getId()) {
                selectTextView(line2View, line2EditIcon);
            } else if (v.getId() == line4View.getId()) {
                selectTextView(line4View, line4EditIcon);
            } else if (v.getId() == line5View.getId()) {
                selectTextView(line5View, line5EditIcon);
            } else if (v.getId() == line6View.getId()) {
                selectTextView(line6View, line6EditIcon);
            } else if (v.getId() == line7View.getId()) {
                selectTextView(line7View, line7EditIcon);
            }
        }
        return false;
    }

    // Binds the views and fills the card with the wedding details and any saved card
    private void bindCardData(CardData cardData) {

        // weddingDetails, cardStore and cardLayout must already be set by LoadCardTask, since the
        // names are read without a null check.
        if (isAlive() && cardData != null) {

            String brideName = weddingDetails.getBrideName();

            String groomName = weddingDetails.getGroomName();
            // Each call fills cardLayout with the stored text, size, color and font of one line,
            // plus the background image, for this marriage id.
            cardStore.loadLine1Style(cardData.getMarriageId(), cardLayout);
            cardStore.loadLine2Style(cardData.getMarriageId(), cardLayout);
            cardStore.loadLine4Style(cardData.getMarriageId(), cardLayout);
            cardStore.loadLine5Style(cardData.getMarriageId(), cardLayout);
            cardStore.loadLine6Style(cardData.getMarriageId(), cardLayout);
            cardStore.loadLine7Style(cardData.getMarriageId(), cardLayout);
            cardStore.loadCardImage(cardData.getMarriageId(), cardLayout);

            FontRenderer renderer = FontRenderer.getInstance(getApplicationContext());

            // Views are found here rather than in onCreate. Until this runs they are null, which
            // is why several methods check line1View or shareButton first.
            closeButton = (ImageButton) this.findViewById(R.id.close_edit_button);
            closeButton.setOnTouchListener(this);

            sizeSeekBar = (SeekBar) this.findViewById(R.id.text_size_seek_bar);

            backgroundImage = (ImageView) findViewById(R.id.card_background_image);

            shareButton = (MaterialButton) this.findViewById(R.id.share_card_button);
            galleryButton = (MaterialButton) this.findViewById(R.id.browse_gallery_button);
            View adView = findViewById(R.id.ad_view);
            backgroundImage.setOnTouchListener(this);
            shareButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);

            editPanel = this.findViewById(R.id.edit_panel);
            editPanel.setVisibility(View.GONE);

            sizeValueText = (TextView) this.findViewById(R.id.text_size_value);

            // applySlantingTypeface returns each line as a SlantingTextView.
            line1View = renderer.applySlantingTypeface(this.findViewById(R.id.card_line_1), false);
            line2View = renderer.applySlantingTypeface(this.findViewById(R.id.card_line_2), false);
            line4View = renderer.applySlantingTypeface(this.findViewById(R.id.card_line_4), false);
            line5View = renderer.applySlantingTypeface(this.findViewById(R.id.card_line_5), false);
            line6View = renderer.applySlantingTypeface(this.findViewById(R.id.card_line_6), false);
            line7View = renderer.applySlantingTypeface(this.findViewById(R.id.card_line_7), false);

            line1EditIcon = (ImageView) this.findViewById(R.id.edit_line_1);
            line2EditIcon = (ImageView) this.findViewById(R.id.edit_line_2);
            line4EditIcon = (ImageView) this.findViewById(R.id.edit_line_4);
            line5EditIcon = (ImageView) this.findViewById(R.id.edit_line_5);
            line6EditIcon = (ImageView) this.findViewById(R.id.edit_line_6);
            line7EditIcon = (ImageView) this.findViewById(R.id.edit_line_7);

            // These defaults are always applied first. A stored card and then a template may
            // override them below.
            line1View.setTag(R.string.tag_text_size, 9);
            line2View.setTag(R.string.tag_text_size, 6);
            line4View.setTag(R.string.tag_text_size, 13);
            line5View.setTag(R.string.tag_text_size, 6);
            line6View.setTag(R.string.tag_text_size, 13);
            line7View.setTag(R.string.tag_text_size, 6);

            TextStyles.applyFont(line1View, "Birthstone", 9, getApplicationContext());
            TextStyles.applyFont(line2View, "Gilda", 6, getApplicationContext());
            TextStyles.applyFont(line4View, "Alex", 13, getApplicationContext());
            TextStyles.applyFont(line5View, "Gilda", 6, getApplicationContext());
            TextStyles.applyFont(line6View, "Alex", 13, getApplicationContext());
            TextStyles.applyFont(line7View, "Gilda", 6, getApplicationContext());

            line1View.setTag(R.string.tag_text_color, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default)));
            line2View.setTag(R.string.tag_text_color, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default)));
            line4View.setTag(R.string.tag_text_color, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default)));
            line5View.setTag(R.string.tag_text_color, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default)));
            line6View.setTag(R.string.tag_text_color, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default)));
            line7View.setTag(R.string.tag_text_color, "#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default)));

            // Round-trips the default color through its hex string. Color.parseColor accepts the
            // eight-digit "#AARRGGBB" form that toHexString produces for an opaque color.
            line1View.setCustomTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default))));
            line2View.setCustomTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default))));
            line4View.setCustomTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default))));
            line5View.setCustomTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default))));
            line6View.setCustomTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default))));
            line7View.setCustomTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(getApplicationContext(), R.color.card_text_default))));

            line1View.setTag(R.string.tag_font_name, "Birthstone");
            line2View.setTag(R.string.tag_font_name, "Gilda");
            line4View.setTag(R.string.tag_font_name, "Alex");
            line5View.setTag(R.string.tag_font_name, "Gilda");
            line6View.setTag(R.string.tag_font_name, "Alex");
            line7View.setTag(R.string.tag_font_name, "Gilda");

            // Listeners are attached only after every line and icon field is assigned, since
            // onTouch and onClick dereference them.
            enableTextViews();

            // The names and the formatted date are set before the stored card is checked, so a
            // saved card's own text replaces them.
            line4View.setText(brideName);
            line6View.setText(groomName);
            line7View.setText(cardData.getDateText());

            // A saved card replaces the text, font, size, color and all three tags of every line.
            if (cardStore.hasCard(cardData.getMarriageId())) {

                String line1TextSizeStr = cardLayout.getCardLine1TextSize();
                String line2TextSizeStr = cardLayout.getCardLine2TextSize();
                String line4TextSizeStr = cardLayout.getCardLine4TextSize();
                String line5TextSizeStr = cardLayout.getCardLine5TextSize();
                String line6TextSizeStr = cardLayout.getCardLine6TextSize();
                String line7TextSizeStr = cardLayout.getCardLine7TextSize();

                float line1TextSize = 0;
                float line2TextSize = 0;
                float line4TextSize = 0;
                float line5TextSize = 0;
                float line6TextSize = 0;
                float line7TextSize = 0;

                // An empty stored size leaves 0, which is passed to applyFont and applySize as is.
                // A stored "13" becomes 13.0f.
                if (!line1TextSizeStr.trim().equals("")) {
                    line1TextSize = Float.valueOf(line1TextSizeStr);
                }
                if (!line2TextSizeStr.trim().equals("")) {
                    line2TextSize = Float.valueOf(line2TextSizeStr);
                }
                if (!line4TextSizeStr.trim().equals("")) {
                    line4TextSize = Float.valueOf(line4TextSizeStr);
                }
                if (!line5TextSizeStr.trim().equals("")) {
                    line5TextSize = Float.valueOf(line5TextSizeStr);
                }
                if (!line6TextSizeStr.trim().equals("")) {
                    line6TextSize = Float.valueOf(line6TextSizeStr);
                }
                if (!line7TextSizeStr.trim().equals("")) {
                    line7TextSize = Float.valueOf(line7TextSizeStr);
                }

                String line1FontFamilyName = cardLayout.getCardLine1FontName();
                String line2FontFamilyName = cardLayout.getCardLine2FontName();
                String line4FontFamilyName = cardLayout.getCardLine4FontName();
                String line5FontFamilyName = cardLayout.getCardLine5FontName();
                String line6FontFamilyName = cardLayout.getCardLine6FontName();
                String line7FontFamilyName = cardLayout.getCardLine7FontName();

                String line1TextColorStr = cardLayout.getCardLine1TextColor();
                String line2TextColorStr = cardLayout.getCardLine2TextColor();
                String line4TextColorStr = cardLayout.getCardLine4TextColor();
                String line5TextColorStr = cardLayout.getCardLine5TextColor();
                String line6TextColorStr = cardLayout.getCardLine6TextColor();
                String line7TextColorStr = cardLayout.getCardLine7TextColor();

                TextStyles.applyFont(line1View, line1FontFamilyName, line1TextSize, getApplicationContext());
                TextStyles.applySize(line1View, line1TextSize, getApplicationContext());
                TextStyles.applyColor(line1View, line1TextColorStr);
                line1View.setText(cardLayout.getCardLine1Text());

                TextStyles.applyFont(line2View, line2FontFamilyName, line2TextSize, getApplicationContext());
                TextStyles.applySize(line2View, line2TextSize, getApplicationContext());
                TextStyles.applyColor(line2View, line2TextColorStr);
                line2View.setText(cardLayout.getCardLine2Text());

                TextStyles.applyFont(line4View, line4FontFamilyName, line4TextSize, getApplicationContext());
                TextStyles.applySize(line4View, line4TextSize, getApplicationContext());
                TextStyles.applyColor(line4View, line4TextColorStr);
                line4View.setText(cardLayout.getCardLine4Text());

                TextStyles.applyFont(line5View, line5FontFamilyName, line5TextSize, getApplicationContext());
                TextStyles.applySize(line5View, line5TextSize, getApplicationContext());
                TextStyles.applyColor(line5View, line5TextColorStr);
                line5View.setText(cardLayout.getCardLine5Text());

                TextStyles.applyFont(line6View, line6FontFamilyName, line6TextSize, getApplicationContext());
                TextStyles.applySize(line6View, line6TextSize, getApplicationContext());
                TextStyles.applyColor(line6View, line6TextColorStr);
                line6View.setText(cardLayout.getCardLine6Text());

                TextStyles.applyFont(line7View, line7FontFamilyName, line7TextSize, getApplicationContext());
                TextStyles.applySize(line7View, line7TextSize, getApplicationContext());
                TextStyles.applyColor(line7View, line7TextColorStr);
                line7View.setText(cardLayout.getCardLine7Text());

                // These are Float tags, so saveCard writes them back with a decimal part, such as
                // "13.0".
                line1View.setTag(R.string.tag_text_size, line1TextSize);
                line2View.setTag(R.string.tag_text_size, line2TextSize);
                line4View.setTag(R.string.tag_text_size, line4TextSize);
                line5View.setTag(R.string.tag_text_size, line5TextSize);
                line6View.setTag(R.string.tag_text_size, line6TextSize);
                line7View.setTag(R.string.tag_text_size, line7TextSize);

                line1View.setTag(R.string.tag_text_color, line1TextColorStr);
                line2View.setTag(R.string.tag_text_color, line2TextColorStr);
                line4View.setTag(R.string.tag_text_color, line4TextColorStr);
                line5View.setTag(R.string.tag_text_color, line5TextColorStr);
                line6View.setTag(R.string.tag_text_color, line6TextColorStr);
                line7View.setTag(R.string.tag_text_color, line7TextColorStr);

                line1View.setTag(R.string.tag_font_name, line1FontFamilyName);
                line2View.setTag(R.string.tag_font_name, line2FontFamilyName);
                line4View.setTag(R.string.tag_font_name, line4FontFamilyName);
                line5View.setTag(R.string.tag_font_name, line5FontFamilyName);
                line6View.setTag(R.string.tag_font_name, line6FontFamilyName);
                line7View.setTag(R.string.tag_font_name, line7FontFamilyName);

            }

            // The ad view stays visible unless the background task found the app to be ad-free.
            if (!cardData.isShowAds()) {
                adView.setVisibility(View.GONE);
            }

            // Template styles are applied after the stored card, so they win whenever
            // TextStyles.templateId is above 0.
            loadBackground();
            if (TextStyles.templateId > 0) {
                applySavedStyles();
            }
            boolean shown_card_msg_to_user = cardData.isCardMessageShown();
            if (Boolean.toString(shown_card_msg_to_user).trim().equals("")) {
                shown_card_msg_to_user = false;
            }

            if (!shown_card_msg_to_user) {
                // Posted so it runs after line1View has been laid out, letting the balloon anchor
                // to its measured position.
                line1View.post(new Runnable() {
                    @Override
                    public void run() {
                        showTooltip();
                    }
                });
            }

        }
    }


    /**
     * Picks the background in priority order. For templates 2 and 3 with a usable image URI, it
     * loads that URI with a color overlay and returns. Otherwise it uses the card background
     * stored for the marriage id. Failing both, it uses card_bg.jpg in the app directory, with the
     * default drawable shown if that load fails.
     */
    private void loadBackground() {

        if (templateId > 0) {

            if (templateId > 1) {

                if (templateId == 2 || templateId == 3) {

                    String imagePath = AppActions.getInstance().getBackgroundImageUri();
                    // Both an empty string and the literal text "null" count as no image, so the
                    // code falls through to the stored background.
                    if (!imagePath.trim().equals("") && !imagePath.trim().equals("null")) {
                        int color = Color.parseColor("#6665532a");
                        // Template 3 uses a different overlay color than template 2; the rest of
                        // the request is the same.
                        if (templateId == 3) {
                            color = Color.parseColor("#66000000");
                        }
                        ColorFilterTransformation overlayTransformation = new ColorFilterTransformation(color);
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(overlayTransformation);
                        Glide.with(getApplicationContext()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).apply(requestOptions).into(backgroundImage);
                        return;
                    }
                }

            }
        }

        // Uses the same "marriage_id" preference as saveCard, so it reads the background that
        // saveCard stored.
        String userId = PrefsHelper.getValue("marriage_id", getApplicationContext());
        String imagePath = cardStore.getCardBackground(userId);

        if (imagePath != null && !imagePath.trim().equalsIgnoreCase("")) {
            backgroundImagePath = imagePath;

            // With both caches off, Glide reloads the file each time, so new content written to
            // the same path is displayed.
            Glide.with(this).load(imagePath.trim()).transition(DrawableTransitionOptions.withCrossFade(500)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(backgroundImage);

        } else {

            imagePath = StorageManager.getInstance().getAppDirectory() + "/card_bg.jpg";

            // A scheme is added only when the path has none, so Glide treats it as a file URI.
            if (!imagePath.startsWith("file:")
                    && !imagePath.startsWith("android.resource:")) {
                imagePath = "file:///" + imagePath;
            }

            Glide.with(this).load(imagePath).error(R.drawable.default_card_background).transition(DrawableTransitionOptions.withCrossFade(500)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(backgroundImage);
        }
    }

    /**
     * A static class holding only a WeakReference to the activity. doInBackground builds the
     * CardData and also assigns the activity's cardStore, cardLayout and weddingDetails.
     * onPostExecute then binds the views on the main thread.
     */
    private static class LoadCardTask extends AsyncTask<Void, Void, CardData> {

        private WeakReference<InvitationCardActivity> activityRef;

        LoadCardTask(InvitationCardActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected CardData doInBackground(Void... voids) {
            return loadCardData(voids);

        }

        @Override
        protected void onPostExecute(CardData cardData) {
            applyCardData(cardData);
        }

        /**
         * Collects everything bindCardData needs: the ad flag, the marriage id, the tooltip-shown
         * flag and the date text. Preferences and the wedding details are read through the
         * activity's application context.
         */
        protected CardData loadCardData(Void... many) {
            CardData loadCardData = new CardData();

            PrefsHelper.setValue("i_card_page_visited", "true", activityRef.get().getApplicationContext());
            activityRef.get().cardStore = new CardPropertiesStore(activityRef.get().getApplicationContext());
            activityRef.get().cardLayout = new CardLayout();

            MarriageDao marriageDao = new MarriageDao(activityRef.get().getApplicationContext());
            activityRef.get().weddingDetails = marriageDao.getWeddingDetails();
            // Ads are on unless AppActions reports the app as ad-free.
            loadCardData.setShowAds(true);
            if (AppActions.getInstance().isAdFree(activityRef.get().getApplicationContext())) {
                loadCardData.setShowAds(false);
            }
            loadCardData.setMarriageId(PrefsHelper.getValue("marriage_id", activityRef.get().getApplicationContext()));
            // Boolean.parseBoolean returns false for a missing preference or for any text other
            // than "true" (ignoring case), so the tooltip is shown until one of its listeners
            // writes "true".
            loadCardData.setCardMessageShown(Boolean.parseBoolean(PrefsHelper.getValue("shown_card_msg_to_user", activityRef.get().getApplicationContext())));

            String weddingDate = activityRef.get().weddingDetails.getDateOfMarriage();
            String weddingTime = activityRef.get().weddingDetails.getTimeOfMarriage();
            String formattedDate = "";
            // The stored date is expected as "MM/dd/yyyy". It is rewritten with the weekday name,
            // the day, the full month name and the year, in the default locale, followed by a
            // newline. If parsing fails, the date part stays empty and only the time line remains.
            DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                Date date = originalFormat.parse(weddingDate);
                SimpleDateFormat targetFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
                formattedDate = targetFormat.format(date) + "\n";
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A case-insensitive check for the substring "am". Any time without it is treated as
            // PM.
            boolean amPmFound = weddingTime.toLowerCase().contains("am");

            if (amPmFound) {
                // Only the text before the first space is kept, so "7:30 PM" yields "7:30". An hour
                // stored as 0 ("0:30") is shown as 12 ("12:30").
                String timePart = weddingTime.split(" ")[0];
                if (timePart.trim().startsWith("0:")) {
                    timePart = "12" + timePart.trim().substring(1);
                }
                // For example, "9:15 am" passes the check above, keeps "9:15" and is formatted
                // with the wedding_time_am string.
                formattedDate += activityRef.get().getString(R.string.wedding_time_am, timePart) + "\n";
            } else {
                String timePart = weddingTime.split(" ")[0];
                if (timePart.trim().startsWith("0:")) {
                    timePart = "12" + timePart.trim().substring(1);
                }
                formattedDate += activityRef.get().getString(R.string.wedding_time_pm, timePart) + "\n";

            }
            // The result is the date line and the time line, each ending in a newline, or just the
            // time line if the date could not be parsed.
            loadCardData.setDateText(formattedDate);
            return loadCardData;
        }

        /**
         * Does nothing if the activity has been collected or no data came back. Otherwise it
         * stores the data on the activity before binding.
         */
        protected void applyCardData(CardData cardData) {
            if (activityRef.get() != null && cardData != null) {
                activityRef.get().cardData = cardData;
                activityRef.get().bindCardData(cardData);
            }
        }
    }
}
