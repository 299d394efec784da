/*
 * Hands files from the app's assets to other apps: openAssetFile accepts only URI paths that begin
 * with /assets/, in any letter case, and opens the remainder through the AssetManager.
 */
package jp.co.ixranix.aframework.provider;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * content://&lt;package&gt;.AssetFileContentProvider/assets/&lt;パス&gt; で、
 * アプリの assets 内のファイルを渡します。
 */
public class AssetFileContentProvider extends FileContentProvider {

	private static final String ASSETS = "/assets/";

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		final String path = uri.getPath();
		// A null path or another prefix fails as FileNotFoundException; for
		// /assets/images/icon.png the asset opened is images/icon.png.
		if (path == null || !path.regionMatches(true, 0, ASSETS, 0, ASSETS.length())) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		try {
			return getContext().getAssets().openFd(path.substring(ASSETS.length()));
		}
		catch (IOException ex) {
			throw new FileNotFoundException(ex.getMessage());
		}
	}
}
