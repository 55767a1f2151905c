/*
 * A footer menu for the design screen: a row of tabs (effects, color, font, size, resize,
 * background) that opens editing panels for the element named by the shared
 * ThemeConfig.currentMetaName. bindViews must run after construction and before any other public
 * method, because it fills every view and adapter field. A tab click goes through onClick, which
 * drops tabs that do not apply to the current element, then resets every tab, greys out the
 * inapplicable ones, highlights the chosen one and calls refreshControls to sync the seek bars
 * with ThemeConfig. Edits from lists and seek bars are posted on the EventBus as model objects,
 * and some are also written straight into ThemeConfig.
 */
package com.dallatro.app.ui.countdown;

import app.backup.ColorAlphaUtils;
import app.backup.ThemeConfig;

import app.res.DimenIds;
import app.res.IdIds;
import app.res.MenuIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dallatro.app.models.DynamicUiElement;
import com.dallatro.app.reactive.models.ProgressModel;
import com.dallatro.app.reactive.models.StickerResetModel;
import com.dallatro.app.reactive.models.PercentProgressModel;
import com.dallatro.app.reactive.models.ColorModel;
import com.dallatro.app.reactive.models.SizeModel;
import com.dallatro.app.reactive.models.MarkerModel;
import com.dallatro.app.reactive.models.DimensionModel;
import com.dallatro.app.reactive.models.BackgroundChangedModel;
import com.dallatro.app.reactive.models.FontModel;

import events.EventBus;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

import adapters.FontListAdapter;
import adapters.SizeListAdapter;
import adapters.StyleListAdapter;

/**
 * One instance is the click listener for all six tabs and for most panels, so onClick tells them
 * apart by view id.
 */
public class DesignFooterMenu extends RelativeLayout implements View.OnClickListener {

	/**
	 * Kept for resolving tab colors with ContextCompat and for building the list adapters in
	 * bindViews.
	 */
	private final Context context;

	/**
	 * The layout is inflated with attachToRoot true, so the menu's children become children of
	 * this view; the fields are only looked up later in bindViews.
	 */
	public DesignFooterMenu(Context c, AttributeSet a) {
		super(c, a);

		context = c;
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(MenuIds.design_footer_menu, this, true);
	}

	/**
	 * The first three helpers scroll the tab strip fully left and the background one fully right;
	 * updateSelectionColors posts them to the scroll view, so they run from its queue rather than
	 * inside the current call.
	 */
	private void scrollTitleTabsToStart() {
		tabsScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
	}

	private void scrollStickerTabsToStart() {
		tabsScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
	}

	private void scrollDpTabsToStart() {
		tabsScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
	}

	private void scrollBackgroundTabsToEnd() {
		tabsScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
	}

	/**
	 * Position i indexes the same list the font adapter was built from, and entries are cast to
	 * String. The font is stored in ThemeConfig before FontModel is posted; the adapter is then
	 * redrawn so the selected entry updates, and MarkerModel is posted last.
	 */
	private void onFontItemClicked(
			ArrayList properties, AdapterView<?> adapterView, View view, int i,
			long l) {
		ThemeConfig.setFont((String) properties.get(i));
		EventBus.getInstance().post(new FontModel((String) properties.get(i)));
		fontAdapter.notifyDataSetChanged();
		EventBus.getInstance().post(new MarkerModel());
	}

	/**
	 * Same pattern as the font handler for color hex strings: store in ThemeConfig, post
	 * ColorModel, redraw the list; no MarkerModel is posted here.
	 */
	private void onStyleItemClicked(
			ArrayList properties, AdapterView<?> adapterView, View view, int i,
			long l) {
		ThemeConfig.setColor((String) properties.get(i));
		EventBus.getInstance().post(new ColorModel((String) properties.get(i)));
		styleAdapter.notifyDataSetChanged();
	}

