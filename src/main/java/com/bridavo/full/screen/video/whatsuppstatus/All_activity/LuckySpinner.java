/*
 * Runs a prize wheel screen. A permitted tap on the spin button rotates the wheel image by a
 * random amount, and when the rotation ends the stop angle is mapped to a points value that is
 * added through CoinStore. CoinStore holds the counters this screen reads and writes as strings:
 * spins left, scratch cards left and total spins. The spinning flag and the targetRotation field
 * carry state from one spin to the next, so each animation starts where the last one stopped.
 * After a spin, either a plain points dialog or a win dialog leading to the scratch card screen is
 * shown.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.util.Random;

public class LuckySpinner extends AppCompatActivity {

    /**
     * Points per segment, in order of angle. Index i covers stop angles from (2i+1)*15 up to
     * (2i+3)*15, so "02" starts at 15 degrees and "01" covers 345 to 375, wrapping past 360.
     * Values must stay numeric, because the end of a spin parses them as integers.
     */
    private final static String[] wheelValues = {"02", "03", "04","05","06",
            "07","08","09","10","11","12","01"};

    public Intent scratchCardIntent;
    public Activity activity;
    /**
     * True from the tap that starts a spin until that spin's end handler finishes; the spin button
     * reads it to drop taps.
     */
    public boolean spinning;
    /**
     * targetRotation is the end angle of the latest spin and is kept across spins; currentRotation
     * is that angle reduced below 360 and becomes the next spin's start.
     */
    public int targetRotation = 0,currentRotation = 0;
    public ImageView wheelImage,spinButton;
    public static final Random random = new Random();
    public TextView spinLeftText;
    public LinearLayout inviteLayout;

    // Each wheel segment spans 30 degrees, offset by 15
    private String labelForAngle(int angle) {
        // Scans the segments in order and stops at the first whose range holds the angle. Angles
        // below 15 match none and give null, which the caller's parse turns into 1 point. Example:
        // angle 100 fails indices 0 and 1, then falls in 75 to 105 at index 2, so the method
        // returns "04".
        String result = null;
        int index = 0;
        do {
            try {
                // Ranges are half-open, so an angle on a boundary such as 45 belongs to the higher
                // segment: index 1, "03".
                if (angle >= (((2 * index) + 1) * 15.0f) && angle < (((2 * index) + 3) * 15.0f)) {
                    result = wheelValues[index];
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            index++;
        } while (result == null && index < wheelValues.length);
        return result;
    }

    @Override
    public void onBackPressed() {
        // The ad manager's back handling runs before the activity finishes, and the exit slide
        // animation is applied after that.
        new FullScreenAdManager(LuckySpinner.this).handleBackPress();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }
    public LinearLayout videoAdLayout;
    public TextView timeLeftText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spinner);
        activity = LuckySpinner.this;
        CoinStore.setPageTitle(activity,AppController.getInstance().getResources().getString(R.string.luckySpinner));
        LinearLayout adLayout = findViewById(R.id.ad_view);
        new BannerAdManager(LuckySpinner.this,adLayout);
        wheelImage = findViewById(R.id.imgWheel);
        videoAdLayout = findViewById(R.id.llVideoAd);
        spinButton = findViewById(R.id.imgSpin);
        spinLeftText = findViewById(R.id.tvSpinLeft);
        timeLeftText = findViewById(R.id.tvTimeLeft);
        inviteLayout = findViewById(R.id.llInviteFriend);
        TextView videoAdText = findViewById(R.id.tvVideoAd);
        CoinStore.pulse(spinButton);
        // The badge text is built from CoinStore's stored spin count; the same "Spin Left : "
        // format is rebuilt after each spin and after a refill.
        spinLeftText.setText("Spin Left : "+CoinStore.getSpinsLeft());
        // The timer label starts at zero, and the spin button compares against this exact text
        // before it allows a spin.
        timeLeftText.setText("Time Left : 00");
        videoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FullScreenAdManager(LuckySpinner.this, null);
            }
        });

        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinStore.clickEffect(inviteLayout);
                Intent intent = new Intent(activity,InviteAct.class);
                // The invite screen intent is handed to the ad manager rather than started here.
                new FullScreenAdManager(LuckySpinner.this,intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            }
        });
        // The spin-left badge is tinted red with white text at zero spins and light gray with
        // black text otherwise; the end of a spin reapplies the red case.
        if (CoinStore.getSpinsLeft().equals("0")){
            spinLeftText.getBackground().setColorFilter(AppController.getInstance().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.white));
        }
        else{
            spinLeftText.getBackground().setColorFilter(AppController.getInstance().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            spinLeftText.setTextColor(getResources().getColor(R.color.black));
        }

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the wheel still turns is ignored; that spin's end is still to come.
                if (spinning) return;
                // Any timer text other than the zero value set in onCreate blocks the spin and
                // shows a wait alert instead.
                if (!timeLeftText.getText().toString().matches("Time Left : 00")){
                    CoinStore.showAlert(activity, "Wait", "Please wait until 30 seconds to finish.");
                }
                else if (CoinStore.getSpinsLeft().equals("0")){

                    // Out of spins: a non-cancelable dialog offers to refill now or later.
                    View promptMessage = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_out_of_spin, (ViewGroup) activity.findViewById(android.R.id.content), false);
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setView(promptMessage);
                    final AlertDialog dialog = alert.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    Button watchNow = promptMessage.findViewById(R.id.btnWatch);
                    Button later = promptMessage.findViewById(R.id.btnLetter);
                    watchNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refilling writes CoinStore.defaultValue as the stored spin count and
                            // restores the gray badge without starting a spin.
                            CoinStore.saveValue("spin", CoinStore.defaultValue);
                            spinLeftText.setText("Spin Left : "+CoinStore.getSpinsLeft());
                            spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                            spinLeftText.setTextColor(getResources().getColor(R.color.black));
                            dialog.dismiss();
                        }
                    });
                    later.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                else {
                    // Starts from the last end angle reduced below 360, so the wheel continues
                    // from where fillAfter left it; on the first spin this is 0.
                    currentRotation = (targetRotation % 360);
                    // The end angle is 7000 to 7359 degrees, about 19 to 20 full turns, and its
                    // remainder mod 360 picks the prize. Because 7000 mod 360 is 160, the 360
                    // possible values hit every remainder once.
                    targetRotation = 7000 + random.nextInt(360);
                    RotateAnimation rotateAnim = new RotateAnimation(currentRotation, targetRotation,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // Runs for 7 seconds with deceleration; fillAfter keeps the wheel at the end
                    // angle instead of snapping back to the start.
                    rotateAnim.setDuration(7000);
                    rotateAnim.setFillAfter(true);
                    rotateAnim.setInterpolator(new DecelerateInterpolator());
                    rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            spinning = true;
                            CoinStore.playSound(R.raw.spin_wheel);
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            int which;
                            // The lookup uses 360 minus the end remainder, giving 1 to 360.
                            // Example: a target of 7100 leaves 260, the lookup angle is 100, the
                            // segment is "04" and the spin is worth 4 points. A remainder above
                            // 345 gives an angle below 15, where the lookup returns null and the
                            // parse failure falls back to 1.
                            try { which = Integer.parseInt(labelForAngle(360 - (targetRotation % 360))); }
                            catch (NumberFormatException e) { which = 1; }
                            // Each spin uses up one spin, takes one step off the scratch-card
                            // counter and adds one total spin; all three are parsed from and
                            // written back as strings.
                            int spinsLeft = Integer.parseInt(CoinStore.getSpinsLeft());spinsLeft = spinsLeft - 1;
                            int scratchCardsLeft = Integer.parseInt(CoinStore.getScratchCards());scratchCardsLeft = scratchCardsLeft - 1;
                            int spinCount = Integer.parseInt(CoinStore.getSpinCount());spinCount = spinCount +1;
                            // Points are added before the counters are saved.
                            CoinStore.addPoints(which);
                            CoinStore.saveValue("spin", String.valueOf(spinsLeft));
                            CoinStore.saveValue("scratchBySpin", String.valueOf(scratchCardsLeft));
                            CoinStore.saveValue("spinCount", String.valueOf(spinCount));
                            CoinStore.setPageTitle(activity,getResources().getString(R.string.luckySpinner));
                            spinLeftText.setText("Spin Left : "+CoinStore.getSpinsLeft());
                            if (CoinStore.getSpinsLeft().equals("0")){
                                spinLeftText.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                spinLeftText.setTextColor(getResources().getColor(R.color.white));
                            }
                            // When the scratch-card counter reads exactly "0" after this
                            // decrement, the win dialog with its scratch card link replaces the
                            // plain points dialog.
                            if (CoinStore.getScratchCards().equals("0")){
                                showWinDialog(String.valueOf(which));
                            }else {
                                showMessageDialog(activity, "Congratulations", "You got " + which+" points!");
                            }
                            AppController.getSoundPlayer().start();
                            // Cleared last, after the dialogs are shown, so a tap can start a new
                            // spin only once this handler has run.
                            spinning = false;
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    // Set at the tap as well as at the animation's first frame, so no tap starts a
                    // second spin before this one ends.
                    spinning = true;
                    wheelImage.startAnimation(rotateAnim);
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The title is reapplied whenever the screen returns to the front, here and in onResume.
        CoinStore.setPageTitle(activity,getResources().getString(R.string.luckySpinner));
    }

    @Override
    protected void onResume() {
        CoinStore.setPageTitle(activity,AppController.getInstance().getResources().getString(R.string.luckySpinner));
        super.onResume();
    }

    /**
     * Shows a cancelable dialog with a native ad slot; its OK button constructs a
     * FullScreenAdManager with no intent and then dismisses.
     */
    public void showMessageDialog(Activity activity, String title, String description){
        try{
            CoinStore.playSound(R.raw.dialog);
            final Dialog dialog = new Dialog(LuckySpinner.this,R.style.custom_dialog_theme);
            dialog.setContentView(R.layout.layout_dialog_common);
            dialog.setCancelable(true);
            LinearLayout adLayout = dialog.findViewById(R.id.ad_view);
            new NativeAdManager(LuckySpinner.this,adLayout);
            dialog.show();
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvDescription = dialog.findViewById(R.id.tvDescription);
            TextView tvOk = dialog.findViewById(R.id.btnOk);
            tvTitle.setText(title);
            tvDescription.setText(description);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoinStore.clickEffect(tvOk);
                    new FullScreenAdManager(LuckySpinner.this, null);
                    dialog.dismiss();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The dialog is non-cancelable, so OK is the only way out; it dismisses and opens the
     * Scratch_Card screen. The description is the points value, placed into a fixed message.
     */
    public void showWinDialog(String description){ // Win DialogBox

        try {
            CoinStore.playSound(R.raw.dialog);
            View promptMessage = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.PopupDialog);
            alert.setView(promptMessage);
            final AlertDialog dialog = alert.create();
            dialog.setCancelable(false);
            dialog.show();
            TextView tvTitle = promptMessage.findViewById(R.id.tvTitle);
            TextView tvDescription = promptMessage.findViewById(R.id.tvDescription);
            TextView tvOk = promptMessage.findViewById(R.id.btnOk);
            tvTitle.setText("Congratulations");
            tvDescription.setText("You got "+ description+" points! and got 1 free scratch card.");
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoinStore.clickEffect(tvOk);
                    dialog.dismiss();
                    scratchCardIntent = new Intent(activity, Scratch_Card.class);
                    startActivity(scratchCardIntent);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
