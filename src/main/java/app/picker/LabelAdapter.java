package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import events.EventBus;
import app.event.state.CurrencySelectedResult;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;

/**
 * Lists text labels. A click posts the tapped label text as a CurrencySelectedResult.
 */
public final class LabelAdapter extends RecyclerView.g_2 implements View.OnClickListener {
	private String[] labels;
	private Context context;

	public LabelAdapter(String[] data, Context context) {
		y7.k_2.f(data, "data");
		super();
		this.labels = data;
		this.context = context;
		C(true);
	}

	public void bind(LabelViewHolder holder, int position) {
		y7.k_2.f(holder, "holder");
		String[] labels = this.labels;
		String label;
		// A null array yields no label here, and c() reports zero rows.
		if (labels != null) {
			label = labels[position];
		} else {
			label = null;
		}
		holder.getLabel().setText(label);
		// The tag is the label text itself, so onClick sends the text, not the position.
		holder.getContainer().setTag(StringIds.item_tag, label);
		holder.getContainer().setOnClickListener(this);
	}

	@Override
	public int c() {
		String[] labels = this.labels;
		int count;
		if (labels != null) {
			count = labels.length;
		} else {
			count = 0;
		}

		return count;
	}

	@Override
	public int f(int position) {
		// Returns the position unchanged, so each row's value equals its index.
		return position;
	}

	@Override
	public void onClick(View view) {
		Object tag;
		if (view != null) {
			tag = view.getTag(StringIds.item_tag);
		} else {
			tag = null;
		}

		// A missing tag becomes the string "null" and is still posted.
		EventBus.INSTANCE.post(new CurrencySelectedResult(String.valueOf(tag)));
	}

	@Override
	public void t(RecyclerView.D_2 holder, int position) {
		bind((LabelViewHolder) holder, position);
	}

	@Override
	public LabelViewHolder v(ViewGroup vg, int viewType) {
		y7.k_2.f(vg, "parent");
		Context parentContext = vg.getContext();
		View view = LayoutInflater.from(parentContext).inflate(MenuIds.item_label, vg, false);
		y7.k_2.c(view);
		return new LabelViewHolder(view);
	}

	public static final class LabelViewHolder extends RecyclerView.D_2 {
		private MaterialTextView label;
		private View container;

		public LabelViewHolder(View view) {
			y7.k_2.f(view, "view");
			super(view);
			View labelView = view.findViewById(IdIds.label_text);
			y7.k_2.e(labelView, "findViewById(...)");
			// Both casts assume item_label holds a MaterialTextView with this id and a
			// label_container view.
			this.label = (MaterialTextView) labelView;
			View containView = view.findViewById(IdIds.label_container);
			y7.k_2.e(containView, "findViewById(...)");
			this.container = containView;
		}

		public final View getContainer() {
			return this.container;
		}

		public final MaterialTextView getLabel() {
			return this.label;
		}
	}
}
