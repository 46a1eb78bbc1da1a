/*
 * Runs a three-reel slot reward screen whose counters live in CoinStore. onCreate fills each
 * WheelView with its own five-image BitmapWheelAdapter and wires the spin button. That button
 * starts all three reels only when the time label reads "Time Left : 00" and slots remain, and
 * otherwise offers a refill dialog or a wait message. Only the third reel carries scrollListener,
 * so its start and finish bracket a spin. The spinning flag blocks back navigation, and the finish
 * handler scores the reel positions, credits points, starts the shared AppController slot timer on
 * a win and spends one slot whether or not the spin won. timeLeftView is public static and is
 * rebound on each onCreate, so code outside the instance can write to it.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.Callback_cls.AbstractWheelAdapter;
import com.bridavo.full.screen.video.whatsuppstatus.Callback_cls.OnWheelChangedListener;
import com.bridavo.full.screen.video.whatsuppstatus.Callback_cls.OnWheelScrollListener;
import com.bridavo.full.screen.video.whatsuppstatus.Callback_cls.WheelView;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SlotMachine extends AppCompatActivity {

    public static TextView timeLeftView;
    private TextView slotLeftView;
    public TextView spinButton;
    public Activity activity;
    /**
     * Set from the third reel's scroll start until its finish. While it is set, onBackPressed does
     * nothing.
     */
    private boolean spinning = false;

    /**
     * Finds wheel by ID
     *
     * @param id the wheel ID
     * @return the wheel with passed ID
     */
    private WheelView findWheel(int id) {
        return findViewById(id);
    }

    public OnWheelChangedListener changeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {

        }
    };

    /**
     * Sets up a wheel
     */
    private void setupWheel(int id) {
        WheelView wheel = findWheel(id);
        // Each reel gets its own adapter instance, so the five bitmaps are decoded once per reel.
        wheel.setViewAdapter(new BitmapWheelAdapter(this));
        wheel.setCurrentItem((int) (Math.random() * 10D));

        wheel.addChangingListener(changeListener);
        // Only wheelView3 gets scrollListener, so the sound and scoring run once per spin rather
        // than three times.
        if (id == R.id.wheelView3) {
            wheel.addScrollingListener(scrollListener);
        }
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(5);
    }

    /**
     * Spins the wheel
     *
     * @param wheelId the wheel ID
     */
    private void spinWheel(int wheelId) {
        WheelView wheel = findWheel(wheelId);

        int speed;
        // Math.random() * 50 lies in [0, 50), so the cast gives 0 to 49 and the speed lands
        // between -350 and -301. For example, 0.42 gives 21 - 350 = -329. Each reel draws its own
        // value, while all of them scroll for 7000 ms.
        speed = (int) (Math.random() * 50D) - 350;

        wheel.scroll(speed, 7000);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while spinning is set. The screen stays open until the third reel's
        // finish handler has scored the spin and spent the slot.
        if (!spinning) {
            new FullScreenAdManager(this).handleBackPress();
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_machine);
        activity = this;
        CoinStore.updateHeader(activity, getResources().getString(R.string.slotMachine));
        LinearLayout banner = findViewById(R.id.ad_view);
        new BannerAdManager(this, banner);


        slotLeftView = findViewById(R.id.tvSlotLeft);
        timeLeftView = findViewById(R.id.tvTimeLeft);
        spinButton = findViewById(R.id.btnSpin);

        slotLeftView.setText("Slot Left : " + CoinStore.getSlotLeft());
        timeLeftView.setText("Time Left : 00");

        if (CoinStore.getSlotLeft().equals("0")) {
            slotLeftView.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            slotLeftView.setTextColor(getResources().getColor(R.color.white));
        } else {
            slotLeftView.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            slotLeftView.setTextColor(getResources().getColor(R.color.black));
        }

        // The reels must be set up before any spin, because spinWheel and the finish handler look
        // them up by these same IDs.
        setupWheel(R.id.wheelView1);
        setupWheel(R.id.wheelView2);
        setupWheel(R.id.wheelView3);
        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The exact text "Time Left : 00" is the gate. Any other label text, such as a
                // countdown written into the static timeLeftView, leads to the wait message.
                // matches takes a regex, but this pattern has no special characters, so it acts as
                // an equality test.
                if (timeLeftView.getText().toString().matches("Time Left : 00")) {
                    if (!CoinStore.getSlotLeft().equals("0")) {
                        // Stays disabled until onScrollingFinished re-enables it, so a second tap
                        // cannot restart the reels mid-spin.
                        spinButton.setEnabled(false);
                        spinWheel(R.id.wheelView1);
                        spinWheel(R.id.wheelView2);
                        spinWheel(R.id.wheelView3);

                    } else {
                        LayoutInflater layoutInflater = LayoutInflater.from(activity);
                        final View dialogView = layoutInflater.inflate(R.layout.layout_dialog_out_of_spin, (ViewGroup) activity.findViewById(android.R.id.content), false);
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.PopupDialog);
                        alert.setView(dialogView);

                        // The dialog is non-cancelable, so only Watch or Later closes it.
                        final AlertDialog alertDialog = alert.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        final Button btnWatch = dialogView.findViewById(R.id.btnWatch);
                        final Button btnLater = dialogView.findViewById(R.id.btnLetter);

                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // Update remaining number of slots
                                CoinStore.saveValue("slot", CoinStore.slotRefill);
                                // The handler saves slotRefill as the count, shows it, and sets
                                // the label straight back to gray with black text before
                                // dismissing.
                                slotLeftView.setText("Slot Left : " + CoinStore.getSlotLeft());
                                slotLeftView.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                                slotLeftView.setTextColor(getResources().getColor(R.color.black));
                                alertDialog.dismiss();
                            }
                        });

                        btnLater.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });

                    }
                } else {
                    CoinStore.showMessage(SlotMachine.this.activity, "Wait", "Please wait until 30 seconds to finish.");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        CoinStore.updateHeader(activity, getResources().getString(R.string.slotMachine));
        super.onResume();
    }

    /**
     * Wheel scrolled listener
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            // The sound starts once per spin, because only the third reel carries this listener.
            spinning = true;
            CoinStore.playSound(R.raw.slot_machine);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            spinning = false;
            // The button is re-enabled before scoring, so the next tap only has to pass the
            // time-label and slot checks.
            spinButton.setEnabled(true);

            // Scoring compares item indices. All three equal gives 10 points, any two equal gives
            // 5, and none equal gives nothing. For example, positions 2, 4, 2 fail the first two
            // tests and match n1 == n3, so they earn 5.
            int n1 = findWheel(R.id.wheelView1).getCurrentItem();
            int n2 = findWheel(R.id.wheelView2).getCurrentItem();
            int n3 = findWheel(R.id.wheelView3).getCurrentItem();
            int gainedPoints = 0;
            if (n1 == n2 && n1 == n3) {
                gainedPoints = 10;
                CoinStore.addPoints(gainedPoints);
                // The slot timer starts only on a win; the losing branch shows a message and
                // starts nothing.
                AppController.getSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got " + gainedPoints + " points!");
            } else if (n1 == n2) {
                gainedPoints = 5;
                CoinStore.addPoints(gainedPoints);
                AppController.getSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got " + gainedPoints + " points!");
            } else if (n1 == n3) {
                gainedPoints = 5;
                CoinStore.addPoints(gainedPoints);
                AppController.getSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got " + gainedPoints + " points!");
            } else if (n2 == n3) {
                gainedPoints = 5;
                CoinStore.addPoints(gainedPoints);
                AppController.getSlotTimer().start();
                showMessageDialog(activity, "Congratulations", "You got " + gainedPoints + " points!");
            } else {
                CoinStore.showMessage(activity, "Ooops", "Better luck next time!");
            }

            // This runs after every spin, win or lose: one slot is spent and slotCount rises by
            // one. The counters are strings, so slot "3" is saved as "2". A non-numeric stored
            // value would make parseInt throw here.
            int slotCount = Integer.parseInt(CoinStore.getSlotCount()) + 1;

            CoinStore.saveValue("slot", String.valueOf(Integer.parseInt(CoinStore.getSlotLeft()) - 1));
            CoinStore.saveValue("slotCount", String.valueOf(slotCount));
            slotLeftView.setText("Slot Left : " + CoinStore.getSlotLeft());

            CoinStore.updateHeader(activity, getResources().getString(R.string.slotMachine));
            // Only the switch to red happens here. A count that is still above zero keeps the gray
            // colors it already had.
            if (CoinStore.getSlotLeft().equals("0")) {
                slotLeftView.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                slotLeftView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Plays the dialog sound, inflates the shared dialog layout with a native ad in its ad_view
     * slot, and shows it non-cancelable with the given title and text. OK creates a full-screen ad
     * manager, then dismisses. Exceptions are printed and swallowed, so the points are already
     * credited even if no dialog shows.
     */
    public void showMessageDialog(Activity activity, String title, String description) {

        try {

            CoinStore.playSound(R.raw.dialog);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            final View view = layoutInflater.inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setView(view);
            LinearLayout nativeAdContainer = view.findViewById(R.id.ad_view);

            new NativeAdManager(SlotMachine.this, nativeAdContainer);
            final AlertDialog alertDialog = alert.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

            final TextView tvTitle = view.findViewById(R.id.tvTitle);
            final TextView tvDescription = view.findViewById(R.id.tvDescription);
            final TextView btnOk = view.findViewById(R.id.btnOk);

            tvTitle.setText(title);
            tvDescription.setText(description);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CoinStore.animateClick(btnOk);
                    new FullScreenAdManager(SlotMachine.this, null);

                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the five layer drawables as 130x130 ImageViews for a reel. The bitmaps are decoded
     * once in the constructor and held through soft references, which getView reloads when they
     * have been cleared.
     */
    private class BitmapWheelAdapter extends AbstractWheelAdapter {
        private final int[] layerIds = {R.drawable.ic_layer1, R.drawable.ic_layer2, R.drawable.ic_layer3, R.drawable.ic_layer4, R.drawable.ic_layer5};
        /**
         * One LayoutParams object is shared by every view this adapter returns; getView sets its
         * gravity on each call.
         */
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);
        private Context context;

        /**
         * Soft references let the garbage collector reclaim the scaled bitmaps under memory
         * pressure. The list index matches the layerIds index.
         */
        private List<SoftReference<Bitmap>> bitmapCache;

        public BitmapWheelAdapter(Context context) {
            this.context = context;
            bitmapCache = new ArrayList<>(layerIds.length);

            for (int layerId : layerIds) {
                bitmapCache.add(new SoftReference<>(loadScaledBitmap(layerId)));
            }
        }

        /**
         * Decodes the full resource, scales it to 130x130 with filtering, and recycles the decoded
         * original, because only the scaled copy is kept.
         */
        private Bitmap loadScaledBitmap(int layerId) {
            Bitmap original = BitmapFactory.decodeResource(context.getResources(), layerId);
            Bitmap resized = Bitmap.createScaledBitmap(original, 130, 130, true);
            original.recycle();
            return resized;
        }

        @Override
        public int getCount() {
            // Five items, one per entry in layerIds. getView indexes both arrays with the same
            // index, so it must be 0 to 4.
            return layerIds.length;
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            ImageView imageView;
            // Reuses the view the wheel hands back. The cast holds because this adapter only ever
            // creates ImageViews.
            if (cachedView != null) {
                imageView = (ImageView) cachedView;
            } else {
                imageView = new ImageView(context);
            }
            imageView.setLayoutParams(layoutParams);

            // get() returns null once the collector has cleared the reference.
            Bitmap resized = bitmapCache.get(index).get();

            if (resized == null) {
                // Load from resources again
                resized = loadScaledBitmap(layerIds[index]);
                // The reloaded bitmap goes back into the cache, so later calls for this index find
                // it again.
                bitmapCache.set(index, new SoftReference<>(resized));
            }

            imageView.setImageBitmap(resized);
            return imageView;
        }

    }

}
