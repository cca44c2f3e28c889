// Stand-in for the Wintone bank-card recognition camera (com.wintone.smartvision_bankCard.ScanCamera): a camera/OCR device SDK not served by any registry; a plain stand-in so the app's code runs.
package com.wintone.smartvision_bankCard;

import android.app.Activity;
import android.os.Bundle;

/**
 * The bank-card scanner screen. There is no camera recogniser here: the screen closes at once
 * without a result, and the user types the card number by hand.
 */
public class ScanCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
