/*
 * Shows a withdraw screen with two tabs, each holding six amount options, and forwards the chosen
 * tab flag and amount to PayuserAct. onCreate binds every view and registers the activity itself
 * as the one click listener, so all taps arrive in onClick, which branches on the view id. Tab
 * taps only swap which options panel is visible and restyle the two tab headers. Option taps
 * restyle their own row and write the shared fields paytmSelected and selectedAmount. The redeem
 * tap reads those two fields and, once an amount is set, builds the intent in openPayout and hands
 * it to FullScreenAdManager.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

/**
 * Acts as its own View.OnClickListener, so every clickable view registered in onCreate routes
 * through the single onClick switch below; a new clickable view needs both a setOnClickListener
 * call and a matching case there.
 */
public class RedeemAct extends AppCompatActivity implements View.OnClickListener {

    /**
     * Which row the last tapped option came from: true for the paytm_ options, false for the
     * paypal_ options. It starts true, but the redeem button ignores it until selectedAmount is
     * non-zero.
     */
    Boolean paytmSelected = true;

    /**
     * The twelve option views are restyled by hand in onClick, so each case must name all six
     * views of its row to keep only one highlighted.
     */
    TextView redeemButton, paytmTabLabel, paypalTabLabel, paytmOption1, paytmOption2, paytmOption3, paytmOption4, paytmOption5, paytmOption6,
            paypalOption1, paypalOption2, paypalOption3, paypalOption4, paypalOption5, paypalOption6;
    /**
     * The two tab headers and the two option panels they toggle; exactly one panel is set VISIBLE
     * and the other GONE by each tab tap.
     */
    LinearLayout paypalTab, paytmTab, paytmPaymentLayout, paypalPaymentLayout;
    /**
     * Amount of the last tapped option. It keeps the int default 0 until an option is tapped, and
     * 0 is what the redeem case treats as "nothing chosen".
     */
    int selectedAmount;

    /**
     * Packs the flag and amount under the AppConstants extra keys for PayuserAct. This method
     * never calls startActivity itself; the intent reaches the rest of the app only through the
     * FullScreenAdManager constructor.
     */
    private void openPayout(Boolean paytmSelected, int selectedAmount) {
        Intent intent = new Intent(RedeemAct.this, PayuserAct.class);
        intent.putExtra(AppConstants.EXTRA_PAYTM_SELECTED, paytmSelected);
        intent.putExtra(AppConstants.EXTRA_AMOUNT, selectedAmount);
        new FullScreenAdManager(this, intent);
    }


