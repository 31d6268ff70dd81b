/*
 * Drives the member card screen with Robolectric against the stub server held in stub. Each test
 * reaches the card, as MainAct's list entry does or directly, and scan reads the drawn QR code and
 * barcode back with zxing. The decoded text is compared with serverCode, the member's current code
 * in the stub's live data. The tests cover both codes, the larger-barcode dialog and the links,
 * the countdown that fetches a new code, the countdown stopping once the screen is destroyed, and
 * the no-card and offline notices.
 */
package com.norsalia.users.vip;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.norsalia.users.R;
import com.norsalia.users.StubTestBase;
import com.norsalia.users.activitys.MainAct;
import com.norsalia.users.activitys.MemberInfoAct;
import com.norsalia.users.activitys.MyVipCardAct;
import com.norsalia.users.activitys.VipExclusiveAct;
import com.norsalia.users.base.ContactUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipCardTest extends StubTestBase {

    /**
     * One test switches ContactUtils.ACCOUNT to an account without a card. The field is static, so
     * without this reset the change would carry into every later test in the same run.
     */
    @After
    public void signBackIn() {
        ContactUtils.ACCOUNT = MEMBER;
    }

    /** MainAct's 会员卡 entry, as the member taps it. */
    static MyVipCardAct openCard() throws Exception {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        ((ListView) main.findViewById(R.id.entry_list)).performItemClick(null, 1, 1);
        // Polls until MainAct has started an activity. peekNextStartedActivity leaves the intent
        // queued, so getNextStartedActivity on the next line still returns it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Builds the card from the exact intent MainAct sent, so any extras it put there reach the
        // screen as they would on a device.
        return Robolectric.buildActivity(MyVipCardAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }


    /** The code an image (QR or barcode) carries, read back as a scanner would. */
    static String scan(View image) throws Exception {
        // Expects an ImageView showing a BitmapDrawable. Any other view or drawable fails the
        // cast, and with it the test.
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the pixels as ARGB ints in row order, with the bitmap width as stride, which is
        // the layout RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // MultiFormatReader tries every format it knows, so this one helper reads both the QR code
        // and the barcode. When no code is found, decode throws, and the test fails.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private String serverCode() {
        // Reads the first member's code from the stub's data at the time of the call. After the
        // server issues a new code, this returns the new one, which the countdown test relies on.
        return stub.data.getJSONObject("vip").getJSONArray("members").getJSONObject(0).getString("code");
    }

    @Test
    public void cardShowsBothCodesAndBarcodeOpensLargerOne() throws Exception {
        MyVipCardAct card = openCard();
        waitFor(() -> card.findViewById(R.id.qr_layout).isShown());
        screenshot(card, new File("target/screens/MyVipCardAct.png"));
        assertTrue(texts(card.findViewById(android.R.id.content)).containsAll(Arrays.asList("金卡会员", "8800012345678")));
        String code = serverCode();
        assertEquals(code, scan(card.findViewById(R.id.coupon_ewm_iv)));
        assertEquals(code, scan(card.findViewById(R.id.coupon_one_iv)));

        // A tap on the small barcode must open a dialog showing the same code. A tap on the
        // dialog's barcode must close it again.
        card.findViewById(R.id.coupon_one_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(code, scan(dialog.findViewById(R.id.coupon_one_iv)));
        dialog.findViewById(R.id.coupon_one_iv).performClick();
        assertFalse(dialog.isShowing());

        // right_tv must start VipExclusiveAct and vip_info_tv must start MemberInfoAct. Each
        // getNextStartedActivity takes one intent off the queue, so the second assertion sees only
        // the second tap.
        card.findViewById(R.id.right_tv).performClick();
        assertEquals(VipExclusiveAct.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.vip_info_tv).performClick();
        assertEquals(MemberInfoAct.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownFetchesANewCodeAtZero() throws Exception {
        MyVipCardAct card = openCard();
        waitFor(() -> card.findViewById(R.id.qr_layout).isShown());
        String first = serverCode();
        TextView update = card.findViewById(R.id.update_tv);
        // After 31 seconds the label must read 30s and the barcode must still carry the first
        // code, so no new code is fetched before the countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("30s 自动更新", update.getText().toString());
        assertEquals(first, scan(card.findViewById(R.id.coupon_one_iv)));

        // Another 30 seconds, 61 in all, takes the countdown past zero. The fetch is asynchronous,
        // so the test polls until the QR code changes before comparing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> !first.equals(scan(card.findViewById(R.id.coupon_ewm_iv))));
        // The server must have issued a different code, and both images must then show it.
        assertNotEquals(first, serverCode());
        assertEquals(serverCode(), scan(card.findViewById(R.id.coupon_ewm_iv)));
        assertEquals(serverCode(), scan(card.findViewById(R.id.coupon_one_iv)));
    }

    @Test
    public void leavingTheCardStopsTheCountdown() throws Exception {
        // Built without MainAct or an intent, since only the countdown matters here.
        ActivityController<MyVipCardAct> card = Robolectric.buildActivity(MyVipCardAct.class).setup();
        waitFor(() -> card.get().findViewById(R.id.qr_layout).isShown());
        String shown = serverCode();
        card.pause().stop().destroy();
        // Runs past the point where a live countdown would fetch a new code. The sleep gives any
        // request such a timer sent time to reach the stub, so an unchanged code shows that no
        // fetch happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(shown, serverCode());
    }

    @Test
    public void noCardShowsEmptyLayoutAndNoNetworkTheNotice() throws Exception {
        // This account has no card in the stub's data, so the card must fall back to its empty
        // layout with the no-card text.
        ContactUtils.ACCOUNT = "13800000002";
        MyVipCardAct noCard = openCard();
        waitFor(() -> noCard.findViewById(R.id.empty_layout).isShown());
        screenshot(noCard, new File("target/screens/MyVipCardAct_empty.png"));
        assertFalse(noCard.findViewById(R.id.qr_layout).isShown());
        assertTrue(texts(noCard.findViewById(R.id.empty_layout)).contains("您还没有会员卡"));

        // With the stub stopped, the request fails, and the same empty layout must hold only the
        // two network-notice texts, in this order.
        stub.stop();
        MyVipCardAct offline = openCard();
        waitFor(() -> offline.findViewById(R.id.empty_layout).isShown());
        screenshot(offline, new File("target/screens/MyVipCardAct_offline.png"));
        assertEquals(Arrays.asList("网络不给力", "请检查网络连接状态"), texts(offline.findViewById(R.id.empty_layout)));
    }
}
