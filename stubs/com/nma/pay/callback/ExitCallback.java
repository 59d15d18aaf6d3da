package com.nma.pay.callback;

/**
 * Stand-in for the billing platform SDK's exit callback: the player's answer to MtPay.exitSdk.
 */
public interface ExitCallback {
    void onConfirmExit();

    void onCancelExit();
}