    /**
     * Lets FullScreenAdManager handle the back press first, then always falls through to the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        new FullScreenAdManager(this).handleBackPress();
        super.onBackPressed();
    }

    /**
     * Dispatches every registered tap by view id. Tab cases change only visibility and header
     * styling; option cases change styling plus paytmSelected and selectedAmount; the redeem case
     * reads those fields. Switching tabs does not reset paytmSelected or selectedAmount, so the
     * last option tapped in either row is what redeem sends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Paytm tab: show the paytm panel, hide the paypal one, and mark the paytm header as
            // active with the paytm_selected background and white text while the paypal header
            // falls back to redeem_back and the g2 colour.
            case R.id.paytm_lay: {
                paypalPaymentLayout.setVisibility(View.GONE);
                paytmPaymentLayout.setVisibility(View.VISIBLE);
                paytmTab.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalTab.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalTabLabel.setTextColor(getResources().getColor(R.color.g2));
                paytmTabLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            }
            // Paypal tab: the mirror of the paytm case, with the roles of the two headers and
            // panels swapped.
            case R.id.paypal_lay: {
                paypalPaymentLayout.setVisibility(View.VISIBLE);
                paytmPaymentLayout.setVisibility(View.GONE);
                paypalTab.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmTab.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmTabLabel.setTextColor(getResources().getColor(R.color.g2));
                paypalTabLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            }
            // First paytm option: highlight it with paytm_selected and white text and return the
            // other five in this row to redeem_back and black. The paypal row's styling is left as
            // it was.
            case R.id.paytm_1:
                paytmOption1.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption1.setTextColor(getResources().getColor(R.color.white));

                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));

                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));

                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));

                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));

                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));

                // Records the choice for the redeem button; for example tapping paytm_1 then
                // tv_redeem sends paytmSelected true and amount 6000.
                paytmSelected = true;
                selectedAmount = 6000;
                break;
            // Second paytm option; same restyle pattern, amount 12000.
            case R.id.paytm_2:
                paytmOption2.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption2.setTextColor(getResources().getColor(R.color.white));

                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));

                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));

                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));

                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));

                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = true;
                selectedAmount = 12000;
                break;
            // Third paytm option; amount 18000. Paytm amounts rise in steps of 6000, from 6000 for
            // the first option to 36000 for the sixth.
            case R.id.paytm_3:
                paytmOption3.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption3.setTextColor(getResources().getColor(R.color.white));

                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));

                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));

                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));

                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));

                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = true;
                selectedAmount = 18000;
                break;
            // Fourth paytm option; amount 24000.
            case R.id.paytm_4:
                paytmOption4.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption4.setTextColor(getResources().getColor(R.color.white));

                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));

                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));

                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));

                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));

                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = true;
                selectedAmount = 24000;
                break;
            // Fifth paytm option; amount 30000.
            case R.id.paytm_5:
                paytmOption5.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption5.setTextColor(getResources().getColor(R.color.white));

                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));

                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));

                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));

                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));

                paytmOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = true;
                selectedAmount = 30000;
                break;
            // Sixth paytm option; amount 36000.
            case R.id.paytm_6:
                paytmOption6.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paytmOption6.setTextColor(getResources().getColor(R.color.white));

                paytmOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption2.setTextColor(getResources().getColor(R.color.black));

                paytmOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption3.setTextColor(getResources().getColor(R.color.black));

                paytmOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption4.setTextColor(getResources().getColor(R.color.black));

                paytmOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption5.setTextColor(getResources().getColor(R.color.black));

                paytmOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paytmOption1.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = true;
                selectedAmount = 36000;
                break;
            // First paypal option: highlight it and reset the other five paypal views. From here
            // on paytmSelected is set false, so the same amount is sent with the paypal flag.
            case R.id.paypal_1:
                paypalOption1.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption1.setTextColor(getResources().getColor(R.color.white));

                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));

                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));

                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));

                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));

                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = false;
                // Paypal amounts do not follow the paytm steps: 6000, 10000, 14000, 18000, 24000
                // and 30000 for options one to six.
                selectedAmount = 6000;
                break;
            // Second paypal option; amount 10000.
            case R.id.paypal_2:
                paypalOption2.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption2.setTextColor(getResources().getColor(R.color.white));

                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));

                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));

                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));

                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));

                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = false;
                selectedAmount = 10000;
                break;
            // Third paypal option; amount 14000.
            case R.id.paypal_3:
                paypalOption3.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption3.setTextColor(getResources().getColor(R.color.white));

                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));

                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));

                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));

                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));

                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = false;
                selectedAmount = 14000;
                break;
            // Fourth paypal option; amount 18000.
            case R.id.paypal_4:
                paypalOption4.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption4.setTextColor(getResources().getColor(R.color.white));

                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));

                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));

                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));

                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));

                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = false;
                selectedAmount = 18000;
                break;
            // Fifth paypal option; amount 24000.
            case R.id.paypal_5:
                paypalOption5.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption5.setTextColor(getResources().getColor(R.color.white));

                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));

                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));

                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));

                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));

                paypalOption6.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption6.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = false;
                selectedAmount = 24000;
                break;
            // Sixth paypal option; amount 30000, so the paypal row tops out below the paytm row's
            // 36000.
            case R.id.paypal_6:
                paypalOption6.setBackground(getResources().getDrawable(R.drawable.paytm_selected));
                paypalOption6.setTextColor(getResources().getColor(R.color.white));

                paypalOption2.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption2.setTextColor(getResources().getColor(R.color.black));

                paypalOption3.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption3.setTextColor(getResources().getColor(R.color.black));

                paypalOption4.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption4.setTextColor(getResources().getColor(R.color.black));

                paypalOption5.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption5.setTextColor(getResources().getColor(R.color.black));

                paypalOption1.setBackground(getResources().getDrawable(R.drawable.redeem_back));
                paypalOption1.setTextColor(getResources().getColor(R.color.black));

                paytmSelected = false;
                selectedAmount = 30000;
                break;
            // Redeem button: the only case that leaves this screen.
            case R.id.tv_redeem:
                // Zero means no option has been tapped since the activity was created, because
                // every option case sets a non-zero amount and nothing resets it.
                if (selectedAmount != 0) {
                    openPayout(paytmSelected, selectedAmount);
                } else {
                    // Shown instead of opening the payout screen when nothing has been picked; the
                    // fields stay unchanged, so the user can tap an option and press redeem again.
                    Toast.makeText(RedeemAct.this, "Please Select Valid Amount", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other view id does nothing; only the views registered in onCreate reach this
            // method.
            default:
                break;
        }
    }

    /**
     * Inflates activity_redeem, attaches the banner ad and toolbar, binds all views, then
     * registers listeners. The binding has to come before the setOnClickListener calls, and before
     * any tap, because onClick dereferences these fields directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        // The banner is placed inside the ad_view container from the layout.
        LinearLayout adViewContainer = findViewById(R.id.ad_view);
        new BannerAdManager(this, adViewContainer);
        // Sets up the toolbar with the withdraw string; onResume repeats this call, so on first
        // start it runs twice.
        CoinStore.setupToolbar(this, getResources().getString(R.string.withdraw));

        // The paytm_1 to paytm_6 ids map to paytmOption1 to paytmOption6 in order, and onClick
        // relies on that order for the amount each one sets.
        paytmOption1 = findViewById(R.id.paytm_1);
        paytmOption2 = findViewById(R.id.paytm_2);
        paytmOption3 = findViewById(R.id.paytm_3);
        paytmOption4 = findViewById(R.id.paytm_4);
        paytmOption5 = findViewById(R.id.paytm_5);
        paytmOption6 = findViewById(R.id.paytm_6);
        paypalOption1 = findViewById(R.id.paypal_1);
        paypalOption2 = findViewById(R.id.paypal_2);
        paypalOption3 = findViewById(R.id.paypal_3);
        paypalOption4 = findViewById(R.id.paypal_4);
        paypalOption5 = findViewById(R.id.paypal_5);
        paypalOption6 = findViewById(R.id.paypal_6);
        // Header labels, recoloured on tab switches.
        paytmTabLabel = findViewById(R.id.paytm_tv);
        paypalTabLabel = findViewById(R.id.paypal_tv);
        redeemButton = findViewById(R.id.tv_redeem);
        // The clickable tab containers; their ids are the ones the first two onClick cases match.
        paytmTab = findViewById(R.id.paytm_lay);
        paypalTab = findViewById(R.id.paypal_lay);
        // The panels holding each row of options, toggled between VISIBLE and GONE by the tab
        // cases.
        paytmPaymentLayout = findViewById(R.id.paytm_payment_btn);
        paypalPaymentLayout = findViewById(R.id.paypal_payment_btn);

        // Fifteen views share this listener: two tabs, the redeem button and twelve options.
        paytmTab.setOnClickListener(this);
        paypalTab.setOnClickListener(this);
        redeemButton.setOnClickListener(this);
        paytmOption1.setOnClickListener(this);
        paytmOption2.setOnClickListener(this);
        paytmOption3.setOnClickListener(this);
        paytmOption4.setOnClickListener(this);
        paytmOption5.setOnClickListener(this);
        paytmOption6.setOnClickListener(this);
        paypalOption1.setOnClickListener(this);
        paypalOption2.setOnClickListener(this);
        paypalOption3.setOnClickListener(this);
        paypalOption4.setOnClickListener(this);
        paypalOption5.setOnClickListener(this);
        paypalOption6.setOnClickListener(this);
    }


    /**
     * Reapplies the toolbar with the withdraw title each time the screen returns to the
     * foreground, before calling super.onResume.
     */
    @Override
    public void onResume() {
        CoinStore.setupToolbar(this, getResources().getString(R.string.withdraw));
        super.onResume();
    }
}
