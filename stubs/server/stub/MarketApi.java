/*
 * Backend stand-in, part of StubServer: the market shops (info, goods types, goods paged by type, goods detail
 * with specs) and each goods' detail page. A "series" in the seed stands for count goods of one kind.
 */
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class MarketApi {

    static final int PAGE_SIZE = 20;

    static void register(final StubServer server) {
        final JSONObject market = server.data.getJSONObject("market");
        final JSONArray goods = market.getJSONArray("goods");
        for (Object o : market.getJSONArray("series")) {
            JSONObject series = (JSONObject) o;
            for (int i = 1; i <= series.getIntValue("count"); i++) {
                JSONObject one = new JSONObject(true);
                one.putAll(series);
                one.remove("count");
                one.put("goodsId", series.getString("typeId") + String.format("%02d", i));
                one.put("name", series.getString("name") + " " + i);
                one.put("saleNum", String.valueOf(i * 7));
                goods.add(one);
            }
        }
        server.on("shop", "queryShopInfo", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject shop = find(market.getJSONArray("shops"), "shopId", params.get("shopId"), "店铺不存在");
                JSONObject answer = (JSONObject) shop.clone();
                for (String list : new String[]{"onlineList", "offlineList"}) {
                    if (shop.containsKey(list)) {
                        JSONArray activities = new JSONArray();
                        for (Object a : shop.getJSONArray(list)) {
                            JSONObject activity = (JSONObject) ((JSONObject) a).clone();
                            activity.put("icon", server.img(activity.getString("icon")));
                            activities.add(activity);
                        }
                        answer.put(list, activities);
                    }
                }
                return answer;
            }
        });
        server.on("goods", "queryGoodsType1", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                find(market.getJSONArray("shops"), "shopId", params.get("shopId"), "店铺不存在");
                JSONArray types = new JSONArray();
                for (Object t : market.getJSONArray("types")) {
                    if (((JSONObject) t).getString("shopId").equals(params.get("shopId"))) {
                        types.add(t);
                    }
                }
                return new JSONObject().fluentPut("list", types);
            }
        });
        server.on("goods", "sh_queryGoodsList1", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONArray inType = new JSONArray();
                for (Object g : goods) {
                    JSONObject one = (JSONObject) g;
                    if (one.getString("shopId").equals(params.get("shopId")) && one.getString("typeId").equals(params.get("typeId"))) {
                        inType.add(answerOf(server, one));
                    }
                }
                for (Object g : inType) {
                    ((JSONObject) g).remove("specs");
                }
                JSONArray page = StubServer.pageOf(inType, StubServer.number(params, "page"), PAGE_SIZE);
                // A page without goods carries no list, as the app's goods list expects.
                return new JSONObject().fluentPut("list", page.isEmpty() ? null : page);
            }
        });
        server.on("goods", "queryGoodsDetail", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject one = find(goods, "goodsId", params.get("goodsId"), "商品不存在");
                if (!one.getString("shopId").equals(params.get("shopId"))) {
                    throw new StubServer.Refusal("1", "商品不存在");
                }
                return answerOf(server, one);
            }
        });
        server.page("/goods/detail/", "text/html; charset=utf-8", new StubServer.Page() {
            @Override
            public byte[] get(String goodsId) {
                JSONObject one;
                try {
                    one = answerOf(server, find(goods, "goodsId", goodsId, ""));
                } catch (StubServer.Refusal refusal) {
                    return null;
                }
                String html = "<html><head><meta charset=\"utf-8\"><title>" + one.getString("name") + "</title></head><body>"
                        + "<h1>" + one.getString("name") + "</h1><img src=\"" + one.getString("picture") + "\" width=\"240\">"
                        + "<p>" + one.getString("description") + "</p><p>¥" + one.getString("price")
                        + (one.containsKey("unit") ? "/" + one.getString("unit") : "") + "</p></body></html>";
                return html.getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    /** The goods as answered: its picture's address, and for specs the lowest price and the multi-spec marks. */
    private static JSONObject answerOf(StubServer server, JSONObject goods) {
        JSONObject answer = (JSONObject) goods.clone();
        answer.put("picture", server.img(goods.getString("picture")));
        JSONArray specs = goods.getJSONArray("specs");
        boolean multiSpec = specs != null && specs.size() > 1;
        if (multiSpec) {
            BigDecimal lowest = null;
            for (Object s : specs) {
                BigDecimal price = ((JSONObject) s).getBigDecimal("price");
                lowest = lowest == null || price.compareTo(lowest) < 0 ? price : lowest;
            }
            answer.put("price", lowest.toPlainString());
        }
        answer.put("isMultiSpec", multiSpec ? 1 : 0);
        answer.put("isShow", multiSpec ? 1 : 0);
        return answer;
    }

    private static JSONObject find(JSONArray list, String key, String value, String notFound) throws StubServer.Refusal {
        JSONObject found = StubServer.find(list, key, value);
        if (found == null) {
            throw new StubServer.Refusal("1", notFound);
        }
        return found;
    }
}
