/*
 * Opens a file from the app's files directory for another app, read-only whatever mode is
 * requested.
 */
package jp.co.ixranix.aframework.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * content://&lt;package&gt;.ImageContentProvider/&lt;ファイル名&gt; で、
 * アプリのファイルフォルダ (ゲームがスクリーンショットを書き出す場所) の画像を渡します。
 */
public class ImageContentProvider extends FileContentProvider {

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Only the last path segment is used, so a URI ending in /shot.png opens shot.png in the
		// files directory and any earlier segments are dropped.
		final File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
