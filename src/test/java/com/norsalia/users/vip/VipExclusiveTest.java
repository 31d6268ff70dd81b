/*
 * Opens the member privileges screen against the stub server and compares every text of the screen
 * with an expected list. The list is the title, then each privilege's name and its description in
 * sort order. The second test empties the privileges, stops the server, starts a fresh one and
 * taps retry.
 */
package com.norsalia.users.vip;

import android.support.v7.widget.RecyclerView;

import com.norsalia.users.R;
import com.norsalia.users.StubTestBase;
import com.norsalia.users.activitys.VipExclusiveAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

import static org.junit.Assert.assertEquals;

public class VipExclusiveTest extends StubTestBase {

    private static final List<String> PRIVILEGES = Arrays.asList("VIP专享",
            "会员价", "标有会员价的商品按会员价结算", "生日礼遇", "生日当月到店消费可领取生日礼品一份",
            "积分加倍", "每周三消费积分翻倍", "专属客服", "会员专线优先接听，问题当天处理");

    /** The screen once it shows its answer (laid out, as in the picture saved). */
    private List<String> open(String picture) throws Exception {
        VipExclusiveAct act = Robolectric.buildActivity(VipExclusiveAct.class).setup().get();
        // Waits for either outcome: an adapter set on the list, which happens even for an empty
        // list, or the error layout shown.
        waitFor(() -> ((RecyclerView) act.findViewById(R.id.coupon_rv)).getAdapter() != null || act.findViewById(R.id.error_layout).isShown());
        screenshot(act, new File("target/screens/" + picture + ".png"));
        return texts(act.findViewById(android.R.id.content));
    }

    @Test
    public void listsThePrivilegesBySort() throws Exception {
        assertEquals(PRIVILEGES, open("VipExclusiveAct"));
    }

    @Test
    public void noPrivilegesShowsEmptyNoticeAndErrorRetries() throws Exception {
        // Clearing the stub's privileges array must leave only the title and the empty notice.
        stub.data.getJSONObject("vip").getJSONArray("privileges").clear();
        assertEquals(Arrays.asList("VIP专享", "暂无数据"), open("VipExclusiveAct_empty"));

        stub.stop();
        VipExclusiveAct act = Robolectric.buildActivity(VipExclusiveAct.class).setup().get();
        waitFor(() -> act.findViewById(R.id.error_layout).isShown());
        assertEquals(Arrays.asList("VIP专享", "网络不给力，请检查网络连接状态", "重新加载"), texts(act.findViewById(android.R.id.content)));

        // The stopped stub is gone, so the retry needs a new one. This test expects the app to
        // read the norsalia.server property again when retrying, not only at start.
        stub = new StubServer().start(0);
        System.setProperty("norsalia.server", stub.url());
        act.findViewById(R.id.error_retry_tv).performClick();
        waitFor(() -> act.findViewById(R.id.coupon_rv).isShown());
        screenshot(act, new File("target/screens/VipExclusiveAct_retried.png"));
        assertEquals(PRIVILEGES, texts(act.findViewById(android.R.id.content)));
    }
}
