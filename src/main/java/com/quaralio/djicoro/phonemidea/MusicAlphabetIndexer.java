/*
 * Sorts and matches music titles for AlphabetIndexer section lookup, in the normalised key form
 * MediaStore uses.
 */
package com.quaralio.djicoro.phonemidea;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

public class MusicAlphabetIndexer extends AlphabetIndexer {

    public MusicAlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
        super(cursor, sortedColumnIndex, alphabet);
    }

    /**
     * Both the title and the section letter pass through MediaStore.Audio.keyFor, so they are
     * compared in the same normalised form. A title whose key begins with the letter's key returns
     * 0, putting it in that section. Any other title falls back to key ordering, which steers the
     * indexer's search.
     */
    @Override
    protected int compare(String word, String letter) {

        word = MediaStore.Audio.keyFor(word);
        String letterKey = MediaStore.Audio.keyFor(letter);

        if (word.startsWith(letterKey)) {
            return 0;
        }

        return word.compareTo(letterKey);
    }
}
