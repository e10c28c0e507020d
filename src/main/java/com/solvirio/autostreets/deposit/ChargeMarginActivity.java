package com.solvirio.autostreets.deposit;

import com.solvirio.autostreets.user.DepositPayActivity;

/**
 * The margin top-up that the auction screens open: the deposit screen (its amounts from
 * member/configureList, paid through PaymentCMBActivity) under the name they use.
 */
public class ChargeMarginActivity extends DepositPayActivity {
}
