/* Backend stand-in, part of StubServer: the member's wallet, its change list and the stored-value cards. */
package stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class WalletApi {

    static void register(final StubServer server) {
        final JSONObject wallet = server.data.getJSONObject("wallet");
        server.on("wallet", "queryWalletInfo", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) {
                return new JSONObject().fluentPut("deposit", wallet.getString("deposit"));
            }
        });
        server.on("wallet", "queryWalletChangeList", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONArray changes = wallet.getJSONArray("changes");
                return new JSONObject().fluentPut("count", changes.size())
                        .fluentPut("list", StubServer.pageOf(changes, StubServer.number(params, "page"), StubServer.number(params, "pageSize")));
            }
        });
        server.on("wallet", "checkCardInfo", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                checkedCard(wallet, params);
                return null;
            }
        });
        server.on("wallet", "queryCardDeposit", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject card = card(wallet, params.get("cardNo"));
                if (card == null) {
                    throw new StubServer.Refusal("1", "卡号不存在");
                }
                return new JSONObject().fluentPut("deposit", card.getString("deposit"));
            }
        });
        server.on("wallet", "accountRecharge", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject card = checkedCard(wallet, params);
                BigDecimal amount = card.getBigDecimal("deposit");
                wallet.put("deposit", wallet.getBigDecimal("deposit").add(amount).setScale(2).toPlainString());
                card.put("deposit", "0.00");
                JSONObject change = new JSONObject(true);
                change.put("strCardNo", card.getString("cardNo"));
                change.put("strType", "储值卡充值");
                change.put("dtDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                change.put("decAmount", "+" + amount.setScale(2).toPlainString());
                wallet.getJSONArray("changes").add(0, change);
                return null;
            }
        });
    }

    /** The card for the number and password, refused when either is wrong or the card is empty. */
    private static JSONObject checkedCard(JSONObject wallet, Map<String, String> params) throws StubServer.Refusal {
        JSONObject card = card(wallet, params.get("cardNo"));
        if (card == null || !card.getString("cardPass").equals(params.get("cardPass"))) {
            throw new StubServer.Refusal("1", "卡号或密码错误");
        }
        if (card.getBigDecimal("deposit").signum() <= 0) {
            throw new StubServer.Refusal("2", "该卡余额为0，不能充值");
        }
        return card;
    }

    private static JSONObject card(JSONObject wallet, String cardNo) {
        return StubServer.find(wallet.getJSONArray("cards"), "cardNo", cardNo);
    }
}
