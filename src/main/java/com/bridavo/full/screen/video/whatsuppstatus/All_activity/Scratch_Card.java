/*
 * Runs a scratch-card reward screen whose counters live in CoinStore. onCreate binds the views,
 * adds the first g.a.a.b view through setupScratchView, rolls the card's value into the points
 * field and colors the remaining-count label. The listener registered on that view spends one
 * scratch, credits points, persists both counters and starts the shared AppController scratch
 * timer. The points field is shared state: rollPoints writes it and the listener reads it, so the
 * amount credited is whatever was rolled last. The watch button refills the count from
 * CoinStore.scratchRefill, and refreshScratchState recolors the label and adds another view after
 * every reward or refill.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppController;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.util.Random;

/**
 * Screen showing one scratch card worth a random number of points. timeLeftView is public static
 * so the shared cooldown can reach it without an instance, and each onCreate replaces it with this
 * screen's view.
 */
public class Scratch_Card extends AppCompatActivity {

    /**
     * Shows "Scratch Left : n". Its background tint is also a status cue: red with white text at
     * zero, and light gray with black text otherwise.
     */
    TextView scratchLeftView;
    public static TextView timeLeftView;
    public Button watchButton;
    public LinearLayout messageLayout;
    public TextView messageView;
    public RelativeLayout scratchContainer;
    public LinearLayout videoAdLayout;
    Activity activity;
    LinearLayout inviteLayout;
    TextView pointsView;
    Intent intent;
    /**
     * Value of the card on display. rollPoints writes it and the listener credits it; after a
     * reward it keeps the old value until the re-roll 2000 ms later.
     */
    int points;

