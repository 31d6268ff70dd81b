/*
 * Robolectric tests of the offline-orders screen reached from the main entry list, served by a
 * stub backend whose data the tests change while they run. open() starts MainAct, clicks the
 * entry, checks the started intent, builds OfflineOrdersAct from it and waits for the first page
 * of 10 rows. loadMore scrolls to the end to trigger paging, and pull fakes a swipe-to-refresh
 * gesture. The tests check row contents, page counts, the error toast and loading texts, and
 * teardown while a request is still out.
 */
package com.norsalia.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.activitys.MainAct;
import com.norsalia.users.activitys.OfflineOrdersAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 线下订单 from MainAct, paged from the stand-in. */
public class OfflineOrdersTest extends StubTestBase {

    /**
     * These three are set by open(), which every test calls first.
     */
    private Activity act;
    private ActivityController<OfflineOrdersAct> shown;
    private RecyclerView list;

    private void open() throws Exception {
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        ListView entries = main.findViewById(R.id.entry_list);
        // The entry is found by its label in the string array, so the test follows that array's
        // order.
        int at = Arrays.asList(main.getResources().getStringArray(R.array.main_entries)).indexOf("线下订单");
        entries.performItemClick(null, at, at);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineOrdersAct.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built from it by hand.
        shown = Robolectric.buildActivity(OfflineOrdersAct.class, next).setup();
        act = shown.get();
        list = act.findViewById(R.id.offline_order_rv);
        // The first page holds 10 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }


    private void loadMore(int rows) throws Exception {
        // Moving up first makes the scroll to the bottom actually move the list, even when it
        // already sits at the end.
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        // Waits both for the row count and for the loading text to disappear, so the next call
        // starts after this page is finished.
        waitFor(() -> list.getAdapter().getItemCount() == rows && !texts(act.getWindow().getDecorView()).contains("正在加载..."));
    }

    private void pull() {
        View refresh = act.findViewById(R.id.refresh_view);
        // Puts the list at its top first, where a downward drag reaches the refresh view.
        list.scrollBy(0, -100000);
        // Positions are given in dp and scaled by density, so the drag has the same length on any
        // screen.
        float dp = act.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down at 10 dp, a move to 90 dp, and up at 90 dp: an 80 dp downward drag at x = 100 px.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 90}, {MotionEvent.ACTION_UP, 90}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1] * dp, 0));
        }
    }

    @Test
    public void listsOrdersNewestFirstWithRefundMark() throws Exception {
        open();
        assertEquals(Arrays.asList("线下订单"), texts(act.findViewById(R.id.title_tv)));
        // The first row is the newest order: shop, sale time, goods summary, piece count and
        // total.
        assertEquals(Arrays.asList("诺萨利亚东门店", "2026-11-28 12:39:00", "乐事薯片等商品", "共4件商品", "￥18.00"), texts(list.getChildAt(0)));
        // The refund mark is hidden on the first row and shown on the second.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.td_iv).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.td_iv).getVisibility());
        screenshot(act, new File("target/screens/OfflineOrdersAct.png"));
    }

    @Test
    public void pagesWithoutDoubledRowsAndKeepsPageAfterEmptyAnswer() throws Exception {
        open();
        loadMore(20);
        // The third page holds only 3 rows, so the data has 23 orders.
        loadMore(23);
        loadMore(23); // page 4 is empty: asked again next time
        // Eight older copies of the first stored order are appended. That makes 31 orders, so page
        // 4 holds only the 31st, and the pages already shown are not fetched again.
        JSONObject oldest = stub.data.getJSONArray("offlineOrders").getJSONObject(0);
        for (int i = 0; i < 8; i++) {
            JSONObject order = (JSONObject) oldest.clone();
            order.put("dtSaleDate", "2026-10-0" + (i + 1) + " 08:00:00");
            stub.data.getJSONArray("offlineOrders").add(order);
        }
        loadMore(24); // page 4 now holds the oldest order
        // The last row has to be the oldest of the added copies.
        list.scrollToPosition(23);
        waitFor(() -> texts(list.getChildAt(list.getChildCount() - 1)).contains("2026-10-01 08:00:00"));
        // A refresh reloads only the first page: back to 10 rows, newest order first.
        pull();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        waitFor(() -> !texts(act.getWindow().getDecorView()).contains("正在刷新..."));
        assertEquals("2026-11-28 12:39:00", texts(list.getChildAt(0)).get(1));
    }

    @Test
    public void standInStoppedToastsAndStopsBothSpinners() throws Exception {
        open();
        // With the stub stopped, load-more and refresh both fail. Each must show the network toast
        // and clear its loading text.
        stub.stop();
        list.scrollBy(0, 100000);
        waitFor(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the next wait needs a new toast, not the one left over from paging.
        ShadowToast.reset();
        pull();
        waitFor(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        List<String> shown = texts(act.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("正在加载...") || shown.contains("正在刷新..."));

        // A reply that is not JSON has to end the same way as a network failure.
        answerEveryCallWith("<html>502 Bad Gateway</html>");
        ShadowToast.reset();
        pull();
        waitFor(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(act.getWindow().getDecorView()).contains("正在刷新..."));
    }

    @Test
    public void leavingBeforeTheAnswerDoesNotCrash() throws Exception {
        open();
        pull();
        // The activity is torn down while the refresh request is still out.
        shown.pause().stop().destroy();
        // Gives the request time to answer, then runs the queued main-thread work. The test passes
        // if nothing throws.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle(); // the answer reaches the fragment after its views are gone
    }

    @Test
    public void refreshDropsTheShownRowsBeforeTheAnswer() throws Exception {
        open();
        pull();
        // Right after the pull and before the answer, the list shows no rows even after scrolling.
        list.scrollBy(0, 300);
        assertEquals(0, list.getChildCount());
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
    }
}
