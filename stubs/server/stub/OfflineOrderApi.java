/* Backend stand-in, part of StubServer: the member's offline orders (sales and refunds in the stores), newest first. */
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

class OfflineOrderApi {

    static final int PAGE_SIZE = 10;

    static void register(final StubServer server) {
        final JSONArray orders = server.data.getJSONArray("offlineOrders");
        server.on("offlineOrder", "queryOfflineOrderList", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONArray newestFirst = new JSONArray(orders);
                Collections.sort(newestFirst, new Comparator<Object>() {
                    @Override
                    public int compare(Object a, Object b) {
                        return ((JSONObject) b).getString("dtSaleDate").compareTo(((JSONObject) a).getString("dtSaleDate"));
                    }
                });
                return StubServer.pageOf(newestFirst, StubServer.number(params, "page"), PAGE_SIZE);
            }
        });
    }
}