    /**
     * Each call adds a new overlay to the container and hides the one on top before it, so only
     * the newest is visible. Earlier overlays are only hidden, not removed, and
     * refreshScratchState calls this again after every reward and every refill.
     */
    private void setupScratchView() {
        scratchContainer = findViewById(R.id.mainreal);
        // The last child is the most recently added one. With an empty container the index is -1
        // and getChildAt returns null, which fails the instanceof test, so the first call hides
        // nothing.
        View previous = scratchContainer.getChildAt(scratchContainer.getChildCount() - 1);
        if (previous instanceof g.a.a.b) previous.setVisibility(View.GONE);
        final g.a.a.b scratchView = new g.a.a.b(this);
        scratchContainer.addView(scratchView);
        scratchView.setVisibility(View.VISIBLE);
        scratchView.setScratchDrawable(ContextCompat.getDrawable(this, R.drawable.ic_scratch_drawable));

        scratchView.setOnScratchListener(new g.a.a.b.a() {
            @Override
            public void a(g.a.a.b e, float percent) {
                // The reward fires once the scratched share passes 0.30, and only while scratches
                // are left. The overlay is hidden first, then the counters, points and header are
                // updated.
                if (percent > 0.30 && Integer.parseInt(CoinStore.getScratchLeft()) > 0) {
                    scratchView.setVisibility(View.GONE);
                    // Both counters are stored as strings, so they are parsed, adjusted and saved
                    // back. For example, scratch "3" and scratchCount "7" become "2" and "8". A
                    // non-numeric stored value would make parseInt throw inside the listener.
                    int scratchLeft = Integer.parseInt(CoinStore.getScratchLeft()) - 1;
                    int scratchCount = Integer.parseInt(CoinStore.getScratchCount()) + 1;
                    // Credits the value rolled for this card before the delayed re-roll replaces
                    // it.
                    CoinStore.addPoints(points);
                    CoinStore.saveValue("scratch", String.valueOf(scratchLeft));
                    CoinStore.saveValue("scratchCount", String.valueOf(scratchCount));
                    // The count is read back from CoinStore after saving, so the label shows the
                    // stored value.
                    scratchLeftView.setText("Scratch Left : " + CoinStore.getScratchLeft());
                    CoinStore.updateHeader(activity, getResources().getString(R.string.scratchCard));
                    // Recolors the label against the new count and adds a fresh view for the next
                    // card.
                    refreshScratchState();

                    showMessageDialog(activity, "Congratulations", "You got " + points + " points!");

                    // Handler() with no argument binds to the calling thread's Looper, which is
                    // the main thread here, so the delayed runnable may touch views.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Roll the points for the next card after 2000ms
                            pointsView.setText(rollPoints() + " Pt");
                        }
                    }, 2000);

                    // Starts the cooldown held by AppController. While its running flag is set,
                    // onCreate does not offer the watch-ad refill.
                    AppController.getScratchTimer().start();
                }
            }
        });
    }

    /**
     * Plays the dialog sound, inflates the common dialog layout, loads a native ad into its
     * ad_view slot and shows the dialog as non-cancelable, so only OK closes it. OK also creates a
     * FullScreenAdManager before dismissing. Any exception while building is printed and
     * swallowed, so the reward stays saved even if no message appears.
     */
    public void showMessageDialog(Activity activity, String title, String description) {

        try {
            CoinStore.playSound(R.raw.dialog);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflated against the content root with attachToRoot false, so layout params resolve
            // without adding the view there; the dialog takes it instead.
            final View view = layoutInflater.inflate(R.layout.layout_dialog_common, (ViewGroup) activity.findViewById(android.R.id.content), false);
            androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(Scratch_Card.this);
            alert.setView(view);
            LinearLayout nativeAdContainer = view.findViewById(R.id.ad_view);

            new NativeAdManager(Scratch_Card.this, nativeAdContainer);
            final androidx.appcompat.app.AlertDialog alertDialog = alert.create();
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
                    new FullScreenAdManager(Scratch_Card.this, null);
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches end in setupScratchView, so every call adds another view regardless of the
     * count. Only the label colors depend on whether the stored count is exactly "0".
     */
    public void refreshScratchState() {
        if (CoinStore.getScratchLeft().equals("0")) {
            scratchLeftView.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftView.setTextColor(getResources().getColor(R.color.white));
            setupScratchView();
        } else {
            scratchLeftView.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchLeftView.setTextColor(getResources().getColor(R.color.black));
            setupScratchView();
        }
    }

    // Picks random points between 1 and 20
    public String rollPoints() {
        Random random = new Random();
        // nextInt(20) returns 0 to 19, and adding 1 gives 1 to 20. For example, a draw of 7 yields
        // 8, shown as "8 Pt". The result is also kept in points for the reward.
        points = random.nextInt((20-1) + 1) + 1;
        return String.valueOf(points);
    }

    @Override
    public void onBackPressed() {

        // The ad manager handles the back press before the activity finishes, and then the
        // slide-right transition plays.
        new FullScreenAdManager(this).handleBackPress();

        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch__card);
        activity = this;
        LinearLayout banner = findViewById(R.id.ad_view);
        new BannerAdManager(this, banner);


        CoinStore.updateHeader(activity, getResources().getString(R.string.scratchCard));
        pointsView = findViewById(R.id.tvPoint);
        watchButton = findViewById(R.id.btnWatch);
        messageLayout = findViewById(R.id.llMessage);
        messageView = findViewById(R.id.tvMessage);
        scratchLeftView = findViewById(R.id.tvScratchLeft);
        timeLeftView = findViewById(R.id.tvTimeLeft);
        videoAdLayout = findViewById(R.id.llVideoAd);
        inviteLayout = findViewById(R.id.llInviteFriend);
        TextView tvVideoAd = findViewById(R.id.tvVideoAd);

        setupScratchView();

        pointsView.setText(rollPoints() + " Pt");

        scratchLeftView.setText("Scratch Left : " + CoinStore.getScratchLeft());
        timeLeftView.setText("Time Left : 00");

        // The refill prompt appears only when no scratches are left and AppController says the
        // scratch timer is not running. In every other case the prompt stays as laid out.
        if (CoinStore.getScratchLeft().equals("0")) {
            scratchLeftView.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            scratchLeftView.setTextColor(getResources().getColor(R.color.white));

            if (!AppController.scratchTimerRunning) {
                messageView.setText("Please watch video ad to get more scratch.");
                watchButton.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            scratchLeftView.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            scratchLeftView.setTextColor(getResources().getColor(R.color.black));
        }

        videoAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CoinStore.animateClick(videoAdLayout);

                // Only creates a full-screen ad manager with a null second argument. No scratches
                // are granted here.
                new FullScreenAdManager(Scratch_Card.this, null);


            }
        });

        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new FullScreenAdManager(Scratch_Card.this, null);

                // Update remaining number of scratch
                CoinStore.saveValue("scratch", CoinStore.scratchRefill);
                // The save above passes scratchRefill by itself, not added to the old count. The
                // count is read back for the label, and refreshScratchState then turns the label
                // gray and adds a new view.
                scratchLeftView.setText("Scratch Left : " + CoinStore.getScratchLeft());
                refreshScratchState();

                // Hides the prompt so the refill cannot be claimed again until a later onCreate
                // shows it.
                watchButton.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);
            }
        });

        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CoinStore.animateClick(inviteLayout);
                intent = new Intent(activity, InviteAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, for example back from InviteAct, so the header is
        // rebuilt after activity elsewhere.
        CoinStore.updateHeader(activity, getResources().getString(R.string.scratchCard));
        super.onResume();
    }




}