	/**
	 * count is the list size taken once in bindViews; with count 5, positions -1 or 5 return with
	 * nothing changed. StickerResetModel carries no value, so bgImageResId has to be written
	 * before the post for listeners to read the new id.
	 */
	private static void onSizeItemClicked(
			int count, ArrayList properties, SizeListAdapter adapter,
			AdapterView<?> adapterView, View view, int i,
			long l) {
		if (i < 0 || i >= count) {
			return;
		}

		ThemeConfig.bgImageResId = (Integer) properties.get(i);
		EventBus.getInstance().post(new StickerResetModel());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Puts all eleven panels into GONE and all six tabs into the normal color; onClick always
	 * calls updateSelectionColors and the highlight straight after this, and each later step
	 * overrides the tint set here.
	 */
	public void resetTabs() {
		// hide all panels
		sizePanel.setVisibility(View.GONE);
		effectsPanel.setVisibility(View.GONE);
		colorPanel.setVisibility(View.GONE);
		colorExtraPanel.setVisibility(View.GONE);
		opacityPanel.setVisibility(View.GONE);
		opacityExtraPanel.setVisibility(View.GONE);
		fontPanel.setVisibility(View.GONE);
		effectsExtraPanel.setVisibility(View.GONE);
		fontExtraPanel.setVisibility(View.GONE);
		resizePanel.setVisibility(View.GONE);
		backgroundPanel.setVisibility(View.GONE);

		// set default label color
		effectsLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
		resizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
		sizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
		fontLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
		colorLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
		backgroundLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));

