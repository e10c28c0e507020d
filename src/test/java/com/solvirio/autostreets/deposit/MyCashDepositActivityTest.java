/*
 * Signs a user in, opens the deposit screen and waits for its freeze list to load, then checks the
 * first row's car name and frozen amount. Clicking that row must start the freeze-record screen
 * with the car's sid. That intent then builds the record screen, whose list must show a row titled
 * with the same car.
 */
package com.solvirio.autostreets.deposit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My deposit (user centre): the frozen part per car, a car's freeze records. */
@RunWith(StubRunner.class)
public class MyCashDepositActivityTest {

    @Test
    public void aFrozenCarIsListedAndOpensItsFreezeRecords() throws Exception {
        UserLogin.asZhangwei();
        MyCashDepositActivity deposit = Robolectric.buildActivity(MyCashDepositActivity.class, new Intent()).setup().get();
        ListView freezes = deposit.findViewById(R.id.deposit_freeze_list);
        // The freeze list fills asynchronously, so the test polls until its adapter holds at least
        // one item.
        UserLogin.until(() -> freezes.getAdapter().getCount() > 0);
        assertEquals("丰田 凯美瑞 2019款 2.0G  冻结 5000.00元", freezes.getAdapter().getItem(0));

        // A null view and an id of 0 are enough, because only position 0 identifies the clicked
        // row.
        freezes.performItemClick(null, 0, 0);
        Intent records = shadowOf(deposit).getNextStartedActivity();
        assertEquals("604", records.getStringExtra(DepositDetailActivity.AV_SID));
        DepositDetailActivity detail = Robolectric.buildActivity(DepositDetailActivity.class, records).setup().get();
        RecyclerView list = detail.findViewById(R.id.deposit_detail_list);
        // Polls until a row's title view exists, which means the RecyclerView has bound at least
        // one item.
        UserLogin.until(() -> list.findViewById(R.id.my_deposit_item_title) != null);
        assertEquals("丰田 凯美瑞 2019款 2.0G", ((TextView) list.findViewById(R.id.my_deposit_item_title)).getText().toString());
    }
}
