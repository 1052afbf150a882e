package com.quaralio.djicoro.phonemidea;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quaralio.djicoro.Manager.MediaController;

/**
 * Pauses the current song when the phone rings. On idle it resumes only a song that this receiver
 * paused.
 */
public class IncomingCallReceiver extends BroadcastReceiver {
    public IncomingCallReceiver() {

    }
    /**
     * Static so the value survives between broadcasts even when a new receiver instance handles
     * each one.
     */
    static int flowFlag;
    int isRadioPlaying = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Get extra data included in the Intent
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra
                        (TelephonyManager.EXTRA_STATE))) {
            Log.d("mytag", "call ringing");
            //event called phone state ringing
            if (MediaController.getInstance().getPlayingSongDetail() != null && !MediaController.getInstance().isAudioPaused()) {
                // Set only when something was playing, so a song the user had already paused stays
                // paused after the call.
                flowFlag = 1;
                MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
            }

            intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        }

        // Ringing and idle are different states, so at most one of these blocks runs per
        // broadcast.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra
                (TelephonyManager.EXTRA_STATE))) {
            Log.d("mytag", "call idle");
            //event called phone state idle
            if (MediaController.getInstance().getPlayingSongDetail() != null && MediaController.getInstance().isAudioPaused()) {
                Log.d("mytg", "call idle flag -" + flowFlag);
                //if audio is paused then only try to play; else no point in playing
                if (flowFlag==1) { // audio had been paused by this receiver
                    // Cleared before resuming, so a repeated idle broadcast does not restart
                    // playback.
                    flowFlag = 0;
                    MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                }

            }
        }

        if (isRadioPlaying == 1) {
            isRadioPlaying = 0;
            Log.d("mytag", " here in idle - " + isRadioPlaying);
        }

    }
}
