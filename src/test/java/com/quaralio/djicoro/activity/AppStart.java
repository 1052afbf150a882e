/*
 * Runs the home screen end to end under Robolectric, either as a JUnit test or from main, and
 * prints its state for a person to read. The test sets the stream length, launches through
 * AppHost, and waits for song and slider data. It then walks the menu adapter and reads the
 * header, song count, slider pages and player labels. It has no assertions, so it passes whenever
 * nothing throws.
 */
package com.quaralio.djicoro.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start: Robolectric launches the launcher activity, which opens the home screen against
 * the app's servers (the stand-in, through the JVM's proxy and trust-store settings), and this
 * prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Runs this class through JUnitCore, prints each failure's stack trace, and exits with 0 on
     * success or 1 otherwise, so a script can check the exit code.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        AppHost.streamsLastThreeMinutes();
        MainActivity home = AppHost.launch();
        // Waits up to 20 s for both the song list and the slider list. The result is not checked,
        // so after a timeout the printout shows whatever had loaded.
        AppHost.runUntil(() -> !home.AllSongsList.isEmpty() && home.sliderSongList.size() > 0, 20_000);

        System.out.println("Home screen: " + ((TextView) home.findViewById(R.id.titleinnerHeader)).getText());
        System.out.println("Menu:");
        RecyclerView menu = home.findViewById(R.id.rv_menu_list);
        RecyclerView.Adapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created and bound by hand from the adapter, so rows off screen are
            // printed too, not only those the RecyclerView laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(menu, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("  " + i + ". " + ((TextView) row.itemView.findViewById(R.id.txt_item_menu)).getText());
        }
        System.out.println("Songs loaded: " + home.AllSongsList.size());
        System.out.println("Slider pages: " + ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.image_slider_pager)).getAdapter().getCount());
        CharSequence song = ((TextView) home.findViewById(R.id.txt_main_songname)).getText();
        // An empty song label means nothing has played yet; otherwise the title and the artist are
        // printed as "title / artist".
        System.out.println("On the player: " + (song.length() == 0 ? "(no song played yet)"
                : song + " / " + ((TextView) home.findViewById(R.id.txt_main_artistname)).getText()));
    }
}
