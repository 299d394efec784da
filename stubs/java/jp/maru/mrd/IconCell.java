/*
 * Stand-in for the Asterisk icon-ad SDK's cell: a plain solid square in place of an icon.
 */
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class IconCell extends View {

	public IconCell(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE0, 0x80, 0x20));
	}

	public void addToIconLoader(final IconLoader<?> loader) {
		loader.addCell(this);
	}

	public void setTitleColor(final int color) {
		Log.d("IconCell", "setTitleColor " + Integer.toHexString(color));
	}
}
