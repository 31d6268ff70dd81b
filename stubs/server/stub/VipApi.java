/* Backend stand-in, part of StubServer: the members' VIP cards and their codes, the VIP privileges, member info. */
package stub;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class VipApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer server) {
        final JSONObject vip = server.data.getJSONObject("vip");
        server.on("useraccount", "appMyQRCode", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject member = member(vip, params.get("phone"));
                if (member == null || member.getString("strCard") == null) {
                    throw new StubServer.Refusal("0002", "您还没有会员卡");
                }
                // A new code on every call, the one the till accepts from now on.
                String code;
                do {
                    code = String.format("%018d", Math.floorMod(RANDOM.nextLong(), 1000000000000000000L));
                } while (code.equals(member.getString("code")));
                member.put("code", code);
                return new JSONObject(true).fluentPut("strCard", member.getString("strCard"))
                        .fluentPut("strCardName", member.getString("strCardName")).fluentPut("strRetValue", code);
            }
        });
        server.on("usermanage", "queryForVipList", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                String type = String.valueOf(StubServer.number(params, "type"));
                List<JSONObject> list = new ArrayList<>();
                for (Object privilege : vip.getJSONArray("privileges")) {
                    if (type.equals(((JSONObject) privilege).getString("type"))) {
                        list.add((JSONObject) privilege);
                    }
                }
                list.sort(Comparator.comparingInt(privilege -> privilege.getIntValue("sort")));
                return new JSONObject().fluentPut("list", list);
            }
        });
        server.on("usermanage", "queryVipInfo", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject member = knownMember(vip, params.get("phone"));
                JSONObject info = new JSONObject(true);
                for (String field : new String[]{"strName", "strID", "phone", "strAddress", "integralDeclare"}) {
                    info.put(field, member.getString(field));
                }
                return info;
            }
        });
        server.on("usermanage", "updateIdCard", new StubServer.Api() {
            @Override
            public Object call(Map<String, String> params) throws StubServer.Refusal {
                JSONObject member = knownMember(vip, params.get("phone"));
                String id = params.get("strID");
                if (id == null || !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
                    throw new StubServer.Refusal("1", "身份证号格式不正确");
                }
                member.put("strID", id.toUpperCase());
                return null;
            }
        });
    }

    private static JSONObject member(JSONObject vip, String phone) {
        return StubServer.find(vip.getJSONArray("members"), "phone", phone);
    }

    private static JSONObject knownMember(JSONObject vip, String phone) throws StubServer.Refusal {
        JSONObject member = member(vip, phone);
        if (member == null) {
            throw new StubServer.Refusal("1", "会员不存在");
        }
        return member;
    }
}
