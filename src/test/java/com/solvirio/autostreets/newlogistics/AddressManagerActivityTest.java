/*
 * Drives the address list screen under Robolectric. Its launch intent carries the first stubbed
 * page of take-over addresses. One test taps a row and checks that the screen finishes and hands
 * that address back. The other opens the editor from a row's edit control, saves a changed
 * contact, feeds the editor's result back to the list, and waits for the first row to show the new
 * name. Both tests depend on the login in the @Before method and on row(), which lays the list out
 * so its view holders exist.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.stub;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

@RunWith(StubRunner.class)
public class AddressManagerActivityTest {

    /** Addresses, auctioned cars and orders are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    @Test
    public void aListedAddressTappedIsHandedBack() {
        // The page is decoded from the same stubbed reply the screen would get, so the ids
        // compared below are the ones the list shows.
        ArrayList<AddressBean> page = firstPage(Constant.TYPE_TAKE);
        AddressManagerActivity activity = book(Constant.TYPE_TAKE, page);
        assertEquals("交车地址", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());

        // row(activity, 0) is adapter position 1, the first address after the header.
        click(row(activity, 0));
        assertTrue(activity.isFinishing());
        AddressBean chosen = (AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra(AddressManagerActivity.ADDR_BEAN);
        // Only the id is compared, not the whole bean.
        assertEquals(page.get(0).getId(), chosen.getId());
    }

    @Test
    public void anEditedAddressIsListedAgainFromTheServer() {
        ArrayList<AddressBean> page = firstPage(Constant.TYPE_TAKE);
        AddressManagerActivity activity = book(Constant.TYPE_TAKE, page);
        click(row(activity, 0).findViewById(R.id.tv_edit));
        // Waits.startedForResult returns the intent the list launched. Passing that same intent to
        // receiveResult below lets Robolectric match the editor's result to the list's request.
        Intent editor = Waits.startedForResult(activity, EditAddressActivity.class).intent;
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editor).setup().get();
        ((EditText) edit.findViewById(R.id.et_contact)).setText("赵强强");
        click(edit.findViewById(R.id.actionbar_menu_text));
        // The save goes through a request, so the test waits for the editor to finish before
        // reading its result code and intent.
        until(edit::isFinishing);

        shadowOf(activity).receiveResult(editor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The new name shows only after the list is loaded again, so the check is handed to until
        // instead of being made once.
        until(() -> "赵强强".equals(((TextView) row(activity, 0).findViewById(R.id.tv_name)).getText().toString()));
    }

    /**
     * Builds and sets up the list screen with the address type and a ready page in its extras.
     */
    private static AddressManagerActivity book(int type, ArrayList<AddressBean> page) {
        Intent intent = new Intent().putExtra(AddressManagerActivity.ADDR_TYPE, type).putExtra(AddressManagerActivity.ADDR_BEAN_LIST, page);
        return Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
    }

    /** The row of the list's i-th address (the list's first row is its refresh header). */
    private static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.rv_address);
        // A window is never drawn in these tests, so an exact 480x800 measure and layout make the
        // RecyclerView bind its visible holders. Without it, findViewHolderForAdapterPosition has
        // nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static ArrayList<AddressBean> firstPage(int type) {
        // Reads page 1, ten per page, of the given type from the stub and turns data.dataArray
        // into beans. A Gson TypeToken is needed because a generic list type cannot be passed as a
        // plain class.
        return new Gson().fromJson(stub("logistics/addressmanager/list?type=" + type + "&pageNo=1&pageSize=10")
                .getAsJsonObject("data").getAsJsonArray("dataArray"), new TypeToken<ArrayList<AddressBean>>() { }.getType());
    }
}
