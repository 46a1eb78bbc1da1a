/*
 * Exercises the hub screen against a FakeDatabase that is started before each test and stopped
 * after it. The theme lists are static and only grow, so they are emptied before every test. The
 * tests check that each resume replaces and cancels the winner-line timer and that the header
 * shows the saved name, number and coins. They check that each icon opens its screen only after
 * the main looper runs, and that back asks before leaving. They also check that the fetched themes
 * split into free and premium, and that the timer rotates the winner line.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridavo.full.screen.video.whatsuppstatus.LandScape_Video.Activity_l.Screen_Selact;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.NewVideo_Digital10_Media.ui.Activities.VideoActivity;
import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.FakeDatabase;
import com.bridavo.full.screen.video.whatsuppstatus.Video_Status.VideoStatusActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OneActTest {

    private FakeDatabase database;

    @Before
    public void setUp() throws Exception {
        database = new FakeDatabase();
        // Granted, so the hub asks for nothing on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OneAct.freeThemeUrls.clear();
        OneAct.premiumThemeUrls.clear();
    }

    @After
    public void tearDown() throws Exception {
        database.stop();
    }

    @Test
    public void eachResumeCancelsTheWinnerTimerOfTheLastOne() {
        ActivityController<OneAct> controller = Robolectric.buildActivity(OneAct.class).setup();
        // The timer is captured before the pause and resume so the test can check that this exact
        // instance was cancelled.
        Timer first = controller.get().timer;
        controller.pause().resume();
        // A cancelled Timer takes no more tasks.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
        // The activity is driven to destroy so its replacement timer is released before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void headerIconsRateAndBack() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("name", "Asha").putString("mbl_new", "9876543210").apply();
        // The coin total is set before launch because the toolbar reads it when the screen is
        // created.
        CoinStore.setCoins(25);
        OneAct activity = Robolectric.buildActivity(OneAct.class).setup().get();
        assertEquals("Asha", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9876543210", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_point_toolbar)).getText().toString());

        int[] icons = {R.id.iv_trending, R.id.iv_video, R.id.iv_popular, R.id.iv_wallet, R.id.ll_RightArrow, R.id.iv_invite,
                R.id.iv_extra, R.id.iv_spinner, R.id.iv_sloat, R.id.iv_scrach, R.id.telegram};
        Class<?>[] screens = {Screen_Selact.class, VideoStatusActivity.class, VideoActivity.class, WalletActivity.class,
                WalletActivity.class, InviteAct.class, BonusAct.class, LuckySpinner.class, SlotMachine.class,
                Scratch_Card.class, TelegramActivity.class};
        // The icons and screens arrays are paired by index. Two icons both open the wallet screen.
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            // Nothing starts on the click itself; the launch is posted, so the main looper must be
            // idled before the started intent appears.
            assertNull(shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.ll_LeftArrow).performClick();
        // The left arrow starts the profile screen straight away, with no looper idle needed.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating intent is a view action on the market URI for this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        // Back does not finish the screen directly; it shows an exit dialog, and only its yes
        // button finishes.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.bt_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themesSplitIntoFreeAndPremiumAndTheWinnerLineNamesAPaidUser() throws Exception {
        Robolectric.buildActivity(OneAct.class).setup();
        // Waits until both premium entries have arrived, since the themes are loaded off the test
        // thread.
        FakeDatabase.await(() -> OneAct.premiumThemeUrls.size() == 2);
        // The first CommonUtils.requestCode (222) themes are free, the rest premium.
        assertEquals(222, OneAct.freeThemeUrls.size());
        // The free list begins at t0 and the premium list continues from t222, so the split keeps
        // the fetched order.
        assertEquals(database.url("t0.png"), OneAct.freeThemeUrls.get(0));
        assertEquals(database.url("t222.png"), OneAct.premiumThemeUrls.get(0));
        assertEquals(database.url("t223.png"), OneAct.premiumThemeUrls.get(1));

        OneAct activity = Robolectric.buildActivity(OneAct.class).setup().get();
        TextView winner = activity.findViewById(R.id.broadcast_txt);
        String before = winner.getText().toString();
        // The winner line is updated by a real Timer thread, so real time must pass; just over
        // five seconds lets at least one tick fire.
        Thread.sleep(5300);
        // The timer's change reaches the TextView only after the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        String line = winner.getText().toString();
        // The line must have changed and must match one of the five fixed lines, each in the form
        // "<name> won <points> today".
        assertTrue(line, !line.equals(before) && line.matches("(Asha won 50|Ravi won 100|Meena won 20|Karan won 75|Priya won 30) today"));
    }
}
