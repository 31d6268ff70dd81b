/*
 * Exercises the wallet screens against the per-test StubServer: the balance, the paged change list
 * with load-more, pull-to-refresh, empty and error states, card recharge, and JsonHelper's mapping
 * onto beans. Each test builds activities with Robolectric and then uses waitFor until answers
 * from the stub show on screen. The stub's data lives for one test, so the recharge test can check
 * that a later balance and change list reflect its recharge. Screenshots of the main screens are
 * written under target/screens.
 */
package com.norsalia.users;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.users.activitys.DetailedAct;
import com.norsalia.users.activitys.MainAct;
import com.norsalia.users.activitys.MyWalletAct;
import com.norsalia.users.activitys.RechargeSuccessAct;
import com.norsalia.users.activitys.WalletRechargeAct;
import com.norsalia.users.beans.WalletChangeListBean;
import com.norsalia.users.tools.JsonHelper;
import com.norsalia.users.ui.NoticeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, its change list and the recharge by stored-value card.
 */
public class WalletTest extends StubTestBase {

    private static TextView text(android.app.Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Opens the wallet the way a user does: it clicks the first row of the main entry list and
     * builds the activity from the intent that click started.
     */
    private MyWalletAct openWallet() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        ListView entries = (ListView) main.findViewById(R.id.entry_list);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        final MyWalletAct wallet = Robolectric.buildActivity(MyWalletAct.class, next).setup().get();
        // Waits for "¥1" and not for an exact amount, so the helper works both before a recharge
        // (¥128.50) and after one (¥178.50).
        waitFor(() -> text(wallet, R.id.tv_price).getText().toString().startsWith("¥1"));
        return wallet;
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        MyWalletAct wallet = openWallet();
        assertEquals("¥128.50", text(wallet, R.id.tv_price).getText().toString());
        screenshot(wallet, new File("target/screens/MyWalletAct.png"));
    }

    @Test
    public void detailPagesToTheEndAndRefreshesFromPageOne() throws Exception {
        final DetailedAct detail = Robolectric.buildActivity(DetailedAct.class).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first page holds 10 changes.
        assertEquals(10, list.getAdapter().getItemCount());
        TextView spending = (TextView) list.getChildAt(0).findViewById(R.id.tv_price);
        TextView income = (TextView) list.getChildAt(1).findViewById(R.id.tv_price);
        assertEquals("-23.50", spending.getText().toString());
        // Spending rows are drawn in dark grey 0xFF333333 and income rows in red 0xFFFF2422.
        assertEquals(0xFF333333, spending.getCurrentTextColor());
        assertEquals(0xFFFF2422, income.getCurrentTextColor());
        screenshot(detail, new File("target/screens/DetailedAct.png"));

        View refresh = detail.findViewById(R.id.spring_view);
        // The drag is 100dp converted to pixels, so it is the same physical distance at any
        // density.
        float pull = 100 * detail.getResources().getDisplayMetrics().density;
        // Each upward drag at the bottom loads one more page: 10 → 20 → 23, so the last page has
        // only 3 rows.
        for (int count : new int[]{20, 23}) {
            list.scrollBy(0, 100000);
            swipe(refresh, 300, 300 - pull);
            waitFor(() -> list.getAdapter().getItemCount() == count);
        }
        list.scrollBy(0, 100000);
        // A third pull once all 23 rows are loaded must add nothing and show the no-more footer
        // instead.
        swipe(refresh, 300, 300 - pull);
        waitFor(() -> true);
        assertEquals(23, list.getAdapter().getItemCount());
        assertTrue(texts(detail).contains("没有更多了哦～"));

        list.scrollToPosition(0);
        // The test waits until the list is really at the top, because only a downward drag from
        // there counts as a refresh.
        waitFor(() -> !list.canScrollVertically(-1));
        swipe(refresh, 10, 10 + pull);
        // The refresh starts again from page one (back to 10 rows) and clears the no-more footer.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(texts(detail).contains("没有更多了哦～"));
    }

    @Test
    public void detailShowsEmptyThenErrorAndRetries() throws Exception {
        // With the stub's change array emptied, the first load shows the no_data view.
        stub.data.getJSONObject("wallet").getJSONArray("changes").clear();
        final DetailedAct detail = Robolectric.buildActivity(DetailedAct.class).setup().get();
        waitFor(() -> texts(detail).contains(detail.getString(R.string.no_data)));

        // Once the stub is stopped, the query fails: the screen shows network_error and a
        // bad_network toast.
        stub.stop();
        detail.queryWalletChangeList(true);
        waitFor(() -> texts(detail).contains(detail.getString(R.string.network_error)));
        assertEquals(detail.getString(R.string.bad_network), ShadowToast.getTextOfLatestToast());

        stub = new stub.StubServer().start(Integer.parseInt(stub.url().replaceAll(".*:", "")));
        detail.findViewById(R.id.error_retry_tv).performClick();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertTrue(list.isShown());
    }

