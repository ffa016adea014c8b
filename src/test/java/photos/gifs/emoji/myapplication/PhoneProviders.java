/*
 * Supplies fake contacts and call-log content providers for the tests. Tests fill static row lists
 * through addPhone and addCall. Each provider hands rows to the shared query in Table, which sorts
 * them and projects them into a MatrixCursor. The lists are static, so every provider instance and
 * every query reads the same rows. Writes are no-ops.
 */
package photos.gifs.emoji.myapplication;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's contacts and call-log providers for the tests: rows that a test adds, served in the
 * projection and sort order asked for.
 */
public class PhoneProviders {

    /** Rows of one table, each a column name to value map. */
    public abstract static class Table extends ContentProvider {
        /**
         * Returns the rows for a query before sorting and projection. The caller copies them, so
         * an implementation may return its shared list.
         */
        abstract List<Map<String, Object>> rows(Uri uri, String[] selectionArgs);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Copied so sorting never reorders the static list that tests add to.
            List<Map<String, Object>> rows = new ArrayList<>(rows(uri, selectionArgs));
            if (sortOrder != null) {
                // Sorts on the first word of the order clause, comparing values as strings, and
                // reverses only when the second word is DESC. "display_name COLLATE LOCALIZED ASC"
                // sorts ascending, because the second word is COLLATE. "date DESC" compares dates
                // as text, so "9" comes before "10".
                String[] sort = sortOrder.split(" ");
                Comparator<Map<String, Object>> order = Comparator.comparing(row -> String.valueOf(row.get(sort[0])));
                rows.sort(sort.length > 1 && sort[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
            }
            // Without a projection, the columns are the keys of the first row in HashMap order, or
            // none when there are no rows.
            String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // A column missing from a row becomes null in the cursor.
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** content://com.android.contacts: phone rows under data/phones, photo blobs by data _id. */
    public static class Contacts extends Table {
        public static final List<Map<String, Object>> PHONES = new ArrayList<>();
        public static final Map<Long, byte[]> PHOTOS = new HashMap<>();

        /**
         * Stores the number under data1. A photo id of 0 leaves photo_uri null; any other id gets
         * a display_photo URI built from it.
         */
        public static void addPhone(String name, String number, long photoId) {
            Map<String, Object> row = new HashMap<>();
            row.put("display_name", name);
            row.put("sort_key", name);
            row.put("data1", number);
            row.put("photo_id", photoId);
            row.put("photo_uri", photoId == 0 ? null : "content://com.android.contacts/display_photo/" + photoId);
            PHONES.add(row);
        }

        @Override
        List<Map<String, Object>> rows(Uri uri, String[] selectionArgs) {
            // Every path other than data/phones is treated as a photo lookup that parses
            // selectionArgs[0] as the data id, so such a query must pass that argument.
            if (uri.getPath().equals("/data/phones")) {
                return PHONES;
            }
            List<Map<String, Object>> photo = new ArrayList<>();
            byte[] blob = PHOTOS.get(Long.parseLong(selectionArgs[0]));
            // An id with no entry in PHOTOS yields an empty cursor rather than a row with a null
            // blob.
            if (blob != null) {
                Map<String, Object> row = new HashMap<>();
                row.put("data15", blob);
                photo.add(row);
            }
            return photo;
        }
    }

    /** content://call_log/calls. */
    public static class CallLog extends Table {
        public static final List<Map<String, Object>> CALLS = new ArrayList<>();

        /**
         * The duration is stored as text, unlike the date and type.
         */
        public static void addCall(String name, String number, int type, long date, String duration) {
            Map<String, Object> row = new HashMap<>();
            row.put("name", name);
            row.put("number", number);
            row.put("type", type);
            row.put("date", date);
            row.put("duration", duration);
            CALLS.add(row);
        }

        @Override
        List<Map<String, Object>> rows(Uri uri, String[] selectionArgs) {
            // Returns every call whatever the URI or selection. Only sort order and projection
            // shape the result.
            return CALLS;
        }
    }
}
