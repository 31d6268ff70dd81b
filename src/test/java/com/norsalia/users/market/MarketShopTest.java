/*
 * Drives the market shop screen against the per-test StubServer, with shop 1001 open and 1002
 * closed. Types are listed on the left and the selected type's goods on the right, with paging and
 * an empty state. Cart counts are checked per goods row and per type badge, and must stay in step
 * with the shared ShopCar singleton, the spec dialog, the goods detail dialog and cart changes
 * made in code or through EventBus. Other tests cover price spans, the closed-shop rules, the
 * announcement and activities dialogs, and network failures. Helpers tap a view and drain the
 * looper, then read the rows that are laid out.
 */
package com.norsalia.users.market;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.StubTestBase;
import com.norsalia.users.activitys.MarketShopAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.ui.ShopActivitiesDialog;
import com.norsalia.users.ui.ShopAnnounceDialog;
import com.norsalia.users.ui.SpecDialog;
import com.norsalia.users.ui.WGoodsDetailDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market shop against the stand-in (shop 1001 open, 1002 closed). */
public class MarketShopTest extends StubTestBase {

    private ActivityController<MarketShopAct> controller;
    private MarketShopAct shop;

    @Before
    public void emptyCart() {
        // ShopCar is a singleton that outlives each test, so counts from one test would leak into
        // the next without this clear.
        ShopCar.getInstance().shops.clear();
    }

    @After
    public void closeShop() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private void open(String shopId) throws Exception {
        controller = Robolectric.buildActivity(MarketShopAct.class, new Intent().putExtra("shopId", shopId)).setup();
        shop = controller.get();
        // Goods rows showing on the right mean the first type's goods have loaded.
        waitFor(() -> rv(R.id.right_rv).getChildCount() > 0);
    }

    private RecyclerView rv(int id) {
        return (RecyclerView) shop.findViewById(id);
    }

