/*
 * The application object records itself at startup so static helpers can reach a context, and it
 * owns process-wide state for the games. Two 30-second countdowns are created on first request.
 * Each writes the seconds remaining into a label held statically by SlotMachine or Scratch_Card.
 * One reward sound player is likewise created on first use. Those labels must hold views before a
 * timer ticks, and getSoundPlayer needs onCreate to have run.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.bridavo.full.screen.video.whatsuppstatus.All_activity.Scratch_Card;
import com.bridavo.full.screen.video.whatsuppstatus.All_activity.SlotMachine;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.util.VideoType;

import java.util.Locale;

/**
 * The application: keeps the one instance so that code without a Context can reach it.
 */
public class AppController extends Application {

    /**
     * Set in onCreate and null before then.
     */
    private static AppController instance;

    /** Which family of status videos the lists load (CommonUtils and LanguageFragment read it). */
    public static VideoType videoType;

    /** The games' cooldown: 30 seconds, counted down on the screen's "Time Left" label. */
    private static final long COOLDOWN_MS = 30000;

    private static CountDownTimer slotTimer;
    private static CountDownTimer scratchTimer;
    private static MediaPlayer soundPlayer;

    /** True while the scratch cooldown counts down. */
    public static boolean scratchTimerRunning;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static String timeLeft(long millis) {
        // Gives whole seconds, rounded down and padded to two digits: 29500 ms shows "Time Left :
        // 29" and 0 shows "Time Left : 00".
        return String.format(Locale.US, "Time Left : %02d", millis / 1000);
    }

    /** Counts SlotMachine's "Time Left" down; its spin waits until it reads "Time Left : 00". */
    public static CountDownTimer getSlotTimer() {
        // Created once and reused, so every caller starts and cancels the same countdown.
        if (slotTimer == null) {
            slotTimer = new CountDownTimer(COOLDOWN_MS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label is a static field of SlotMachine, so it must hold a view before
                    // this timer starts.
                    SlotMachine.timeLeftView.setText(timeLeft(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    SlotMachine.timeLeftView.setText(timeLeft(0));
                }
            };
        }
        return slotTimer;
    }

    /** Counts Scratch_Card's "Time Left" down; scratchTimerRunning holds while it runs. */
    public static CountDownTimer getScratchTimer() {
        if (scratchTimer == null) {
            scratchTimer = new CountDownTimer(COOLDOWN_MS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The flag turns true with the first tick and false only when onFinish runs.
                    scratchTimerRunning = true;
                    Scratch_Card.timeLeftView.setText(timeLeft(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    scratchTimerRunning = false;
                    Scratch_Card.timeLeftView.setText(timeLeft(0));
                }
            };
        }
        return scratchTimer;
    }

    /** The app's reward sound, played when a game pays out. */
    public static MediaPlayer getSoundPlayer() {
        if (soundPlayer == null) {
            // Built from the application instance, so onCreate must have run. If create returns
            // null, nothing is cached and the next call tries again.
            soundPlayer = MediaPlayer.create(instance, R.raw.dialog);
        }
        return soundPlayer;
    }
}
