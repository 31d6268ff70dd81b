/*
 * Robolectric tests of the search flow against the stub server. They cover the main search screen
 * with hot words, hints and history; the Waimai and Tuangou result screens with sorting, paging,
 * coupon rows and distance texts; and the error paths when no server answers. start builds a
 * result activity with a searchKey extra and idles the main looper, and results then waits for
 * rows. open checks an intent a screen started and launches it so the history is written. The
 * names and list helpers read the laid-out children of the shop_list RecyclerView.
 */
package com.norsalia.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.users.activitys.MainAct;
import com.norsalia.users.activitys.MainSearchAct;
import com.norsalia.users.activitys.MarketShopAct;
import com.norsalia.users.activitys.TuangouSearchResultAct;
import com.norsalia.users.activitys.WaimaiSearchResultAct;
import com.norsalia.users.adapters.CollectGroupListAdapter;
import com.norsalia.users.beans.MyGroupCollectBean;
import com.norsalia.users.fragments.TuanGouHotSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets more rows be laid out at once; getChildCount and names() only see laid-out
 * rows.
 */
@Config(qualifiers = "h1600dp")
public class SearchTest extends StubTestBase {

    @Test
    public void mainSearchShowsHotWordsHintsAndHistory() throws Exception {
        Activity main = Robolectric.buildActivity(MainAct.class).setup().get();
        ListView entries = main.findViewById(R.id.entry_list);
        // The entry is found by its label, as in the other entry-list tests.
        int at = Arrays.asList(main.getResources().getStringArray(R.array.main_entries)).indexOf("搜索");
        entries.performItemClick(null, at, at);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSearchAct.class.getName(), next.getComponent().getClassName());
        ActivityController<MainSearchAct> search = Robolectric.buildActivity(MainSearchAct.class, next).setup();
        final MainSearchAct act = search.get();
        final EditText field = act.findViewById(R.id.search_et);
        // Waits for the field's hint, which is set once the first tab's hot words have loaded;
        // switching to the second tab changes it.
        waitFor(() -> "奶茶".equals(String.valueOf(field.getHint())));
        assertTrue(texts(act).containsAll(Arrays.asList("外卖", "团购", "热门搜索", "奶茶", "麻辣烫", "搜索历史")));
        ((ViewPager) act.findViewById(R.id.vp)).setCurrentItem(1);
        waitFor(() -> "火锅".equals(String.valueOf(field.getHint())));