		// set default icon tint
		DrawableCompat.setTint(sizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
		DrawableCompat.setTint(colorIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
		DrawableCompat.setTint(fontIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
		DrawableCompat.setTint(resizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
		DrawableCompat.setTint(backgroundIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
		DrawableCompat.setTint(effectsIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
	}

	/**
	 * Returns early when no element is selected. The tab id picks which control to sync and
	 * currentMetaName picks which ThemeConfig field feeds it, e.g. tab_size with the digit section
	 * loads digitTextSize into the text size bar. Calling setProgress with a new value makes
	 * SeekBar call its change listener, so syncing also posts DimensionModel or
	 * PercentProgressModel.
	 */
	public void refreshControls(int id) {
		String activeSection = ThemeConfig.currentMetaName;

		if (activeSection == null) {
			return;
		}

		if (id == IdIds.tab_font) {
			fontAdapter.notifyDataSetChanged();
		} else if (id == IdIds.tab_color) {
			styleAdapter.notifyDataSetChanged();
		}

		if (activeSection.equals(DynamicUiElement.META_TITLE_TAG)) {
			if (id == IdIds.tab_size) {
				textSizeValueText.setText(String.valueOf(ThemeConfig.titleTextSize));
				textSizeSeekBar.setProgress(ThemeConfig.titleTextSize);
			} else if (id == IdIds.tab_color) {
				styleAdapter.notifyDataSetChanged();
				// hexAlphaToPercent returns a String; it is shown with a percent sign and also
				// parsed with Integer.parseInt for the bar, so it must hold only digits or
				// parseInt throws NumberFormatException.
				opacityValueText.setText(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.titleFgOpacity) + "%");

				opacitySeekBar.setProgress(Integer.parseInt(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.titleFgOpacity)));
			}
		} else if (activeSection.equals(DynamicUiElement.META_DIGIT_TAG)) {
			if (id == IdIds.tab_size) {
				textSizeValueText.setText(String.valueOf(ThemeConfig.digitTextSize));
				textSizeSeekBar.setProgress(ThemeConfig.digitTextSize);
			} else if (id == IdIds.tab_color) {
				styleAdapter.notifyDataSetChanged();
				opacityValueText.setText(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.digitColorAlpha) + "%");

				opacitySeekBar.setProgress(Integer.parseInt(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.digitColorAlpha)));
			}
		} else if (activeSection.equals(DynamicUiElement.META_DATE_TAG)) {
			if (id == IdIds.tab_size) {
				textSizeValueText.setText(String.valueOf(ThemeConfig.dateTextSize));
				textSizeSeekBar.setProgress(ThemeConfig.dateTextSize);
			} else if (id == IdIds.tab_color) {
				styleAdapter.notifyDataSetChanged();
				opacityValueText.setText(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.dateFgOpacity) + "%");

				opacitySeekBar.setProgress(Integer.parseInt(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.dateFgOpacity)));
			}
		} else if (activeSection.equals(DynamicUiElement.META_BOTTOM_TAG)) {
			if (id == IdIds.tab_size) {
				textSizeValueText.setText(String.valueOf(ThemeConfig.bottomTextSize));
				textSizeSeekBar.setProgress(ThemeConfig.bottomTextSize);
			} else if (id == IdIds.tab_color) {
				styleAdapter.notifyDataSetChanged();
				opacityValueText.setText(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.bottomFgOpacity) + "%");

				opacitySeekBar.setProgress(Integer.parseInt(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.bottomFgOpacity)));
			}
		} else if (activeSection.equals(DynamicUiElement.META_DP_TAG)) {
			// The DP element only has the resize tab, and its scale bar is driven by layoutWidth
			// rather than an image size.
			if (id == IdIds.tab_resize) {
				scaleSeekBar.setProgress(ThemeConfig.layoutWidth);
			}
		} else if (activeSection.equals(DynamicUiElement.META_STICKER_TAG)) {
			// For a sticker the scale bar takes bgImageSize, the same field bindViews uses to set
			// the bar up.
			if (id == IdIds.tab_resize) {
				scaleSeekBar.setProgress(ThemeConfig.bgImageSize);
			}
		} else {
			// Reached for any section not matched above, including the background section; size
			// comes from digitLabelTextSize and opacity from titleFgOpacity.
			if (id == IdIds.tab_size) {
				textSizeValueText.setText(String.valueOf(ThemeConfig.digitLabelTextSize));
				textSizeSeekBar.setProgress(ThemeConfig.digitLabelTextSize);
			} else if (id == IdIds.tab_color) {
				styleAdapter.notifyDataSetChanged();
				opacityValueText.setText(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.titleFgOpacity) + "%");

				opacitySeekBar.setProgress(Integer.parseInt(
						ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.titleFgOpacity)));
			}
		}
	}

	/**
	 * Greys all six tabs, then restores the normal color only for the tabs the current element
	 * supports. currentMetaName is dereferenced with equals, so it must be non-null here. A
	 * section matching none of the branches leaves every tab greyed and posts no scroll.
	 */
	public void updateSelectionColors() {
		String activeSection = ThemeConfig.currentMetaName;

		effectsLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_disabled));
		resizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_disabled));
		sizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_disabled));
		fontLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_disabled));
		colorLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_disabled));
		backgroundLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_disabled));

		DrawableCompat.setTint(sizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_disabled));
		DrawableCompat.setTint(colorIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_disabled));
		DrawableCompat.setTint(fontIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_disabled));
		DrawableCompat.setTint(resizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_disabled));
		DrawableCompat.setTint(backgroundIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_disabled));
		DrawableCompat.setTint(effectsIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_disabled));

		// re-enable only the tabs that apply to the selected element
		if (activeSection.equals(DynamicUiElement.META_TITLE_TAG)
				|| activeSection.equals(DynamicUiElement.META_DATE_TAG)
				|| activeSection.equals(DynamicUiElement.META_DIGIT_TAG)
				|| activeSection.equals(DynamicUiElement.META_BOTTOM_TAG)) {
			DrawableCompat.setTint(sizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
			DrawableCompat.setTint(colorIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
			DrawableCompat.setTint(fontIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));

			sizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
			fontLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
			colorLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));

			// Posting defers the scroll to the scroll view's message queue instead of running it
			// during this call; the background branch scrolls to the right end instead.
			tabsScrollView.post(this::scrollTitleTabsToStart);
		} else if (activeSection.equals(DynamicUiElement.META_STICKER_TAG)) {
			DrawableCompat.setTint(resizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));
			DrawableCompat.setTint(effectsIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));

			effectsLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));
			resizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));

			tabsScrollView.post(this::scrollStickerTabsToStart);
		} else if (activeSection.equals(DynamicUiElement.META_DP_TAG)) {
			DrawableCompat.setTint(resizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));

			resizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));

			tabsScrollView.post(this::scrollDpTabsToStart);
		} else if (activeSection.equals(DynamicUiElement.META_BACKGROUND_TAG)) {
			DrawableCompat.setTint(backgroundIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_icon_normal));

			backgroundLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_text_normal));

			tabsScrollView.post(this::scrollBackgroundTabsToEnd);
		}
	}

	/**
	 * Allowed tabs per section: background only background; title, date, bottom and digit only
	 * color, font and size; sticker only effects and resize; DP only resize. For example, tapping
	 * tab_size while a sticker is selected returns at once. This matches the tabs
	 * updateSelectionColors leaves enabled, and filtering only happens when a section is set.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		String activeSection = ThemeConfig.currentMetaName;

		// ignore tabs that don't apply to the selected element
		if (activeSection != null) {
			if (activeSection.equals(DynamicUiElement.META_BACKGROUND_TAG)) {
				if (id == IdIds.tab_effects || id == IdIds.tab_color || id == IdIds.tab_font
						|| id == IdIds.tab_size || id == IdIds.tab_resize) {
					return;
				}
			} else if (activeSection.equals(DynamicUiElement.META_TITLE_TAG)
					|| activeSection.equals(DynamicUiElement.META_DATE_TAG)
					|| activeSection.equals(DynamicUiElement.META_BOTTOM_TAG)
					|| activeSection.equals(DynamicUiElement.META_DIGIT_TAG)) {
				if (id == IdIds.tab_effects || id == IdIds.tab_background || id == IdIds.tab_resize) {
					return;
				}
			} else if (activeSection.equals(DynamicUiElement.META_STICKER_TAG)) {
				if (id == IdIds.tab_color || id == IdIds.tab_size || id == IdIds.tab_background
						|| id == IdIds.tab_font) {
					return;
				}
			} else if (activeSection.equals(DynamicUiElement.META_DP_TAG)) {
				if (id == IdIds.tab_color || id == IdIds.tab_effects || id == IdIds.tab_size
						|| id == IdIds.tab_background || id == IdIds.tab_font) {
					return;
				}
			}
		}

		// Effects is a separate if rather than part of the else-if chain, but an id matches only
		// one tab, so at most one branch runs. Order matters: resetTabs, then
		// updateSelectionColors, then the selected color; any other order would let a later step
		// overwrite the highlight. Effects does not call refreshControls.
		if (id == IdIds.tab_effects) {
			resetTabs();
			updateSelectionColors();

			effectsPanel.setVisibility(View.VISIBLE);
			effectsExtraPanel.setVisibility(View.VISIBLE);

			effectsLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_selected));
			DrawableCompat.setTint(effectsIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_selected));
		}

		if (id == IdIds.tab_color) {
			resetTabs();
			updateSelectionColors();

			// The color tab shows colorPanel and opacityPanel together; colorExtraPanel and
			// opacityExtraPanel stay hidden from resetTabs.
			colorPanel.setVisibility(View.VISIBLE);
			opacityPanel.setVisibility(View.VISIBLE);

			colorLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_selected));
			DrawableCompat.setTint(colorIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_selected));

			refreshControls(id);
		} else if (id == IdIds.tab_font) {
			resetTabs();
			updateSelectionColors();

			fontPanel.setVisibility(View.VISIBLE);

			fontLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_selected));
			DrawableCompat.setTint(fontIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_selected));

			// Each text section maps to its own key in defaultTitleTag; the sticker, DP and
			// background sections cannot reach this branch because the filter above rejects
			// tab_font for them.
			if (activeSection.equals(DynamicUiElement.META_TITLE_TAG)) {
				ThemeConfig.defaultTitleTag = "title";
			} else if (activeSection.equals(DynamicUiElement.META_DIGIT_TAG)) {
				ThemeConfig.defaultTitleTag = "countdown_texts";
			} else if (activeSection.equals(DynamicUiElement.META_DATE_TAG)) {
				ThemeConfig.defaultTitleTag = "date";
			} else if (activeSection.equals(DynamicUiElement.META_BOTTOM_TAG)) {
				ThemeConfig.defaultTitleTag = "post_texts";
			}

			refreshControls(id);
		} else if (id == IdIds.tab_size) {
			resetTabs();
			updateSelectionColors();

			sizePanel.setVisibility(View.VISIBLE);

			sizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_selected));
			DrawableCompat.setTint(sizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_selected));

			refreshControls(id);
		} else if (id == IdIds.tab_resize) {
			resetTabs();
			updateSelectionColors();

			resizePanel.setVisibility(View.VISIBLE);

			resizeLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_selected));
			DrawableCompat.setTint(resizeIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_selected));

			refreshControls(id);
		} else if (id == IdIds.tab_background) {
			resetTabs();
			updateSelectionColors();

			backgroundPanel.setVisibility(View.VISIBLE);

			backgroundLabel.setTextColor(ContextCompat.getColor(context, DimenIds.tab_selected));
			DrawableCompat.setTint(backgroundIcon.getDrawable(), ContextCompat.getColor(context, DimenIds.tab_selected));
		}
	}

	/**
	 * Created in bindViews and kept as fields so the item click handlers and refreshControls can
	 * call notifyDataSetChanged on them.
	 */
	private StyleListAdapter styleAdapter;
	private FontListAdapter fontAdapter;

	private HorizontalScrollView tabsScrollView;
	/**
	 * alphaValueText, scaleValueText and blurValueText are only written by the seek bar listeners
	 * set up in bindViews; opacityValueText and textSizeValueText are also rewritten by
	 * refreshControls.
	 */
	private TextView alphaValueText, opacityValueText, textSizeValueText, scaleValueText, blurValueText;
	private TextView effectsLabel, resizeLabel, sizeLabel, fontLabel, colorLabel, backgroundLabel;
	private ImageView sizeIcon, colorIcon, fontIcon, resizeIcon, backgroundIcon, effectsIcon;

	private SeekBar textSizeSeekBar;
	private SeekBar opacitySeekBar;
	private SeekBar scaleSeekBar;

	/**
	 * All eleven panels are hidden by resetTabs; bindViews gives a click listener to every panel
	 * except backgroundPanel.
	 */
	private View fontPanel, effectsExtraPanel, fontExtraPanel, backgroundPanel, resizePanel, opacityPanel,
			opacityExtraPanel, colorPanel, colorExtraPanel, effectsPanel, sizePanel;

	/**
	 * Looks up every child view, registers this menu as click listener, and seeds each control
	 * from ThemeConfig. Every seek bar gets its starting progress before its listener is attached,
	 * so setting up posts no events. The three lists come from designOptions and are captured by
	 * the item click lambdas, so clicks index the same lists the adapters show.
	 */
	public void bindViews(DesignSaver designOptions) {
		tabsScrollView = (HorizontalScrollView) findViewById(IdIds.tabs_scroll_view);

		View effectsTab = findViewById(IdIds.tab_effects);
		View colorTab = findViewById(IdIds.tab_color);
		View fontTab = findViewById(IdIds.tab_font);
		View resizeTab = findViewById(IdIds.tab_resize);
		View sizeTab = findViewById(IdIds.tab_size);
		View backgroundTab = findViewById(IdIds.tab_background);

		effectsLabel = (TextView) findViewById(IdIds.tab_effects_label);
		resizeLabel = (TextView) findViewById(IdIds.tab_resize_label);
		sizeLabel = (TextView) findViewById(IdIds.tab_size_label);
		fontLabel = (TextView) findViewById(IdIds.tab_font_label);
		colorLabel = (TextView) findViewById(IdIds.tab_color_label);
		backgroundLabel = (TextView) findViewById(IdIds.tab_background_label);

		sizeIcon = (ImageView) findViewById(IdIds.tab_size_icon);
		effectsIcon = (ImageView) findViewById(IdIds.tab_effects_icon);
		colorIcon = (ImageView) findViewById(IdIds.tab_color_icon);
		fontIcon = (ImageView) findViewById(IdIds.tab_font_icon);
		resizeIcon = (ImageView) findViewById(IdIds.tab_resize_icon);
		backgroundIcon = (ImageView) findViewById(IdIds.tab_background_icon);

		alphaValueText = (TextView) findViewById(IdIds.alpha_value);
		opacityValueText = (TextView) findViewById(IdIds.opacity_value);
		textSizeValueText = (TextView) findViewById(IdIds.text_size_value);
		scaleValueText = (TextView) findViewById(IdIds.scale_value);
		blurValueText = (TextView) findViewById(IdIds.blur_value);

		sizePanel = findViewById(IdIds.panel_size);
		effectsPanel = findViewById(IdIds.panel_effects);
		colorPanel = findViewById(IdIds.panel_color);
		colorExtraPanel = findViewById(IdIds.panel_color_extra);
		opacityPanel = findViewById(IdIds.panel_opacity);
		opacityExtraPanel = findViewById(IdIds.panel_opacity_extra);
		resizePanel = findViewById(IdIds.panel_resize);
		fontPanel = findViewById(IdIds.panel_font);
		effectsExtraPanel = findViewById(IdIds.panel_effects_extra);
		fontExtraPanel = findViewById(IdIds.panel_font_extra);
		backgroundPanel = findViewById(IdIds.panel_background);

		textSizeSeekBar = (SeekBar) findViewById(IdIds.text_size_seek_bar);

		SeekBar alphaBar = (SeekBar) findViewById(IdIds.alpha_seek_bar);
		opacitySeekBar = (SeekBar) findViewById(IdIds.opacity_seek_bar);
		scaleSeekBar = (SeekBar) findViewById(IdIds.scale_seek_bar);
		SeekBar blurBar = (SeekBar) findViewById(IdIds.blur_seek_bar);

		TwoWayView gv = (TwoWayView) findViewById(IdIds.font_list);
		TwoWayView sv = (TwoWayView) findViewById(IdIds.style_list);
		TwoWayView mv = (TwoWayView) findViewById(IdIds.size_list);

		// Registering this menu makes these panels clickable, and their clicks end up in onClick's
		// id checks.
		sizePanel.setOnClickListener(this);
		effectsPanel.setOnClickListener(this);
		colorPanel.setOnClickListener(this);
		colorExtraPanel.setOnClickListener(this);
		opacityPanel.setOnClickListener(this);
		opacityExtraPanel.setOnClickListener(this);
		resizePanel.setOnClickListener(this);
		fontPanel.setOnClickListener(this);
		effectsExtraPanel.setOnClickListener(this);
		fontExtraPanel.setOnClickListener(this);

		effectsTab.setOnClickListener(this);
		colorTab.setOnClickListener(this);
		fontTab.setOnClickListener(this);
		resizeTab.setOnClickListener(this);
		sizeTab.setOnClickListener(this);
		backgroundTab.setOnClickListener(this);

		// Seeded from bgImageSize, the sticker value; refreshControls swaps in layoutWidth when
		// the resize tab is opened for the DP element.
		scaleValueText.setText(String.valueOf(ThemeConfig.bgImageSize));
		scaleSeekBar.setProgress(ThemeConfig.bgImageSize);

		scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				// The new size is passed only in SizeModel; this listener does not write it back
				// to ThemeConfig, unlike the blur and alpha bars.
				scaleValueText.setText((String.valueOf(progress)));

				EventBus.getInstance().post(new SizeModel(progress));
				EventBus.getInstance().post(new MarkerModel());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		blurValueText.setText(String.valueOf(ThemeConfig.blurRadius));
		blurBar.setProgress(ThemeConfig.blurRadius);

		blurBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// ThemeConfig.blurRadius is written before BackgroundChangedModel is posted,
					// which carries no value.
					ThemeConfig.blurRadius = progress;
					// If the post throws IllegalArgumentException the trace is printed and the
					// label keeps its old number, though blurRadius has already been updated.
					EventBus.getInstance().post(new BackgroundChangedModel());

					blurValueText.setText(String.valueOf(progress));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		ArrayList fl = designOptions.getFontNames();
		fontAdapter = new FontListAdapter(context, fl);
		// The lambda captures fl, the list the adapter was built from, so position i in a click
		// points to the entry that was shown.
		gv.setOnItemClickListener((adapterView, view, i, l) -> {
			onFontItemClicked(fl, adapterView, view, i, l);
		});
		gv.setAdapter(fontAdapter);

		// Seeded from the title size whatever is selected; opening the size tab calls
		// refreshControls, which loads the size for the current section.
		textSizeValueText.setText(String.valueOf(ThemeConfig.titleTextSize));
		textSizeSeekBar.setProgress(ThemeConfig.titleTextSize);

		textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textSizeValueText.setText(String.valueOf(progress));
				EventBus.getInstance().post(new DimensionModel(progress));
				EventBus.getInstance().post(new MarkerModel());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The color hex list backs both the adapter and the click handler, so an index means the
		// same entry in both.
		ArrayList sl = designOptions.getColorHexes();
		styleAdapter = new StyleListAdapter(context, sl);
		sv.setOnItemClickListener((adapterView, view, i, l) -> {
			onStyleItemClicked(sl, adapterView, view, i, l);
		});

		// Seeded from titleFgOpacity; opening the color tab re-syncs it for the current section.
		opacityValueText.setText(
				ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.titleFgOpacity) + "%");

		opacitySeekBar.setProgress(Integer.parseInt(
				ColorAlphaUtils.hexAlphaToPercent(ThemeConfig.titleFgOpacity)));

		opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// snap to steps of 10 percent
				int value = (progress / 10) * 10;

				// For example progress 57 gives 50 and 100 gives 100; the snapped value is shown
				// and posted, and ThemeConfig is not written here.
				opacityValueText.setText(value + "%");
				EventBus.getInstance().post(new PercentProgressModel(value));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The style adapter is attached only after the opacity controls are seeded; its click
		// listener was set when the adapter was created above.
		sv.setAdapter(styleAdapter);

		// alpha runs 0..255, shown as a percentage
		alphaValueText.setText(String.valueOf(ThemeConfig.bgImageAlpha * 100 / 255) + "%");

		// The bar holds the raw alpha; only the label is converted. With alpha 128, 128 * 100 /
		// 255 truncates to 50, so the label reads 50%.
		alphaBar.setProgress(ThemeConfig.bgImageAlpha);
		alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				alphaValueText.setText(String.valueOf(progress * 100 / 255) + "%");

				// ThemeConfig is written before ProgressModel is posted, so listeners that read
				// bgImageAlpha see the new value.
				ThemeConfig.bgImageAlpha = progress;
				EventBus.getInstance().post(new ProgressModel(progress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		ArrayList ml = designOptions.getDimensionIds();
		// The size is taken once, so the range check in onSizeItemClicked uses the list length at
		// bind time.
		final int count = ml.size();
		SizeListAdapter ma = new SizeListAdapter(context, ml);
		mv.setOnItemClickListener((adapterView, view, i, l) -> {
			// The adapter is passed in so the click handler can redraw the list after the selected
			// image id changes.
			onSizeItemClicked(count, ml, ma, adapterView, view, i, l);
		});
		mv.setAdapter(ma);
	}
}
