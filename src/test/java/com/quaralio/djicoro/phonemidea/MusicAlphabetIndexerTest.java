package com.quaralio.djicoro.phonemidea;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sections of a music cursor sorted by title. */
@RunWith(RobolectricTestRunner.class)
public class MusicAlphabetIndexerTest {

    @Test
    public void sectionsOfSortedTitles() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
        String[] titles = {"Alpha", "Amber", "Bravo", "Delta", "Dune", "Echo"};
        for (int i = 0; i < titles.length; i++) {
            cursor.addRow(new Object[]{i, titles[i]});
        }
        MusicAlphabetIndexer indexer = new MusicAlphabetIndexer(cursor, 1, "ABCDE");

        // Section -> first row of that letter (an empty letter: where the next one starts).
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(2, indexer.getPositionForSection(1));
        assertEquals(3, indexer.getPositionForSection(2));
        assertEquals(3, indexer.getPositionForSection(3));
        assertEquals(5, indexer.getPositionForSection(4));
        // Row -> its letter's section.
        assertEquals(1, indexer.getSectionForPosition(2));
        assertEquals(3, indexer.getSectionForPosition(4));
        assertEquals(4, indexer.getSectionForPosition(5));
    }
}