    private View row(int list, int position) {
        // The position must already be laid out on screen; otherwise
        // findViewHolderForAdapterPosition gives no holder.
        return rv(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private View goods(int position, int id) {
        return row(R.id.right_rv, position).findViewById(id);
    }

    private static String text(View view, int id) {
        TextView tv = (TextView) view.findViewById(id);
        // A view that is not visible reads as "", so an expected "" covers both hidden and empty.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    /** A tap, then the answers and the new layout (and ButterKnife's debounce released). */
    private static void tap(View view) throws Exception {
        view.performClick();
        waitFor(() -> true);
    }


    private static Dialog dialog(Class<?> type) throws Exception {
        // Both checks are needed: the type shows which dialog is latest, and isShowing rules out
        // one that was shown earlier and then dismissed.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private int goodsCount() {
        return rv(R.id.right_rv).getAdapter().getItemCount();
    }

    @Test
    public void typesLeftGoodsRightLoadMoreAndEmptyType() throws Exception {
        open("1001");
        assertEquals("诺萨利亚生鲜超市", ((TextView) shop.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("[新鲜水果, 乳品饮料, 粮油调味]", texts(rv(R.id.left_rv)).toString());
        List<String> fruit = texts(rv(R.id.right_rv));
        // These are the rows of the first type (fruit): the discount text, the "¥19.8/个起"
        // from-price with its "选规格" button for the goods with specs, and the end footer, since all
        // fruit fits on one page.
        for (String shown : new String[]{"红富士苹果", "约250g/个", "月售128", "好评率98%", "¥12.5/kg",
                "7.5折 每单限2份", "¥29.9/盒", "¥39.9", "麒麟西瓜", "¥19.8/个起", "选规格", "没有更多数据"}) {
            assertTrue(shown, fruit.contains(shown));
        }
        screenshot(shop, new File("target/screens/MarketShopAct.png"));

        tap(row(R.id.left_rv, 1));
        waitFor(() -> text(goods(0, R.id.goods_name_tv), R.id.goods_name_tv).equals("鲜牛奶 1"));
        // The milk type's first page holds 21 rows. Scrolling to the last row loads 5 more (26).
        // Scrolling to the end then shows the footer.
        assertEquals(21, goodsCount());
        rv(R.id.right_rv).scrollToPosition(20);
        waitFor(() -> goodsCount() == 26);
        rv(R.id.right_rv).scrollToPosition(25);
        waitFor(() -> texts(rv(R.id.right_rv)).contains("没有更多数据"));
        // The sleep and the extra drain give a stray extra load time to arrive, so the count check
        // below would catch it.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(26, goodsCount());

        tap(row(R.id.left_rv, 2));
        // The third type has no goods, so its empty text replaces the list.
        waitFor(() -> texts(rv(R.id.right_rv)).contains("该分类暂无商品"));
    }

    @Test
    public void firstTypeWithoutGoodsShowsItsEmptyView() throws Exception {
        // Removing every goods of typeId "11" (fruit, the first type) leaves the first opened type
        // empty.
        stub.data.getJSONObject("market").getJSONArray("goods").removeIf(g -> "11".equals(((JSONObject) g).getString("typeId")));
        open("1001");
        assertTrue(texts(rv(R.id.right_rv)).contains("该分类暂无商品"));
    }

    @Test
    public void addAndMinusCountGoodsAndType() throws Exception {
        open("1001");
        tap(goods(0, R.id.add_iv));
        tap(goods(0, R.id.add_iv));
        assertEquals("2", text(goods(0, R.id.goods_number_layout), R.id.goods_number_tv));
        assertEquals("2", text(row(R.id.left_rv, 0), R.id.type_count_tv));
        tap(goods(0, R.id.minus_iv));
        tap(goods(0, R.id.minus_iv));
        // At zero the minus button is INVISIBLE rather than GONE, and both the row count and the
        // type badge read empty.
        assertEquals(View.INVISIBLE, goods(0, R.id.minus_iv).getVisibility());
        assertEquals("", text(goods(0, R.id.goods_number_layout), R.id.goods_number_tv));
        assertEquals("", text(row(R.id.left_rv, 0), R.id.type_count_tv));
        // minus at 0 stays at 0
        EventBus.getDefault().post(new ShopCar.MinusGoodsEventWithIndex(new ShopCar.IndexWrapper(-1, 0), null));
        waitFor(() -> true);
        assertEquals(0, ShopCar.getInstance().count("1001", "1101", null));
        assertEquals("", text(goods(0, R.id.goods_number_layout), R.id.goods_number_tv));

        tap(goods(2, R.id.choose_spec_tv));
        Dialog spec = dialog(SpecDialog.class);
        // Row 2 is the melon. Its spec dialog lists the whole melon at ¥36 and the half at ¥19.8.
        assertTrue(texts(spec.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("整个", "¥36", "半个", "¥19.8")));
        View whole = ((android.view.ViewGroup) spec.findViewById(R.id.spec_list_layout)).getChildAt(0);
        View half = ((android.view.ViewGroup) spec.findViewById(R.id.spec_list_layout)).getChildAt(1);
        tap(whole.findViewById(R.id.spec_add_iv));
        tap(half.findViewById(R.id.spec_add_iv));
        tap(half.findViewById(R.id.spec_add_iv));
        assertEquals("2", text(half, R.id.spec_count_tv));
        // The row total adds up its specs: 1 whole + 2 half = 3, and the type badge shows the same
        // 3.
        assertEquals("3", text(goods(2, R.id.choose_spec_layout), R.id.choose_spec_number_tv));
        assertEquals("3", text(row(R.id.left_rv, 0), R.id.type_count_tv));
        tap(whole.findViewById(R.id.spec_minus_iv));
        assertEquals("", text(whole, R.id.spec_count_tv));
        // Removing the whole melon leaves 2 half melons, and the badge drops to 2.
        assertEquals("2", text(row(R.id.left_rv, 0), R.id.type_count_tv));
    }

    @Test
    public void cartChangedElsewhereIsRecountedPerGoodsAndType() throws Exception {
        open("1001");
        ShopCar.SkuItem milk = new ShopCar.SkuItem();
        milk.key = new ShopCar.SkuKey();
        milk.key.shopId = "1001";
        milk.key.typeId = "12";
        milk.key.goodsId = "1203";
        ShopCar.SkuItem apple = new ShopCar.SkuItem();
        apple.key = new ShopCar.SkuKey();
        apple.key.shopId = "1001";
        apple.key.typeId = "11";
        apple.key.goodsId = "1101";
        apple.key.goodsName = "红富士苹果";
        apple.key.price = "12.5";
        apple.key.boxPrice = "0";
        // After these calls, apple (type 11) reads 2 and the milk type (12) badge reads 1: each
        // call adds one, whatever its second argument.
        ShopCar.getInstance().addGoods(milk, 2);
        ShopCar.getInstance().addGoods(apple, 2);
        ShopCar.getInstance().addGoods(apple, 2);
        // Cart changes made in code reach the screen only after the looper has been drained.
        waitFor(() -> true);
        assertEquals("2", text(goods(0, R.id.goods_number_layout), R.id.goods_number_tv));
        assertEquals("2", text(row(R.id.left_rv, 0), R.id.type_count_tv));
        assertEquals("1", text(row(R.id.left_rv, 1), R.id.type_count_tv));
        // the list's own minus takes away the same sku
        tap(goods(0, R.id.minus_iv));
        // 2 − 1 = 1 is left under apple's key, so the row's minus button removed that same sku.
        assertEquals(1, ShopCar.getInstance().count("1001", "1101", apple.key));
        ShopCar.getInstance().minusGoods(milk, 2);
        waitFor(() -> true);
        assertEquals("", text(row(R.id.left_rv, 1), R.id.type_count_tv));
        // When the milk count reaches zero its entry is removed from the shop's goods map, not
        // kept at 0.
        assertFalse(ShopCar.getInstance().shops.get("1001").goods.containsKey("1203"));
    }

    @Test
    public void priceSpansStrikeAndDiscountText() throws Exception {
        open("1001");
        // "¥19.8/个起" has four size spans: the symbol (0-1) at 9sp, the digits "19.8" (1-5) at
        // 16sp, "/个" (5-7) at 11sp, and "起" (7-8) at 11sp.
        Spanned melon = (Spanned) ((TextView) goods(2, R.id.goods_price_tv)).getText();
        StringBuilder sizes = new StringBuilder();
        for (AbsoluteSizeSpan span : melon.getSpans(0, melon.length(), AbsoluteSizeSpan.class)) {
            sizes.append(melon.getSpanStart(span)).append('-').append(melon.getSpanEnd(span))
                    .append(':').append(span.getSize()).append(' ');
        }
        // The spans hold pixel sizes, so the expected values are sp × scaledDensity, rounded.
        float sp = shop.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(String.format("0-1:%d 1-5:%d 5-7:%d 7-8:%d ", Math.round(9 * sp), Math.round(16 * sp),
                Math.round(11 * sp), Math.round(11 * sp)), sizes.toString());
        TextView oldPrice = (TextView) goods(1, R.id.goods_old_price_tv);
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // This searches from the root view, so it reads the first goods_old_price_tv found in the
        // tree; it must be empty or hidden.
        assertEquals("", text(goods(0, R.id.goods_old_price_tv).getRootView(), R.id.goods_old_price_tv));
        assertEquals(View.GONE, goods(0, R.id.goods_discount_info_tv).getVisibility());
    }

    @Test
    public void detailDialogCountsHandsOverToSpecsAndOpensDetailPage() throws Exception {
        open("1001");
        tap(row(R.id.right_rv, 0));
        Dialog detail = dialog(WGoodsDetailDialog.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("红富士苹果", "¥12.5/kg", "月售128")));
        tap(detail.findViewById(R.id.detail_add_iv));
        tap(detail.findViewById(R.id.detail_add_iv));
        tap(detail.findViewById(R.id.detail_minus_iv));
        // Two adds and one minus leave 1, and the list row and type badge show that same 1.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.detail_count_tv));
        assertEquals("1", text(goods(0, R.id.goods_number_layout), R.id.goods_number_tv));
        assertEquals("1", text(row(R.id.left_rv, 0), R.id.type_count_tv));

        tap(detail.findViewById(R.id.detail_link_tv));
        Intent page = shadowOf(shop).getNextStartedActivity();
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class, page).setup().get();
        // The WebView shadow only records the loaded URL and fetches nothing, so the test fetches
        // the page itself with OkHttp below.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(stub.url() + "/goods/detail/1101", url);
        assertEquals("商品详情", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("<h1>红富士苹果</h1>"));
        detail.dismiss();

        tap(row(R.id.right_rv, 2));
        detail = dialog(WGoodsDetailDialog.class);
        // For goods with specs the detail dialog hides its counter. Its spec button closes the
        // detail dialog and opens the spec dialog instead.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_number_layout).getVisibility());
        tap(detail.findViewById(R.id.detail_spec_tv));
        Dialog spec = dialog(SpecDialog.class);
        assertFalse(detail.isShowing());
        tap(((android.view.ViewGroup) spec.findViewById(R.id.spec_list_layout)).getChildAt(1).findViewById(R.id.spec_add_iv));
        // Adding one half melon in the spec dialog shows 1 on the melon's row.
        assertEquals("1", text(goods(2, R.id.choose_spec_layout), R.id.choose_spec_number_tv));
    }

    @Test
    public void closedShopOffersNeitherAddNorSpecAndHidesMissingActivities() throws Exception {
        open("1002");
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_closed_tv).getVisibility());
        for (int i = 0; i < 2; i++) {
            // In a closed shop the add and spec controls on the first two rows are INVISIBLE, so
            // rows keep their layout.
            assertEquals(View.INVISIBLE, goods(i, R.id.goods_number_layout).getVisibility());
            assertEquals(View.INVISIBLE, goods(i, R.id.choose_spec_layout).getVisibility());
        }
        tap(row(R.id.right_rv, 1));
        Dialog detail = dialog(WGoodsDetailDialog.class);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_number_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_spec_tv).getVisibility());
        detail.dismiss();

