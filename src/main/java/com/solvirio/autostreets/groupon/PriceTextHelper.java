/*
 * Formats the amount with at most two decimals and no grouping and places it in
 * groupon_save_money, so 3.456 shows as 3.46; setPriceText only delegates.
 */
package com.solvirio.autostreets.groupon;

import android.content.Context;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.text.DecimalFormat;

/** Shows the money a group buy saves, e.g. 12000.5 as "共省12000.5元". */
public class PriceTextHelper {

    public static void setPrice(Context context, TextView view, double money) {
        view.setText(context.getString(R.string.groupon_save_money, new DecimalFormat("0.##").format(money)));
    }

    public static void setPriceText(Context context, TextView view, double money) {
        setPrice(context, view, money);
    }
}
