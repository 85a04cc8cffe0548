// Stand-in for the capture SDK's content provider: it serves temporary images kept in the app's
// cache folder under content uris, so that a camera app can write a photo into one and the app can
// read or delete it afterwards.
package io.seenit.capture.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SeenitContentProvider extends ContentProvider {

    private static final String TEMP_IMAGE_FOLDER = "temp_images";

    /** Creates an empty temp image file and returns the content uri it is served under. */
    public static Uri createTempImageUri(Context context) {
        File folder = new File(context.getCacheDir(), TEMP_IMAGE_FOLDER);
        try {
            folder.mkdirs();
            File file = File.createTempFile("avatar_", ".jpg", folder);
            return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".provider")
                    .appendPath(file.getName()).build();
        } catch (IOException e) {
            throw new IllegalStateException("cannot create a temp image", e);
        }
    }

    private File getFile(Uri uri) {
        return new File(new File(getContext().getCacheDir(), TEMP_IMAGE_FOLDER), uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getFile(uri).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("temp images are made by createTempImageUri");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("temp images are written through openFile");
    }
}
