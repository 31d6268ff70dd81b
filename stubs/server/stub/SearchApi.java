/*
 * Backend stand-in, part of StubServer: search. Hot words by type (1 外卖, 2 团购); 外卖 shops (the market shops)
 * and 团购 shops whose name or goods hold the key, sorted and paged here.
 */
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class SearchApi {

    /** The 外卖 orders by the app's sort code: 0 综合 (open shops first, then score, then distance),
     * 1 销量最高, 2 距离最近, 3 评分最高, 4 起送价最低, 5 配送费最低. */
    private static final List<Comparator<JSONObject>> WAIMAI_SORTS = new ArrayList<>();

    static {
        WAIMAI_SORTS.add(Comparator.<JSONObject, Boolean>comparing(shop -> shop.getBooleanValue("closed"))
                .thenComparing(byDesc("score")).thenComparing(by("distance")));
        WAIMAI_SORTS.add(byDesc("sales"));
        WAIMAI_SORTS.add(by("distance"));
        WAIMAI_SORTS.add(byDesc("score"));
        WAIMAI_SORTS.add(by("startPrice"));
        WAIMAI_SORTS.add(by("deliveryFee"));
    }

    static void register(final StubServer server) {
        final JSONObject search = server.data.getJSONObject("search");
        final JSONObject market = server.data.getJSONObject("market");
        server.on("search", "queryHotSearch", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONArray words = search.getJSONObject("hotWords").getJSONArray(String.valueOf(params.get("type")));
                if (words == null) {
                    throw new StubServer.Refusal("1", "参数错误：type");
                }
                return new JSONObject().fluentPut("list", words);
            }
        });
        server.on("search", "searchWaimaiShop", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                int sort = StubServer.number(params, "sort");
                if (sort < 0 || sort >= WAIMAI_SORTS.size()) {
                    throw new StubServer.Refusal("1", "参数错误：sort");
                }
                List<JSONObject> shops = matching(market.getJSONArray("shops"), params.get("key"), shop -> {
                    List<String> names = new ArrayList<>();
                    for (Object goods : market.getJSONArray("goods")) {
                        if (((JSONObject) goods).getString("shopId").equals(shop.getString("shopId"))) {
                            names.add(((JSONObject) goods).getString("name"));
                        }
                    }
                    return names;
                });
                Collections.sort(shops, WAIMAI_SORTS.get(sort));
                return page(server, shops, params, "logo");
            }
        });
        server.on("search", "searchTuangouShop", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                List<JSONObject> shops = matching(search.getJSONArray("tuangouShops"), params.get("key"), shop -> {
                    List<String> names = new ArrayList<>();
                    for (Object coupon : shop.getJSONArray("cashCouponList")) {
                        names.add(((JSONObject) coupon).getString("specialDesc"));
                    }
                    return names;
                });
                Collections.sort(shops, by("distince"));
                JSONObject page = page(server, shops, params, "logo");
                for (Object shop : page.getJSONArray("list")) {
                    JSONArray coupons = new JSONArray();
                    for (Object coupon : ((JSONObject) shop).getJSONArray("cashCouponList")) {
                        coupons.add(withImage(server, (JSONObject) coupon, "icon"));
                    }
                    ((JSONObject) shop).put("cashCouponList", coupons);
                }
                return page;
            }
        });
    }

    /** The shops whose name or the name of one of whose goods (market goods, or coupons' specialDesc) holds the key. */
    private static List<JSONObject> matching(JSONArray shops, String key, Function<JSONObject, List<String>> goodsOf) {
        List<JSONObject> found = new ArrayList<>();
        String k = key == null ? "" : key.trim();
        for (Object o : shops) {
            JSONObject shop = (JSONObject) o;
            boolean match = shop.getString("shopName").contains(k);
            for (String name : goodsOf.apply(shop)) {
                match |= name.contains(k);
            }
            if (match) {
                found.add(shop);
            }
        }
        return found;
    }

    /** The asked page, each shop a copy whose picture name became the stand-in's picture URL. */
    private static JSONObject page(StubServer server, List<JSONObject> shops, Map<String, String> params, String imageField)
            throws StubServer.Refusal {
        JSONArray list = new JSONArray();
        for (Object shop : StubServer.pageOf(new JSONArray(new ArrayList<Object>(shops)), StubServer.number(params, "page"),
                StubServer.number(params, "pageSize"))) {
            list.add(withImage(server, (JSONObject) shop, imageField));
        }
        return new JSONObject().fluentPut("count", shops.size()).fluentPut("list", list);
    }

    private static JSONObject withImage(StubServer server, JSONObject item, String imageField) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(item);
        copy.put(imageField, server.img(item.getString(imageField)));
        return copy;
    }

    private static Comparator<JSONObject> by(final String field) {
        return Comparator.comparing(shop -> shop.getBigDecimal(field));
    }

    private static Comparator<JSONObject> byDesc(final String field) {
        return by(field).reversed();
    }
}
