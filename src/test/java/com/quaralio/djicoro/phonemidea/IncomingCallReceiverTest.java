package com.quaralio.djicoro.phonemidea;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quaralio.djicoro.Manager.MediaController;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.AppHost;
import com.quaralio.djicoro.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's call states, broadcast as the system does, pause and resume the song. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallReceiverTest {

    private MainActivity home;

    @Before
    public void setUp() {
        AppHost.serve();
        AppHost.streamsLastThreeMinutes();
        AppHost.freshPlayer();
        IncomingCallReceiver.flowFlag = 0;
        home = AppHost.launch();
        // Play does nothing until all songs have loaded: tap it until a song plays.
        assertTrue(AppHost.runUntil(() -> {
            if (MediaController.getInstance().getPlayingSongDetail() == null) {
                home.findViewById(R.id.img_main_playpaush).performClick();
            }
            return !MediaController.getInstance().isAudioPaused();
        }, 20_000));
        AppHost.run(2_000);
    }

    /** Ringing pauses the playing song; the call's end resumes it. */
    @Test
    public void ringingPausesAndIdleResumes() {
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(MediaController.getInstance().isAudioPaused());
        assertFalse(home.findViewById(R.id.img_main_playpaush).isSelected());
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(MediaController.getInstance().isAudioPaused());
        assertTrue(home.findViewById(R.id.img_second_playpaush).isSelected());
    }

    /** A song the user paused before the call stays paused when the call ends. */
    @Test
    public void songPausedBeforeTheCallStaysPaused() {
        home.findViewById(R.id.img_main_playpaush).performClick();
        AppHost.run(500);
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(MediaController.getInstance().isAudioPaused());
    }

    private static void callState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        RuntimeEnvironment.getApplication().sendBroadcast(intent, android.Manifest.permission.READ_PHONE_STATE);
        AppHost.run(500);
    }
}
