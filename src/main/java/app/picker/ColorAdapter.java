/*
 * Shows a list of color names as rounded gradient swatches in a RecyclerView and puts a check on
 * the row equal to the selected name. Each bound swatch is tagged with its position as a string
 * and shares the adapter as click listener. A click turns that tag back into an int and posts it
 * on the event bus as OnColorSelected. The constructor's context must be non-null before rows are
 * bound, because binding asserts it.
 */
package app.picker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import events.EventBus;
import app.event.state.OnColorSelected;
import app.res.DimenIds;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.util2.ThemeHelper;

import java.util.List;

public final class ColorAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private List colors;
	private Context context;
	private String selectedColor;

	public ColorAdapter(List colorList, String selectedColor, Context context) {
		super();
		Intrinsics.checkNotNullParameter(colorList, "colorList");
		this.colors = colorList;
		this.context = context;
		this.selectedColor = selectedColor;
	}

	public void bind(ColorViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The check is hidden first because a recycled holder may still show it from an earlier
		// row; it is then shown only on a match.
		View check = holder.getCheck();
		if (check != null) {
			check.setVisibility(View.GONE);
		}
		// Only the currently selected color shows its check mark
		if (Intrinsics.areEqual(colors.get(position), selectedColor)) {
			View selectedCheck = holder.getCheck();
			if (selectedCheck != null) {
				selectedCheck.setVisibility(View.VISIBLE);
			}
		}
		ThemeHelper themeHelper = ThemeHelper.INSTANCE;
		Context context = this.context;
		Intrinsics.checkNotNull(context);
		int[] gradientColors = themeHelper.getGradientColors(context, (String) colors.get(position));
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
		Context resourceContext = this.context;
		Intrinsics.checkNotNull(resourceContext);
		// The corner radius is half the swatch-size dimension, so a 48 px size gives a radius of
		// 24, which fully rounds a swatch of that size.
		drawable.setCornerRadius(resourceContext.getResources().getDimension(DimenIds.color_swatch_size) / 2);
		ImageView swatch = holder.getSwatch();
		if (swatch != null) {
			swatch.setImageDrawable(drawable);
		}
		View tagTarget = holder.getSwatch();
		if (tagTarget != null) {
			// The tag holds the position, not the color, so onClick reports an index into the
			// colors list.
			tagTarget.setTag(StringIds.item_tag, String.valueOf(position));
		}
		View clickTarget = holder.getSwatch();
		if (clickTarget != null) {
			clickTarget.setOnClickListener(this);
		}
	}

	@Override
	public int getItemCount() {
		return colors.size();
	}

	@Override
	public void onClick(View view) {
		// A null view or missing tag becomes the text "null", which parseInt rejects with
		// NumberFormatException.
		String selectedColor = String.valueOf(view != null ? view.getTag(StringIds.item_tag) : null);
		EventBus.INSTANCE.post(new OnColorSelected(Integer.parseInt(selectedColor)));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bind((ColorViewHolder) holder, position);
	}

	@Override
	public ColorViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
		Intrinsics.checkNotNullParameter(vg, "viewGroup");
		Context parentContext = vg.getContext();
		View itemView = LayoutInflater.from(parentContext).inflate(MenuIds.item_color, vg, false);
		Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
		return new ColorViewHolder(itemView);
	}

	/**
	 * notifyDataSetChanged rebinds all rows, so the old check mark is cleared and the new one is
	 * drawn.
	 */
	public final void setSelectedColor(String selectedColor) {
		this.selectedColor = selectedColor;
		notifyDataSetChanged();
	}

	/**
	 * Caches the swatch and check views at creation; either lookup may be null, and every use in
	 * bind checks for that.
	 */
	public static final class ColorViewHolder extends RecyclerView.ViewHolder {
		private View check;
		private ImageView swatch;

		public ColorViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "itemView");
			View swatchView = view.findViewById(IdIds.color_swatch);
			this.swatch = (ImageView) swatchView;
			this.check = view.findViewById(IdIds.check_mark);
		}

		public final View getCheck() {
			return this.check;
		}

		public final ImageView getSwatch() {
			return this.swatch;
		}
	}
}
