// Stand-in for CommonsWare's cwac-provider LegacyCompatCursorWrapper (not served by any registry
// here): a CursorWrapper that adds the _data and mime_type columns older clients ask a
// content provider for.
package com.commonsware.cwac.provider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.Locale;

/**
 * Wraps a provider's cursor and appends the columns it lacks of {@code _data} (always null: the
 * file is only reachable through the content URI) and {@code mime_type} (guessed from the
 * display name's extension, null when unknown). The wrapped cursor's own columns come first and
 * are unchanged.
 */
public class LegacyCompatCursorWrapper extends CursorWrapper {

    private static final String COLUMN_DATA = MediaStore.MediaColumns.DATA;
    private static final String COLUMN_MIME_TYPE = MediaStore.MediaColumns.MIME_TYPE;

    private final int baseCount;
    private final String[] columns;
    private final int dataIndex;
    private final int mimeTypeIndex;

    /**
     * Only the one-argument form exists here. The library also has constructors that take a fixed
     * MIME type and a URI to report as _data.
     */
    public LegacyCompatCursorWrapper(Cursor cursor) {
        super(cursor);
        String[] base = cursor.getColumnNames();
        baseCount = base.length;
        int next = baseCount;
        int data = cursor.getColumnIndex(COLUMN_DATA);
        int dataAdded = -1;
        if (data < 0) {
            dataAdded = next++;
        }
        int mime = cursor.getColumnIndex(COLUMN_MIME_TYPE);
        int mimeAdded = -1;
        if (mime < 0) {
            mimeAdded = next++;
        }
        columns = Arrays.copyOf(base, next);
        if (dataAdded >= 0) {
            columns[dataAdded] = COLUMN_DATA;
        }
        if (mimeAdded >= 0) {
            columns[mimeAdded] = COLUMN_MIME_TYPE;
        }
        dataIndex = dataAdded;
        mimeTypeIndex = mimeAdded;
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String[] getColumnNames() {
        return columns.clone();
    }

    @Override
    public int getColumnIndex(String columnName) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int index = getColumnIndex(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("column '" + columnName + "' does not exist");
        }
        return index;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columns[columnIndex];
    }

    @Override
    public int getType(int columnIndex) {
        if (columnIndex < baseCount) {
            return super.getType(columnIndex);
        }
        return getString(columnIndex) == null ? FIELD_TYPE_NULL : FIELD_TYPE_STRING;
    }

    @Override
    public boolean isNull(int columnIndex) {
        if (columnIndex < baseCount) {
            return super.isNull(columnIndex);
        }
        return getString(columnIndex) == null;
    }

    @Override
    public String getString(int columnIndex) {
        if (columnIndex < baseCount) {
            return super.getString(columnIndex);
        }
        if (columnIndex == mimeTypeIndex) {
            return guessMimeType();
        }
        if (columnIndex == dataIndex) {
            return null;
        }
        throw new IndexOutOfBoundsException("column " + columnIndex);
    }

    /** The MIME type for the display name's extension in the current row, or null. */
    private String guessMimeType() {
        int nameIndex = getWrappedCursor().getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (nameIndex < 0) {
            return null;
        }
        String name = getWrappedCursor().getString(nameIndex);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
