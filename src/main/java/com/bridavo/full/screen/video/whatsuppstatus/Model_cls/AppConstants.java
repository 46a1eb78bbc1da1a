/*
 * Intent extra keys, plus static bitmaps that screens share by reference instead of passing them
 * in intents.
 */
package com.bridavo.full.screen.video.whatsuppstatus.Model_cls;

import android.graphics.Bitmap;

/**
 * Intent keys and the bitmaps handed between screens.
 */
public class AppConstants {

    /** RedeemAct to PayuserAct: whether Paytm (true) or PayPal (false) was chosen. */
    public static final String EXTRA_PAYTM_SELECTED = "paytm_selected";
    /** RedeemAct to PayuserAct: the coins the chosen option costs. */
    public static final String EXTRA_AMOUNT = "amount";

    /** The profile picture WalletActivity and OneAct hand to MainActivity. */
    public static Bitmap sharedBitmap;
    /**
     * Static bitmaps live as long as the process and are shared by every screen that sets or reads
     * them.
     */
    public static Bitmap defaultPhoto;
    public static Bitmap defaultProfile;
}
