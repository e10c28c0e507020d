/*
 * Drives the new-car group-buy screens under Robolectric: the brand, store and model tabs of
 * GrouponListActivity, their detail screens, the sign-up form, the result screen and the bank
 * payment. Each test opens the next screen from the Intent the previous one started, taken from
 * shadowOf(...).getNextStartedActivity(), so screens are created in the order a user would tap
 * through them. Anything filled from a backend reply is waited for with StubHttp.idleUntil and a
 * condition on an adapter count, a text or isFinishing. The row helpers lay a RecyclerView out at
 * a fixed size so its rows exist as child views, then find one by the text of its name label.
 */
package com.solvirio.autostreets.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class GrouponListTest {

    /**
     * Sets the Intent's component to the given class before building, so a bare new Intent() or
     * one taken from getNextStartedActivity can be replayed as is. This changes the passed Intent
     * in place. setup() runs create, start, resume and visible, so the returned activity has its
     * views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The brand tab as the new-car mart opens it (no extras), with its first page shown. */
    private static BrandGroupFragment brandTab(GrouponListActivity activity) throws Exception {
        // The cast holds only while the brand tab is the fragment in R.id.container, which is the
        // case when the activity is opened with no extras; after a tab switch it would throw
        // ClassCastException.
        final BrandGroupFragment tab = (BrandGroupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // tab is final so the lambda can read it; the wait ends once the first page has reached
        // the adapter.
        StubHttp.idleUntil(() -> tab.adapter.getItemCount() > 0);
        return tab;
    }

    /** The laid-out row whose name is the given text (null when no row has it). */
    private static View row(RecyclerView list, String name) {
        return row(list, R.id.tv_name, name);
    }

    private static View row(RecyclerView list, int nameId, String name) {
        // Without an explicit measure and layout the RecyclerView has no children under
        // Robolectric and getChildCount is 0. A 1080 by 20000 pixel size makes the list tall
        // enough for the rows of the loaded pages to be laid out, not only the ones a phone screen
        // would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Only laid-out children are scanned; a child without a view of nameId is skipped. The
        // first exact match wins, so two rows with the same name return the upper one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(nameId);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Callers chain findViewById on the result, so a missing row fails the test with a
        // NullPointerException.
        return null;
    }

    /** Shanghai's brand group buys come five a page; the status filter asks for the ended ones. */
    @Test
    public void theBrandTabPagesAndFiltersShanghaisGroupBuys() throws Exception {
        GrouponListActivity activity = open(GrouponListActivity.class, new Intent());
        final BrandGroupFragment tab = brandTab(activity);
        // The first reply fills exactly five rows; the next check expects the city label to be
        // Shanghai without any city extra.
        assertEquals(5, tab.adapter.getItemCount());
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.ell_tv_city)).getText().toString());
        // Scrolls to the last row and idles the main looper so the scroll is laid out.
        // onScrollStateChanged(SCROLL_STATE_IDLE) is then called directly, as at the end of a
        // fling, so the next page is asked for.
        tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tab.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Five rows plus a second page of one row gives the six waited for here.
        StubHttp.idleUntil(() -> tab.adapter.getItemCount() == 6);

        // The status filter list only exists after this click; populateItems creates its item
        // views so performItemClick(2) can pick the third entry.
        activity.findViewById(R.id.fv_ll_other).performClick();
        ListView statuses = activity.findViewById(R.id.list_view);
        shadowOf(statuses).populateItems();
        shadowOf(statuses).performItemClick(2);
        // After the status filter the list is replaced by its reply, not appended to, so one row
        // remains.
        StubHttp.idleUntil(() -> tab.adapter.getItemCount() == 1);
        View ended = row(tab.recyclerView, "丰田车主回馈");
        // An ended group buy's row has no click listener on R.id.layout, so it cannot open a
        // detail.
        assertFalse(ended.findViewById(R.id.layout).hasOnClickListeners());
    }

    /** A row opens its detail, whose sign-up is counted by the backend and asks the deposit; the bank leaves it unpaid. */
    @Test
    public void aGroupBuyIsJoinedFromItsRowAndItsDepositPaid() throws Exception {
        // The login flag is set before any screen is created, so every screen in the flow sees a
        // signed-in user.
        LoginManager.getInstance().setLoginFlag(true);
        GrouponListActivity list = open(GrouponListActivity.class, new Intent());
        row(brandTab(list).recyclerView, "宝马品牌日").findViewById(R.id.layout).performClick();

        final BrandDetailActivity detail = open(BrandDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // detailName is empty until the detail reply arrives; checking its length avoids reading a
        // half-filled screen.
        StubHttp.idleUntil(() -> detail.detailName.getText().length() > 0);
        assertEquals("宝马品牌日", detail.detailName.getText().toString());
        detail.signUp.performClick();

        final GroupOnSignupActivity signUp = open(GroupOnSignupActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) signUp.findViewById(R.id.userName)).setText("王小明");
        ((EditText) signUp.findViewById(R.id.phone)).setText("13912345678");
        signUp.findViewById(R.id.signUp).performClick();
        // The sign-up screen finishes only after the backend reply; the result screen's Intent is
        // queued at that point.
        StubHttp.idleUntil(signUp::isFinishing);

        Intent toResult = shadowOf(signUp).getNextStartedActivity();
        // The bean is read before opening the result screen so its id can be matched against the
        // payment extra further down.
        SignResultBean result = (SignResultBean) toResult.getSerializableExtra(SpeedSignUpActivity.KEY_BEAN);
        SpeedSignUpResultActivity done = open(SpeedSignUpResultActivity.class, toResult);
        // The deposit is printed from a decimal amount, so 500 reads as "500.0" between the
        // currency sign and the unit.
        assertEquals("￥500.0元", done.count.getText().toString());
        // The summary line starts with the name, the phone and the model, each pair separated by
        // two spaces.
        assertTrue(done.messageItem.getText().toString().startsWith("王小明  13912345678  A4L"));
        done.findViewById(R.id.payNow).performClick();

        Intent pay = shadowOf(done).getNextStartedActivity();
        assertEquals(PaymentCMBActivity.class.getName(), pay.getComponent().getClassName());
        // The group-buy number travels as a String built from result.id, not as a numeric extra.
        assertEquals(String.valueOf(result.id), pay.getStringExtra("KEY_NEW_CAR_GROUP_ACTIVITY_NO"));
        // key_type 8 is the payment kind this flow sends; the default of 0 makes a missing extra
        // fail the check.
        assertEquals(8, pay.getIntExtra("key_type", 0));
        final PaymentCMBActivity bank = open(PaymentCMBActivity.class, pay);
        bank.findViewById(R.id.pay_cmb).performClick();
        StubHttp.idleUntil(bank::isFinishing);
        Intent finished = shadowOf(bank).getNextStartedActivity();
        assertEquals(PayFinishActivity.TYPE_NEW_CAR_GROUNP, finished.getIntExtra(PayFinishActivity.KEY_PAY_TYPE, 0));
        // getBooleanExtra defaults to true here, so the check passes only if the extra is present
        // and false.
        assertFalse(finished.getBooleanExtra(PayFinishActivity.KEY_PAY_STATUS, true));
    }

    /** A phone that is not a mobile number is refused before anything is sent. */
    @Test
    public void aSignUpWithABadPhoneIsNotSent() {
        // Opened directly with the extras a detail would pass (one model and the id "1"), so no
        // list or detail is needed.
        GroupOnSignupActivity signUp = open(GroupOnSignupActivity.class, new Intent()
                .putExtra("sign_up_style", new String[]{"A4L"}).putExtra("id", "1"));
        signUp.userName.setText("王小明");
        // Seven digits instead of eleven, so the phone check fails before any request.
        signUp.phone.setText("1391234");
        signUp.signUp.performClick();
        assertEquals(signUp.getString(R.string.toast_pattern_phone), ShadowToast.getTextOfLatestToast());
        // The screen stays open because nothing was sent and no result screen was started.
        assertFalse(signUp.isFinishing());
    }

    /** The store tab's row opens its detail; its sign-up offers the models the store gives last time. */
    @Test
    public void aStoreGroupOffersItsModelsAtSignUp() throws Exception {
        GrouponListActivity list = open(GrouponListActivity.class, new Intent());
        // Waiting for the brand tab's first page first keeps its reply from landing while the
        // store tab is shown.
        brandTab(list);
        list.findViewById(R.id.organize).performClick();
        // The tab switch is a fragment transaction; idling the main looper commits it before
        // findFragmentById.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final OrganizeGroupFragment tab = (OrganizeGroupFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        StubHttp.idleUntil(() -> tab.adapter.getItemCount() > 0);
        // Store rows use their own label and click-target ids, hence the three-argument row
        // lookup.
        row(tab.recyclerView, R.id.org_item_name, "浦东汽车城店庆团购").findViewById(R.id.org_item_layout).performClick();

        final OrgDetailActivity detail = open(OrgDetailActivity.class, shadowOf(list).getNextStartedActivity());
        StubHttp.idleUntil(() -> detail.detailName.getText().length() > 0);
        detail.signUp.performClick();
        final GroupOnSignupActivity signUp = open(GroupOnSignupActivity.class, shadowOf(detail).getNextStartedActivity());
        // Two children in the model flow: the check below reads the model from the second one.
        StubHttp.idleUntil(() -> signUp.sineUpStyleFlow.getChildCount() == 2);
        assertEquals("别克", ((TextView) signUp.sineUpStyleFlow.getChildAt(1)).getText().toString());
        // For a store group buy the title above the models reads as the user's previous choice.
        assertEquals(signUp.getString(R.string.your_choose_last_time), signUp.signUpTitle1.getText().toString());
    }

    /** Leaving a store's repeat sign-up before its models come back leaves the app running. */
    @Test
    public void leavingARepeatSignUpBeforeItsModelsComeDoesNotCrash() throws Exception {
        // sign_is_again with id 201 makes the screen ask the backend for the models of an earlier
        // sign-up.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), GroupOnSignupActivity.class)
                .putExtra("sign_is_again", true).putExtra("id", "201");
        // The whole lifecycle up to destroy runs with no idling in between, so the models reply
        // can only come after the screen is gone.
        Robolectric.buildActivity(GroupOnSignupActivity.class, again).create().start().resume().pause().stop().destroy();
        // A second opening asked later: once its models are shown, the first reply has come too.
        final GroupOnSignupActivity next = open(GroupOnSignupActivity.class, new Intent(again));
        StubHttp.idleUntil(() -> next.sineUpStyleFlow.getChildCount() == 2);
        // The pause and idle give any callback posted for the destroyed screen a chance to run on
        // the main looper; a crash there fails this test.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The model tab's row opens its detail; the sign-up offers the activity's models and sends the sub-model picked. */
    @Test
    public void aModelGroupSignUpSendsTheSubModelPicked() throws Exception {
        GrouponListActivity list = open(GrouponListActivity.class, new Intent());
        brandTab(list);
        // Same tab switch as for the store tab: click, then idle so the transaction is committed.
        list.findViewById(R.id.model).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ModelGroupFragment tab = (ModelGroupFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        StubHttp.idleUntil(() -> tab.adapter.getItemCount() > 0);
        row(tab.recyclerView, "帕萨特三人团").findViewById(R.id.layout).performClick();

        final ModelDetailActivity detail = open(ModelDetailActivity.class, shadowOf(list).getNextStartedActivity());
        StubHttp.idleUntil(() -> detail.detailName.getText().length() > 0);
        detail.signUp.performClick();
        final GroupOnSignupActivity signUp = open(GroupOnSignupActivity.class, shadowOf(detail).getNextStartedActivity());
        // Waits for two sub-model chips; the second one is the one picked below.
        StubHttp.idleUntil(() -> signUp.sineUpSubStyleFlow.getChildCount() == 2);
        signUp.sineUpSubStyleFlow.getChildAt(1).performClick();
        signUp.userName.setText("韩梅梅");
        signUp.phone.setText("13811112222");
        signUp.signUp.performClick();
        StubHttp.idleUntil(signUp::isFinishing);

        SignResultBean result = (SignResultBean) shadowOf(signUp).getNextStartedActivity().getSerializableExtra(SpeedSignUpActivity.KEY_BEAN);
        // The picked sub-model is the third entry of payInfoList, after the entries at 0 and 1.
        assertEquals("帕萨特 豪华版", result.payInfoList.get(2));
        // A model group buy asks no deposit; the delta of 0 requires exactly zero.
        assertEquals(0, result.depositAmt, 0);
    }
}
