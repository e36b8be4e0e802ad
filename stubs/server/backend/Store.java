/*
 * Stand-in for the app's backend data store (test source root, does not ship): what staff entered
 * (read from stubs/server/seed.json) plus what users create through the app, kept in memory.
 * Every record is a fastjson JSONObject whose keys are the API's own names.
 * Tests read it through BackendServer.store(): e.g. code(phone, kind), user(phone), order(orderNum).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    // staff data
    public final JSONObject app, rewardCoupon;
    public final JSONArray areas;
    public final List<JSONObject> estates, categories, merchants, services, materials, banners, news, messages,
            evaluateParameters;
    // user data (seeded for the seeded user, then grown by the app)
    public final List<JSONObject> users, houses, addresses, serverAddresses, coupons, orders, evaluations;
    public final List<JSONObject> cart = new ArrayList<>(), favourites = new ArrayList<>(),
            opinions = new ArrayList<>(), answers = new ArrayList<>();
    /** issued SMS codes: "phone/kind" -> code */
    public final Map<String, String> codes = new HashMap<>();
    /** login tokens: token -> {userId, expiry} */
    public final Map<String, JSONObject> tokens = new HashMap<>();
    /** read pushed messages: "userId/msgId" */
    public final Set<String> reads = new HashSet<>();
    private int seq = 100;

    public Store(Path seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8),
                Feature.OrderedField);
        app = seed.getJSONObject("app");
        rewardCoupon = seed.getJSONObject("rewardCoupon");
        areas = seed.getJSONArray("areas");
        estates = list(seed, "estates");
        categories = list(seed, "categories");
        merchants = list(seed, "merchants");
        services = list(seed, "services");
        materials = list(seed, "materials");
        banners = list(seed, "banners");
        news = list(seed, "news");
        messages = list(seed, "messages");
        evaluateParameters = list(seed, "evaluateParameters");
        users = list(seed, "users");
        houses = list(seed, "houses");
        addresses = list(seed, "addresses");
        serverAddresses = list(seed, "serverAddresses");
        coupons = list(seed, "coupons");
        orders = list(seed, "orders");
        evaluations = list(seed, "evaluations");
        for (JSONObject h : houses) completeHouse(h);
        for (JSONObject a : addresses) completeAddress(a);
        for (JSONObject o : orders) {
            if (o.getIntValue("orderType") == 3) for (Object l : o.getJSONArray("materials")) completeLine((JSONObject) l);
        }
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    // ---- for tests --------------------------------------------------------------------------

    /** The last code issued to a phone for a kind (1 register, 2 login / change phone), or null. */
    public synchronized String code(String phone, int kind) {
        return codes.get(phone + "/" + kind);
    }

    public synchronized JSONObject user(String phone) {
        return find(users, "mobilephone", phone);
    }

    public synchronized JSONObject order(String orderNum) {
        return find(orders, "orderNum", orderNum);
    }

    // ---- lookups ------------------------------------------------------------------------------

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        if (value == null) return null;
        for (JSONObject o : list) if (String.valueOf(value).equals(o.getString(key))) return o;
        return null;
    }

    /** A record of the list with that id that belongs to the user, or a refusal. */
    static JSONObject own(List<JSONObject> list, String key, String id, JSONObject user, String missing) {
        JSONObject o = find(list, key, id);
        if (o == null || !user.getString("id").equals(o.getString("userId"))) throw BackendServer.no(missing);
        return o;
    }

    static List<JSONObject> ofUser(List<JSONObject> list, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (user.getString("id").equals(o.getString("userId"))) out.add(o);
        return out;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newOrderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Copies the named fields of a request into a record, trimmed ("" when absent). */
    static JSONObject copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) to.put(k, from.getString(k) == null ? "" : from.getString(k).trim());
        return to;
    }

    // ---- SMS codes and tokens --------------------------------------------------------------------

    String issueCode(String phone, int kind) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "/" + kind, code);
        System.out.println("[短信] " + phone + " 的验证码是 " + code + " (kind " + kind + ")");
        return code;
    }

    /** Checks and uses up the code issued to phone for kind. */
    void checkCode(String phone, int kind, String code) {
        String issued = codes.get(phone + "/" + kind);
        if (issued == null) throw BackendServer.no("请先获取验证码");
        if (!issued.equals(code)) throw BackendServer.no("验证码错误");
        codes.remove(phone + "/" + kind);
    }

    JSONObject loginResult(JSONObject user) {
        String token = hex(16);
        long expiry = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        JSONObject t = new JSONObject();
        t.put("userId", user.getString("id"));
        t.put("expiry", expiry);
        tokens.put(token, t);
        JSONObject info = new JSONObject(true);
        info.put("username", user.getString("username"));
        info.put("mobilephone", user.getString("mobilephone"));
        info.put("address", userAddress(user));
        info.put("headimage", user.getString("headimage") == null ? "" : user.getString("headimage"));
        JSONObject out = new JSONObject(true);
        out.put("user", info);
        out.put("token", token);
        out.put("tokenExpiryTime", expiry);
        return out;
    }

    JSONObject userByToken(String token) {
        JSONObject t = token == null ? null : tokens.get(token);
        if (t == null) throw new BackendServer.Refusal(-1, "请先登录");
        if (t.getLongValue("expiry") < System.currentTimeMillis()) {
            tokens.remove(token);
            throw new BackendServer.Refusal(-1, "登录已过期，请重新登录");
        }
        return find(users, "id", t.getString("userId"));
    }

    // ---- areas, estates, houses, addresses -------------------------------------------------------

    /** Area ids {province, city, county} for the names, null where a name is unknown. */
    String[] areaIds(String province, String city, String county) {
        String[] ids = new String[3];
        for (Object p : areas) {
            JSONObject pj = (JSONObject) p;
            if (!pj.getString("areaName").equals(province)) continue;
            ids[0] = pj.getString("areaId");
            for (Object c : pj.getJSONArray("cities")) {
                JSONObject cj = (JSONObject) c;
                if (!cj.getString("areaName").equals(city)) continue;
                ids[1] = cj.getString("areaId");
                for (Object x : cj.getJSONArray("counties")) {
                    if (((JSONObject) x).getString("areaName").equals(county)) ids[2] = ((JSONObject) x).getString("areaId");
                }
            }
        }
        return ids;
    }

    /** The seeded estate with that name in that city, or null (hand-entered estates have none). */
    JSONObject estate(String name, String city) {
        for (JSONObject e : estates) {
            if (e.getString("name").equals(name) && (blank(city) || e.getString("cityname").equals(city))) return e;
        }
        return null;
    }

    /** Fills a house's or address's missing area ids and autoStatus; answers its seeded estate, or null. */
    private JSONObject completeArea(JSONObject o) {
        String[] ids = areaIds(o.getString("provinceName"), o.getString("cityName"), o.getString("countyName"));
        String[] keys = {"provinceid", "cityid", "countyid"};
        for (int i = 0; i < 3; i++) if (blank(o.getString(keys[i]))) o.put(keys[i], ids[i]);
        JSONObject e = estate(o.getString("estateName"), o.getString("cityName"));
        if (o.get("autoStatus") == null) o.put("autoStatus", e == null ? 1 : 0);
        return e;
    }

    /** Also fills a house's estate id and whether the estate's houses are under warranty. */
    void completeHouse(JSONObject h) {
        JSONObject e = completeArea(h);
        h.put("estateid", e == null ? "" : e.getString("id"));
        h.put("isRepaire", e == null ? 0 : e.getIntValue("isRepaire"));
    }

    void completeAddress(JSONObject a) {
        JSONObject e = completeArea(a);
        a.put("estateId", e == null ? "" : e.getString("id"));
        a.put("detailAddress", region(a.getString("provinceName"), a.getString("cityName"), a.getString("countyName"))
                + a.getString("estateName") + a.getString("address"));
    }

    static String region(String province, String city, String county) {
        return province + (city.equals(province) ? "" : city) + county;
    }

    static String houseAddress(JSONObject h) {
        return region(h.getString("provinceName"), h.getString("cityName"), h.getString("countyName"))
                + h.getString("estateName") + h.getString("floor") + "号楼" + h.getString("estateUnit") + "单元"
                + h.getString("roomNum");
    }

    /** A user's address: their first house. */
    String userAddress(JSONObject user) {
        List<JSONObject> mine = ofUser(houses, user);
        return mine.isEmpty() ? "" : houseAddress(mine.get(0));
    }

    // ---- goods and orders ------------------------------------------------------------------------

    void completeLine(JSONObject line) {
        JSONObject m = find(materials, "id", line.getString("mid"));
        if (m == null) return;
        for (String k : new String[]{"materialname", "materialnumber", "price", "img", "cid"}) {
            if (line.get(k) == null) line.put(k, m.get(k));
        }
    }

    /**
     * What is owed on an order (0 when it is not waiting for a payment). A repair order's totalFee is
     * the amount of its current stage: the service fee while unpaid, the balance (materials and labour) at 7.
     */
    static double owed(JSONObject o) {
        int status = o.getIntValue("status");
        if (o.getIntValue("orderType") == 1) {
            return status == 0 || status == 7 ? o.getDoubleValue("totalFee") : 0;
        }
        return status == 0 ? o.getDoubleValue("amountpaid") : 0;
    }

    /** The amount due is paid: an unpaid order becomes paid, a repair balance moves on to evaluation. */
    static void settle(JSONObject o) {
        int status = o.getIntValue("status");
        if (status == 0 || status == 7 && o.getIntValue("orderType") == 1) {
            o.put("status", status == 0 ? 1 : 4);
            o.put("payTime", now());
        }
    }

    /** Coupon state: 1 unused, 2 expired, 3 used. */
    static int couponState(JSONObject c) {
        if (!blank(c.getString("usedOrder"))) return 3;
        return c.getString("timeEnd").compareTo(today()) < 0 ? 2 : 1;
    }

    /** Whether an unused coupon fits an item (rangetype 2 service, 3 material), goods and estate. */
    static boolean fits(JSONObject c, int rangetype, String itemid, String goodsId, String esId) {
        return couponState(c) == 1 && c.getString("timeStart").compareTo(today()) <= 0
                && (c.getIntValue("rangetype") == 1 || c.getIntValue("rangetype") == rangetype)
                && (blank(c.getString("itemid")) || c.getString("itemid").equals(itemid))
                && (blank(c.getString("goodsId")) || c.getString("goodsId").equals(goodsId))
                && (esId == null || blank(c.getString("estateId")) || c.getString("estateId").equals(esId));
    }
}
