/*
 * Acts as the app's FileProvider and changes only query: the parent's cursor for the requested URI
 * and columns is wrapped in LegacyCompatCursorWrapper before being returned to the client app.
 */
package app.zaltanix.com.hotelmanagement.services;

import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.commonsware.cwac.provider.LegacyCompatCursorWrapper;

public class FileProviderService extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return(new LegacyCompatCursorWrapper(super.query(uri, projection,
                selection,
                selectionArgs, sortOrder)));
    }
}
