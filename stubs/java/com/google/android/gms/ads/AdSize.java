/*
 * Stand-in for Google Mobile Ads' banner size, in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	/**
	 * This stub keeps any width and height unchecked, unlike Google Mobile Ads, which throws on an
	 * invalid size.
	 */
	public AdSize(final int width, final int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public String toString() {
		return mWidth + "x" + mHeight;
	}
}