    @Test
    public void detailRefusedEndsTheLoadMoreAndTheRefresh() throws Exception {
        final DetailedAct detail = Robolectric.buildActivity(DetailedAct.class).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // From here every change-list query gets a refusal. Its message "系统繁忙" is what the toast
        // must show.
        stub.on("wallet", "queryWalletChangeList", params -> {
            throw new stub.StubServer.Refusal("1", "系统繁忙");
        });
        View refresh = detail.findViewById(R.id.spring_view);
        float pull = 100 * detail.getResources().getDisplayMetrics().density;
        list.scrollBy(0, 100000);
        swipe(refresh, 300, 300 - pull);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // The loading footer text has gone, so the refused load-more was ended.
        assertFalse(texts(detail).contains("正在加载..."));

        // The toast is cleared so the next wait cannot be satisfied by the toast from the
        // load-more.
        ShadowToast.reset();
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        swipe(refresh, 10, 10 + pull);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(detail).contains("正在刷新..."));
    }

    @Test
    public void rechargeMovesTheCardIntoTheWalletOnce() throws Exception {
        final WalletRechargeAct recharge = Robolectric.buildActivity(WalletRechargeAct.class).setup().get();
        TextView card = text(recharge, R.id.ed_card);
        TextView password = text(recharge, R.id.ed_password);
        card.setText("6001000100");
        // The recharge button stays grey (0xFF999999) while only the card is filled, and turns
        // dark (0xFF333333) once the password is filled too.
        assertEquals(0xFF999999, text(recharge, R.id.btn_recharge).getCurrentTextColor());
        password.setText("000000");
        assertEquals(0xFF333333, text(recharge, R.id.btn_recharge).getCurrentTextColor());

        screenshot(recharge, new File("target/screens/WalletRechargeAct.png"));
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The wrong password is refused with a toast, before any confirmation dialog opens.
        waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog);

        password.setText("123456");
        recharge.findViewById(R.id.btn_recharge).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.content_tv)).getText().toString().contains("¥50.00"));
        dialog.findViewById(R.id.sure_tv).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);

        Intent success = shadowOf(recharge).getNextStartedActivity();
        RechargeSuccessAct done = Robolectric.buildActivity(RechargeSuccessAct.class, success).setup().get();
        assertEquals("6001000100", text(done, R.id.tv_card).getText().toString());
        assertEquals("50.00", text(done, R.id.tv_price).getText().toString());
        screenshot(done, new File("target/screens/RechargeSuccessAct.png"));
        done.findViewById(R.id.btn_finish).performClick();
        assertTrue(done.isFinishing());

        // 128.50 + 50.00 = 178.50. The stub kept the recharge because its state lasts for the
        // whole test.
        assertEquals("¥178.50", text(openWallet(), R.id.tv_price).getText().toString());
        final DetailedAct detail = Robolectric.buildActivity(DetailedAct.class).setup().get();
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_list);
        waitFor(() -> list.getChildCount() > 0);
        // The newest change, the +50.00 income, is listed first.
        assertEquals("+50.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        WalletRechargeAct again = Robolectric.buildActivity(WalletRechargeAct.class).setup().get();
        text(again, R.id.ed_card).setText("6001000100");
        text(again, R.id.ed_password).setText("123456");
        again.findViewById(R.id.btn_recharge).performClick();
        // The same card cannot be used again because its balance is now 0; this is what "once" in
        // the test name means.
        waitFor(() -> "该卡余额为0，不能充值".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void jsonHelperFillsPublicFieldsAndNestedLists() {
        WalletChangeListBean bean = new WalletChangeListBean();
        // "other" has no matching field and is ignored. "resultdesc" is absent and stays null. The
        // nested "result" object and its list are filled into typed fields.
        JsonHelper.JSON(bean, "{\"resultcode\":\"0\",\"other\":1,\"result\":{\"count\":2,\"list\":[{\"decAmount\":\"-1.00\"}]}}");
        assertEquals("0", bean.resultcode);
        assertNull(bean.resultdesc);
        assertEquals(2, bean.result.count);
        assertEquals("-1.00", bean.result.list.get(0).decAmount);
    }
}
