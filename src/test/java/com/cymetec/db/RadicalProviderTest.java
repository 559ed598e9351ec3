/*
 * Exercises the badge-count content provider through the application's ContentResolver under
 * Robolectric. One test inserts, queries, updates and deletes a single row keyed by its name. The
 * other checks how a URI for an unregistered table is handled by reads and by writes. countOf is
 * the read path both rely on, and its null result is how the deletion is confirmed.
 */
package com.cymetec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadicalProviderTest {

    /**
     * Robolectric's application resolver routes each call to the provider registered for the URI's
     * authority.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private String countOf(String name) {
        // The name is bound as a selection argument rather than spliced into the SQL, and
        // try-with-resources closes the cursor.
        try (Cursor c = resolver.query(BadgeCountTable.contentUri, new String[]{"count"}, "name =? ", new String[]{name}, null)) {
            // On a fresh cursor moveToNext moves to the first row; false means no row matched, so
            // null is returned instead of reading an empty cursor.
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    @Test
    public void insertQueryUpdateDeleteThroughTheResolver() {
        ContentValues values = new ContentValues();
        values.put("name", "Notices");
        values.put("count", "3");
        Uri row = resolver.insert(BadgeCountTable.contentUri, values);
        // The row URI is the table path followed by the new row's id, so only its prefix is fixed.
        assertTrue(row.toString().startsWith("content://com.cymetec.db/TblBadgecount/"));
        assertEquals("3", countOf("Notices"));

        values.put("count", "5");
        // Only one row named Notices exists here, so this update and the delete below each report
        // exactly one affected row.
        assertEquals(1, resolver.update(BadgeCountTable.contentUri, values, "name =? ", new String[]{"Notices"}));
        assertEquals("5", countOf("Notices"));

        assertEquals(1, resolver.delete(BadgeCountTable.contentUri, "name =? ", new String[]{"Notices"}));
        assertEquals(null, countOf("Notices"));
    }

    @Test
    public void unknownTableIsRefused() {
        Uri unknown = Uri.parse("content://com.cymetec.db/TblUnknown");
        try {
            resolver.query(unknown, null, null, null, null);
            fail("query of an unknown table must be refused");
        } catch (IllegalArgumentException expected) {
            // The assertion only needs the message to contain this text, so extra wording around
            // it still passes.
            assertTrue(expected.getMessage().contains("Unsupported URI"));
        }
        // writes swallow the refusal: nothing is changed
        assertEquals(0, resolver.delete(unknown, null, null));
        assertEquals(0, resolver.update(unknown, new ContentValues(), null, null));
    }
}
