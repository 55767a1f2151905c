/*
 * Lists an array of labels as clickable text rows in a RecyclerView. Each row's container is
 * tagged with its label text and uses the adapter as click listener. A click posts that text on
 * the event bus as CurrencySelectedResult. A null array gives an empty list.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;

import events.EventBus;
import app.event.state.CurrencySelectedResult;
import app.res.IdIds;
import app.res.MenuIds;
import app.res.StringIds;

public final class LabelAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private String[] labels;
	private Context context;

	public LabelAdapter(String[] data, Context context) {
		super();
		Intrinsics.checkNotNullParameter(data, "data");
		this.labels = data;
		this.context = context;
		// Set in the constructor because RecyclerView refuses to change this once the adapter has
		// observers.
		setHasStableIds(true);
	}

	public void bind(LabelViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		String[] labels = this.labels;
		String label;
		// A null array yields no label here, and getItemCount() reports zero rows.
		if (labels != null) {
			label = labels[position];
		} else {
			label = null;
		}
		holder.getLabel().setText(label);
		// The tag is the label itself, so onClick can report the text without looking up the
		// position.
		holder.getContainer().setTag(StringIds.item_tag, label);
		holder.getContainer().setOnClickListener(this);
	}

	@Override
	public int getItemCount() {
		String[] labels = this.labels;
		int count;
		if (labels != null) {
			count = labels.length;
		} else {
			count = 0;
		}

		return count;
	}

	/**
	 * Returning the position gives every row its own view type, so a holder is only reused for the
	 * same position.
	 */
	@Override
	public int getItemViewType(int position) {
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

		// String.valueOf turns a null view or a missing tag into the text "null" instead of
		// failing.
		EventBus.INSTANCE.post(new CurrencySelectedResult(String.valueOf(tag)));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bind((LabelViewHolder) holder, position);
	}

	@Override
	public LabelViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
		Intrinsics.checkNotNullParameter(vg, "parent");
		Context parentContext = vg.getContext();
		View view = LayoutInflater.from(parentContext).inflate(MenuIds.item_label, vg, false);
		Intrinsics.checkNotNull(view);
		return new LabelViewHolder(view);
	}

	public static final class LabelViewHolder extends RecyclerView.ViewHolder {
		private MaterialTextView label;
		private View container;

		/**
		 * Both views are required, so construction throws if the inflated layout lacks either id.
		 */
		public LabelViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "view");
			View labelView = view.findViewById(IdIds.label_text);
			Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
			this.label = (MaterialTextView) labelView;
			View containView = view.findViewById(IdIds.label_container);
			Intrinsics.checkNotNullExpressionValue(containView, "findViewById(...)");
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
