/*
 * Payment request screen that shows the user's stored mobile number and, when the request button
 * is tapped, compares the coin balance from CoinStore with the amount passed in the Intent. A
 * dialog carrying a native ad then opens; when the balance is short its title and message switch
 * to a refusal, and OK deducts the amount only when the balance covered it. canPay carries that
 * check from the button handler to the OK handler.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;
import app.ads.FullScreenAdManager;
import app.ads.NativeAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.R;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.ActivityHelper;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;

public class PayuserAct extends AppCompatActivity {
    Boolean canPay = Boolean.valueOf(false);
    /**
     * Coins this payment needs, from EXTRA_AMOUNT; it is 0 when the extra is absent, which any
     * balance of 0 or more covers.
     */
    int requiredCoins = 0;
    ActivityHelper userData;

    TextView requestButton;
    TextView numberText;

    @Override
    public void onBackPressed() {

        // handleBackPress runs before the default back handling finishes the activity.
        new FullScreenAdManager(this).handleBackPress();
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payuser);
        userData = new ActivityHelper(this);

        LinearLayout adLayout = findViewById(R.id.ad_view);
        new BannerAdManager(this, adLayout);



        Intent intent = getIntent();
        Boolean.valueOf(intent.getBooleanExtra(AppConstants.EXTRA_PAYTM_SELECTED, false));
        this.requiredCoins = intent.getIntExtra(AppConstants.EXTRA_AMOUNT, 0);
        this.numberText = findViewById(R.id.number);
        this.requestButton = findViewById(R.id.reqpayment);
        // Shows the number_hint text, a space, then the value stored under mbl_new.
        this.numberText.setText(new StringBuilder(getResources().getString(R.string.number_hint)).append(" ").append(userData.getValue("mbl_new")).toString());
        this.requestButton.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {

                int coins = Integer.parseInt(CoinStore.getCoins());
                // An equal balance counts as enough: with 300 coins and requiredCoins 300, canPay
                // is true.
                if (PayuserAct.this.requiredCoins <= coins) {
                    PayuserAct.this.canPay = Boolean.valueOf(true);
                } else {
                    PayuserAct.this.canPay = Boolean.valueOf(false);
                }
                final Dialog dialog = new Dialog(PayuserAct.this, R.style.custom_dialog_theme);
                dialog.setContentView(R.layout.success_payment_dialog);
                // Not cancelable, so OK is the only way to close it, and the deduction is decided
                // there.
                dialog.setCancelable(false);
                TextView title = dialog.findViewById(R.id.dilg_title);

                LinearLayout dialogAdLayout = dialog.findViewById(R.id.ad_view);
                new NativeAdManager(PayuserAct.this, dialogAdLayout);
                TextView message = dialog.findViewById(R.id.dialog_msg);
                TextView okButton = dialog.findViewById(R.id.tv_ok);
                if (!PayuserAct.this.canPay.booleanValue()) {
                    title.setText("Sorry");
                    message.setText("You have not enough coins");
                }
                okButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        if (PayuserAct.this.canPay.booleanValue()) {
                            // Reads the balance again at tap time and subtracts: 500 coins with
                            // requiredCoins 300 stores 200.
                            CoinStore.setCoins(Integer.parseInt(CoinStore.getCoins()) - PayuserAct.this.requiredCoins);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
}