        // Searching with an empty field uses the hint, so the started intent carries the second
        // tab's hint as searchKey.
        act.findViewById(R.id.search_tv).performClick();
        open(TuangouSearchResultAct.class, act, "火锅");
        View tab = null;
        // Finds the second tab's fragment to reach its hot word grid and its history list.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuanGouHotSearchFragment) {
                tab = f.getView();
            }
        }
        ((AbsListView) tab.findViewById(R.id.hot_gv)).performItemClick(null, 1, 1);
        open(TuangouSearchResultAct.class, act, "套餐");
        // Pausing and resuming the search screen makes it show the history written by the result
        // screen.
        search.pause().resume();
        AbsListView history = tab.findViewById(R.id.history_lv);
        // The newest search comes first.
        assertEquals(Arrays.asList("套餐", "火锅"), items(history));
        // Searching an older entry again moves it to the top without duplicating it: still two
        // entries, now in swapped order.
        history.performItemClick(null, 1, 1);
        open(TuangouSearchResultAct.class, act, "火锅");
        search.pause().resume();
        assertEquals(Arrays.asList("火锅", "套餐"), items(history));
        screenshot(act, new File("target/screens/MainSearchAct.png"));
    }

    @Test
    public void waimaiResultsShowShopsAndSearchAgain() throws Exception {
        WaimaiSearchResultAct act = results(WaimaiSearchResultAct.class, "奶茶");
        // Four shops match, and the tall screen lays out all of them.
        assertEquals(4, list(act).getChildCount());
        // The first row shows name, rating, monthly sales, minimum order with delivery fee, and
        // distance.
        assertTrue(texts(list(act).getChildAt(0)).containsAll(Arrays.asList("意式披萨", "4.8分", "月售640",
                "起送¥40.00 | 配送¥6.00", "3.2km")));
        screenshot(act, new File("target/screens/WaimaiSearchResultAct.png"));
        // Tapping a shop starts the market shop screen with the shop id as a string extra.
        list(act).getChildAt(0).performClick();
        Intent shop = shadowOf(act).getNextStartedActivity();
        assertEquals(MarketShopAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("1005", shop.getStringExtra("shopId"));
        ActivityController<MarketShopAct> market = Robolectric.buildActivity(MarketShopAct.class, shop).setup();
        RecyclerView goods = market.get().findViewById(R.id.right_rv);
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals("意式披萨", ((TextView) market.get().findViewById(R.id.title_tv)).getText().toString());
        assertTrue(texts(goods).contains("丝袜奶茶"));
        market.destroy();
        ((EditText) act.findViewById(R.id.search_et)).setText("炸鸡");
        act.findViewById(R.id.search_tv).performClick();
        waitFor(() -> names(act).equals(Arrays.asList("快乐炸鸡", "诺萨利亚夜宵铺")));
        ((EditText) act.findViewById(R.id.search_et)).setText("火星");
        act.findViewById(R.id.search_tv).performClick();
        waitFor(() -> texts(act).contains("暂无数据"));
    }

    @Test
    public void waimaiSortOrders() throws Exception {
        WaimaiSearchResultAct act = results(WaimaiSearchResultAct.class, "奶茶");
        // Default order. Each sort call clicks one control and waits for the expected order.
        assertEquals(Arrays.asList("意式披萨", "一点点奶茶", "麻辣烫小馆", "诺萨利亚夜宵铺"), names(act));
        sort(act, R.id.filter_xlzg_tv, "一点点奶茶", "麻辣烫小馆", "意式披萨", "诺萨利亚夜宵铺");
        sort(act, R.id.filter_zlzj_tv, "麻辣烫小馆", "一点点奶茶", "诺萨利亚夜宵铺", "意式披萨");
        // The menu holds the other sort options; picking one also sets the menu's label to that
        // option.
        act.findViewById(R.id.menu_layout).performClick();
        screenshot(act, new File("target/screens/WaimaiSortMenu.png"));
        assertTrue(texts(act).containsAll(Arrays.asList("评分最高", "起送价最低", "配送费最低")));
        sort(act, R.id.filter_list_pfzg_tv, "诺萨利亚夜宵铺", "意式披萨", "一点点奶茶", "麻辣烫小馆");
        assertEquals("评分最高", ((TextView) act.findViewById(R.id.filter_zhpx_tv)).getText().toString());
        sort(act, R.id.filter_list_qsjzd_tv, "麻辣烫小馆", "一点点奶茶", "诺萨利亚夜宵铺", "意式披萨");
        sort(act, R.id.filter_list_psfzd_tv, "一点点奶茶", "麻辣烫小馆", "诺萨利亚夜宵铺", "意式披萨");
        // The default option brings back the first order.
        sort(act, R.id.filter_list_zhpx_tv, "意式披萨", "一点点奶茶", "麻辣烫小馆", "诺萨利亚夜宵铺");
    }

    @Test
    public void tuangouResultsShowCouponsAndLoadMorePages() throws Exception {
        TuangouSearchResultAct act = results(TuangouSearchResultAct.class, "套餐");
        View first = list(act).getChildAt(0);
        List<String> row = texts(first);
        // The row shows its first two coupons and a link to the other three; the third coupon is
        // not shown yet.
        assertTrue(row.containsAll(Arrays.asList("老街火锅", "¥88.00/人", "850m", "中心商圈", "双人火锅套餐",
                "四人火锅套餐", "查看其它3个团购")));
        assertTrue(!row.contains("50元代金券"));
        screenshot(act, new File("target/screens/TuangouSearchResultAct.png"));
        // Expanding the row reveals the hidden coupons and removes the link text.
        first.findViewById(R.id.more_layout).performClick();
        row = texts(first);
        assertTrue(row.containsAll(Arrays.asList("50元代金券", "100元代金券", "单人午市套餐")));
        assertTrue(!row.contains("查看其它3个团购"));
        // Scrolling to the end loads a second page, for 12 rows in all.
        list(act).scrollBy(0, 100000);
        waitFor(() -> list(act).getAdapter().getItemCount() == 12);
    }

    @Test
    public void groupShopDistanceAndMoreRules() throws Exception {
        TuangouSearchResultAct act = results(TuangouSearchResultAct.class, "套餐");
        List<String> shown = texts(list(act));
        // Distances show in m and in km, with a whole km written without decimals (3km).
        assertTrue(shown.containsAll(Arrays.asList("850m", "1.2km", "2.5km", "3km", "查看其它1个团购")));
        // A shop with no coupons beyond those shown has no more-link.
        assertTrue(texts(list(act).getChildAt(1)).stream().noneMatch(t -> t.startsWith("查看其它")));
        // The scroll sits inside the wait, so each retry goes further down until the row capped at
        // 99+km is laid out.
        waitFor(() -> {
            list(act).scrollBy(0, 100000);
            return texts(list(act)).contains("99+km");
        });
    }

    /** A row under a locale with a decimal comma, then recycled for a shop without distance or area. */
    @Test
    @Config(qualifiers = "de")
    public void groupShopRowUnderACommaLocaleAndRecycled() {
        // A bean with distance 1200 (shown as 1.2km) and an area, followed by an empty bean.
        MyGroupCollectBean.ResultBean.ListBean near = new MyGroupCollectBean.ResultBean.ListBean();
        near.setDistince("1200");
        near.setTradingArea("中心商圈");
        CollectGroupListAdapter adapter = new CollectGroupListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(near, new MyGroupCollectBean.ResultBean.ListBean()));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Under the German locale the row must still show 1.2km, not a decimal comma.
        adapter.onBindViewHolder(holder, 0);
        assertTrue(texts(holder.itemView).containsAll(Arrays.asList("1.2km", "中心商圈")));
        // Rebinding the same holder to the empty bean must clear both texts instead of keeping the
        // first row's.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(Arrays.asList("", ""), Arrays.asList(
                ((TextView) holder.itemView.findViewById(R.id.distance_tv)).getText().toString(),
                ((TextView) holder.itemView.findViewById(R.id.trading_area_tv)).getText().toString()));
    }

    @Test
    public void withoutTheStandInSearchToastsOrOffersRetry() throws Exception {
        // Points the app at an address where no stub answers.
        System.setProperty("norsalia.server", "http://127.0.0.1:1");
        MainSearchAct search = Robolectric.buildActivity(MainSearchAct.class).setup().get();
        // The main search screen toasts the network error when its first load fails.
        waitFor(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // With no hot word loaded there is no hint, so an empty search asks for input.
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        WaimaiSearchResultAct act = start(WaimaiSearchResultAct.class, "奶茶");
        waitFor(() -> texts(act).contains("重新加载"));
        // Back on the stub, the retry button loads the four shops.
        System.setProperty("norsalia.server", stub.url());
        act.findViewById(R.id.error_retry_tv).performClick();
        waitFor(() -> names(act).size() == 4);
    }

    private static <A extends Activity> A start(Class<A> cls, String key) throws Exception {
        A act = Robolectric.buildActivity(cls, new Intent().putExtra("searchKey", key)).setup().get();
        // Idles 600 ms of looper time, so main-thread work posted with a delay at start can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return act;
    }

    private static <A extends Activity> A results(Class<A> cls, String key) throws Exception {
        A act = start(cls, key);
        waitFor(() -> list(act).getChildCount() > 0);
        return act;
    }

    /** Checks the search result activity the screen started and starts it (saving its history). */
    private static void open(Class<?> cls, FragmentActivity from, String key) throws Exception {
        // Robolectric only records started intents, so the checked intent is launched by hand
        // here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("searchKey"));
        Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup();
    }

    /**
     * Clicks the control and waits until the names show exactly the given order.
     */
    private static void sort(Activity act, int id, String... order) throws Exception {
        act.findViewById(id).performClick();
        waitFor(() -> names(act).equals(Arrays.asList(order)));
    }

    private static RecyclerView list(Activity act) {
        return act.findViewById(R.id.shop_list);
    }

    /**
     * Only laid-out children are read, so rows below the visible area are missing from the result.
     */
    private static List<String> names(Activity act) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(act).getChildCount(); i++) {
            names.add(((TextView) list(act).getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        return names;
    }

    /**
     * Reads the adapter rather than the views, so every history entry counts even when it is not
     * laid out.
     */
    private static List<String> items(AbsListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

}
