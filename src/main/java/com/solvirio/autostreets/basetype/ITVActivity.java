/*
 * Contract for screens that report their Activity, keep a lifecycle status as one of the integer
 * constants below, and show an info dialog.
 */
package com.solvirio.autostreets.basetype;

import android.app.Activity;
import android.content.DialogInterface;

public interface ITVActivity {

    int STATUS_UNCREATED = 0;
    int STATUS_CREATED = 1;
    int STATUS_RESUME = 2;
    int STATUS_PAUSE = 3;
    int STATUS_STOP = 4;
    int STATUS_DESTORY = 5;


    public Activity getActivity();

    public int getStatus();

    public void updateStatus(int status);

    public void showInfo(String string, DialogInterface.OnClickListener onClickListener);
}
