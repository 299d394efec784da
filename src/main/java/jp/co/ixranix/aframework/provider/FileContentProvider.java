/*
 * Base for read-only providers that pass shared images to other apps: every URI reports image/png,
 * query and insert answer null, delete and update change zero rows, and subclasses supply the file
 * opening.
 */
package jp.co.ixranix.aframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 共有する画像を他のアプリに読み取り専用で渡す ContentProvider の基底クラス.
 * ファイルの開き方はサブクラスで定義します。
 */
public abstract class FileContentProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Returning true tells the platform the provider loaded; there is nothing to prepare.
		return true;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/png";
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
