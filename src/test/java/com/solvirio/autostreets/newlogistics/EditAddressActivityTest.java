/*
 * Exercises the address editor against the stubbed address service as the logged-in member. The
 * tests add an address with a region picked in RegionDialog, refuse a bad phone number, delete an
 * address after a confirm, and make a new default address. After each save or delete, the test
 * reads the address list again through Waits.stub and checks what the service now lists, so the
 * assertions do not rest on the editor's own screen. The editor is built from an intent with
 * ADDR_TYPE and, when editing, the old AddressBean under ADDR_BEAN.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.stub;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class EditAddressActivityTest {

    /** Addresses, auctioned cars and orders are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    @Test
    public void aNewAddressWithItsRegionIsSavedListedAndHandedBack() {
        EditAddressActivity activity = editor(Constant.TYPE_TAKE, null);
        fill(activity, "周敏", "13512345678", "文二路8号");
        click(activity.findViewById(R.id.tv_select_region));
        // The region dialog is shown as a fragment, and fragment() waits until it is added before
        // returning it.
        RegionDialog dialog = (RegionDialog) fragment(activity, "RegionDialog");
        // Confirming the dialog unchanged gives the region asserted below. Its district is also
        // saved as the area.
        click(dialog.getView().findViewById(R.id.tv_confirm));
        assertEquals("上海市上海市嘉定区", text(activity, R.id.tv_select_region));

        click(activity.findViewById(R.id.actionbar_menu_text));
        // The wait on isFinishing covers the save request.
        until(activity::isFinishing);
        AddressBean saved = (AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra(AddressManagerActivity.ADDR_BEAN);
        assertEquals("周敏", saved.getContactName());
        assertEquals("嘉定区", saved.getArea());
        // The stub must now list the new contact for that type.
        assertTrue(listed(Constant.TYPE_TAKE, "周敏"));
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeAnyRequest() {
        EditAddressActivity activity = editor(Constant.TYPE_PICK, null);
        fill(activity, "钱进", "12345", "长乐路1号");
        ((TextView) activity.findViewById(R.id.tv_select_region)).setText("上海市上海市嘉定区");
        click(activity.findViewById(R.id.actionbar_menu_text));

        assertEquals(activity.getString(R.string.check_tel), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was saved, as checked against the stubbed list.
        assertFalse(listed(Constant.TYPE_PICK, "钱进"));
    }

    @Test
    public void anAddressDeletedAfterTheConfirmLeavesTheList() {
        // The address to edit is taken from the stub's own list, so its id matches a stored
        // address.
        AddressBean old = firstListed(Constant.TYPE_PICK, "李娜");
        EditAddressActivity activity = editor(Constant.TYPE_PICK, old);
        assertEquals("李娜", ((EditText) activity.findViewById(R.id.et_contact)).getText().toString());

        click(activity.findViewById(R.id.tv_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete runs when the positive button of the confirm dialog is clicked.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(listed(Constant.TYPE_PICK, "李娜"));
    }

    @Test
    public void aNewDefaultAddressComesFirstAndTheOldDefaultReopensAsPlain() {
        AddressBean oldDefault = null;
        // Finds the current default, the row whose defaultFlag is "1". If several rows match, the
        // last one wins.
        for (JsonElement row : addresses(Constant.TYPE_PICK)) {
            if ("1".equals(row.getAsJsonObject().get("defaultFlag").getAsString())) {
                oldDefault = new com.google.gson.Gson().fromJson(row, AddressBean.class);
            }
        }
        EditAddressActivity activity = editor(Constant.TYPE_PICK, null);
        fill(activity, "吴越", "13611112222", "漕溪路3号");
        click(activity.findViewById(R.id.tv_select_region));
        click(((RegionDialog) fragment(activity, "RegionDialog")).getView().findViewById(R.id.tv_confirm));
        ((android.widget.Switch) activity.findViewById(R.id.switch_setting_take_time)).setChecked(true);
        click(activity.findViewById(R.id.actionbar_menu_text));
        until(activity::isFinishing);

        JsonArray listed = addresses(Constant.TYPE_PICK);
        // The new default must be listed first, with defaultFlag "1".
        assertEquals("吴越", listed.get(0).getAsJsonObject().get("contactName").getAsString());
        assertEquals("1", listed.get(0).getAsJsonObject().get("defaultFlag").getAsString());
        // The old default is reopened from the fresh list and must show its switch off.
        EditAddressActivity reopened = editor(Constant.TYPE_PICK, firstListed(Constant.TYPE_PICK, oldDefault.getContactName()));
        assertFalse(((android.widget.Switch) reopened.findViewById(R.id.switch_setting_take_time)).isChecked());
    }

    private static EditAddressActivity editor(int type, AddressBean old) {
        Intent intent = new Intent().putExtra(AddressManagerActivity.ADDR_TYPE, type);
        // old is null for a new address, and then no ADDR_BEAN extra is put.
        if (old != null) {
            intent.putExtra(AddressManagerActivity.ADDR_BEAN, old);
        }
        return Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
    }

    private static void fill(Activity activity, String contact, String phone, String detail) {
        ((EditText) activity.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) activity.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_detail_addr)).setText(detail);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static androidx.fragment.app.Fragment fragment(EditAddressActivity activity, String tag) {
        // A fragment transaction commit is applied later on the main thread, so the lookup waits
        // until the tag is found.
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static JsonArray addresses(int type) {
        // Uses a page size of 100, so the checks see more than the ten per page used by the list
        // screen's own first page.
        return stub("logistics/addressmanager/list?type=" + type + "&pageNo=1&pageSize=100").getAsJsonObject("data").getAsJsonArray("dataArray");
    }

    private static boolean listed(int type, String contact) {
        for (JsonElement row : addresses(type)) {
            if (contact.equals(row.getAsJsonObject().get("contactName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static AddressBean firstListed(int type, String contact) {
        for (JsonElement row : addresses(type)) {
            if (contact.equals(row.getAsJsonObject().get("contactName").getAsString())) {
                return new com.google.gson.Gson().fromJson(row, AddressBean.class);
            }
        }
        // Throws instead of returning null, so a missing contact fails the test at the lookup
        // itself.
        throw new AssertionError(contact + " not listed");
    }
}