        tap(shop.findViewById(R.id.shop_activities_tv));
        Dialog activities = dialog(ShopActivitiesDialog.class);
        // Shop 1002 has no offline activities, so that whole section is GONE and only the online
        // "满20减3" shows.
        assertEquals(View.GONE, activities.findViewById(R.id.offlineActivitiesLayout).getVisibility());
        assertTrue(texts(activities.getWindow().getDecorView()).contains("满20减3"));
    }

    @Test
    public void announcementAndActivitiesDialogsShowAndClose() throws Exception {
        open("1001");
        tap(shop.findViewById(R.id.shop_announce_tv));
        Dialog announce = dialog(ShopAnnounceDialog.class);
        assertTrue(texts(announce.getWindow().getDecorView()).contains("本店每日清晨到货，新鲜水果蔬菜当日售完；满30元免配送费，欢迎选购。"));
        tap(announce.findViewById(R.id.closeAnnounceDialogIv));
        assertFalse(announce.isShowing());

        tap(shop.findViewById(R.id.shop_activities_tv));
        Dialog activities = dialog(ShopActivitiesDialog.class);
        // The texts are awaited rather than asserted at once, since the activities may arrive
        // after the dialog is shown.
        waitFor(() -> texts(activities.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "线上活动", "满30减5，满60减12", "新用户首单立减8元", "到店活动", "到店自提享9.5折")));
        screenshot(shop, new File("target/screens/ShopActivitiesDialog.png"));
        tap(activities.findViewById(R.id.closeDialogIv));
        assertFalse(activities.isShowing());
    }

    @Test
    public void typeWithoutTheStandInToastsAndClearsTheGoods() throws Exception {
        open("1001");
        // With the stub stopped, switching type fails. The app toasts bad_network and clears the
        // goods instead of keeping fruit rows.
        stub.stop();
        tap(row(R.id.left_rv, 1));
        waitFor(() -> shop.getString(R.string.bad_network).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(rv(R.id.right_rv)).contains("红富士苹果"));
    }

    @Test
    public void goodsDetailThatIsNotAnAnswerToastsAndHidesTheLoading() throws Exception {
        open("1001");
        // A body that is not JSON is handled like a network failure. The latest dialog, the
        // loading one, must be closed again.
        answerEveryCallWith("<html>502 Bad Gateway</html>");
        tap(row(R.id.right_rv, 0));
        waitFor(() -> shop.getString(R.string.bad_network).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownShopIsRefused() throws Exception {
        // open() is not used here, since a refused shop never shows goods rows; the test waits for
        // the refusal toast alone.
        controller = Robolectric.buildActivity(MarketShopAct.class, new Intent().putExtra("shopId", "9999")).setup();
        waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
