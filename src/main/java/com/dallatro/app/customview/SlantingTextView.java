/*
 * Hides the normal text rendering and redraws each laid-out line in customTextColor. Each line is
 * placed at the layout's left edge and baseline, offset by the total padding.
 */
package com.dallatro.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

public class SlantingTextView extends MaterialTextView {

	private int customTextColor = Color.WHITE;

	public SlantingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = getPaint();
		int paintColor = this.customTextColor;

		// Making the text transparent lets super.onDraw draw everything except visible glyphs.
		setTextColor(Color.TRANSPARENT);
		super.onDraw(canvas);

		// This is the same paint handed to drawText below. super.onDraw left it transparent, so
		// the real color has to be put back before the lines are drawn.
		paint.setColor(paintColor);

		Layout layout = getLayout();
		String text = getText().toString();

		for(int i = 0; i < layout.getLineCount(); i++) {
			String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
			float lineLeft = layout.getLineLeft(i);
			int lineNo = layout.getLineBaseline(i);

			canvas.drawText(line, lineLeft + getTotalPaddingLeft(), lineNo + getTotalPaddingTop(), getPaint());
		}
	}

	public void setCustomTextColor(int color) {
		this.customTextColor = color;
		setTextColor(color);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
	}
}
