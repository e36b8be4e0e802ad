/*
 * Stand-in for the backend's shopping endpoints (api.md §1: /api/cart, /api/order, /api/coupon and the
 * order, payment and evaluation calls of /api/repair, /api/server, /api/material): per-user cart, repair,
 * service and material orders priced from the store, pay flags with generated WeChat / Alipay order
 * info (the payment itself is the app's billing stand-in's business), coupons and evaluations.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.no;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.CatalogApi.money;
import static backend.Store.blank;
import static backend.Store.find;
import static backend.Store.ofUser;
import static backend.Store.own;

final class OrderApi {
    static final String[] TYPE_LABEL = {"", "维修订单", "服务订单", "材料订单"};
    static final String[][] STATUS_LABEL = {{},
            {"待支付", "待派工", "已派工", "已维修", "待评价", "已完成", "", "待付尾款"},
            {"待支付", "待服务", "服务中", "待评价", "已完成"},
            {"待支付", "待发货", "已发货", "待评价", "已完成"}};
    static final String[] COUPON = {"id", "couponName", "couponAmount", "timeStart", "timeEnd", "couponDes"};

    static void register(Map<String, BackendServer.Api> m) {
        // ---- cart ----
        m.put("/api/cart/addShopCart", r -> {
            JSONObject user = r.user(), d = r.body();
            int type = d.getIntValue("type"), num = d.get("num") == null ? 1 : d.getIntValue("num");
            if (goods(r.s, type, d.getString("gid")) == null) throw no("商品不存在");
            if (num < 1) throw no("数量错误");
            JSONObject row = null;
            for (JSONObject c : ofUser(r.s.cart, user)) {
                if (c.getString("gid").equals(d.getString("gid")) && c.getIntValue("type") == type) row = c;
            }
            if (row == null) {
                row = new JSONObject(true).fluentPut("id", r.s.nextId("ct")).fluentPut("userId", user.getString("id"))
                        .fluentPut("gid", d.getString("gid")).fluentPut("type", type).fluentPut("num", 0);
                r.s.cart.add(row);
            }
            row.put("num", Math.min(500, row.getIntValue("num") + num));
            r.msg = "已加入到购物车";
            return null;
        });
        m.put("/api/cart/getShopCart", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : ofUser(r.s.cart, r.user())) {
                JSONObject g = goods(r.s, c.getIntValue("type"), c.getString("gid"));
                if (g == null) continue;
                boolean service = c.getIntValue("type") == 1;
                out.add(new JSONObject(true).fluentPut("id", c.getString("id")).fluentPut("gid", c.getString("gid"))
                        .fluentPut("goodsname", g.getString(service ? "servername" : "materialname"))
                        .fluentPut("img", g.getString("img"))
                        .fluentPut("price", money(g.get(service ? "serverprice" : "price")))
                        .fluentPut("num", c.getIntValue("num")).fluentPut("type", c.getIntValue("type"))
                        .fluentPut("description", g.getString(service ? "serverdesc" : "materialdesc")));
            }
            return out.isEmpty() ? null : out; // an empty cart answers no data (the app then hides both headers)
        });
        m.put("/api/cart/modifyShopCart", r -> {
            JSONObject user = r.user();
            JSONArray rows = r.bodyList();
            for (Object o : rows) {
                JSONObject in = (JSONObject) o;
                if (in.getIntValue("num") < 1 || in.getIntValue("num") > 500) throw no("数量须在1到500之间");
                own(r.s.cart, "id", in.getString("id"), user, "购物车中没有该商品");
            }
            for (Object o : rows) find(r.s.cart, "id", ((JSONObject) o).getString("id")).put("num", ((JSONObject) o).getIntValue("num"));
            r.msg = "修改成功";
            return null;
        });
        m.put("/api/cart/deleteShopCart", r -> {
            JSONObject user = r.user();
            List<String> ids = List.of(r.arg(0).split(","));
            if (!r.s.cart.removeIf(c -> c.getString("userId").equals(user.getString("id")) && ids.contains(c.getString("id"))))
                throw no("购物车中没有该商品");
            r.msg = "删除成功";
            return null;
        });

        // ---- placing orders ----
        m.put("/api/repair/addRepairOrder", r -> {
            JSONObject user = r.user(), d = r.body();
            JSONObject c = find(r.s.categories, "id", d.getString("categoryid"));
            if (c == null || c.getIntValue("type") != 1) throw no("请选择维修类别");
            JSONObject house = own(r.s.houses, "houseId", d.getString("houseId"), user, "请选择房屋");
            if (blank(d.getString("contactUser"))) throw no("请填写联系人");
            if (blank(d.getString("contactPhone"))) throw no("请填写联系电话");
            if (blank(d.getString("serveTime"))) throw no("请选择上门时间");
            double fee = d.getDoubleValue("serviceFee");
            if (fee < 0) throw no("服务费错误");
            JSONObject o = newOrder(r, user, 1);
            Store.copy(d, o, "categoryid", "houseId", "questionDes", "imgs", "serveTime", "contactUser", "contactPhone", "voiceurl");
            o.put("address", Store.houseAddress(house));
            o.put("serviceFee", fee);
            o.put("totalFee", fee);
            o.put("payType", d.getInteger("payType"));
            return pay(r, o, d.getInteger("payType"));
        });
        m.put("/api/server/addOrder", r -> {
            JSONObject user = r.user(), d = r.body();
            JSONObject sv = find(r.s.services, "id", d.getString("serverId"));
            if (sv == null) throw no("服务不存在");
            int num = d.get("num") == null ? 1 : d.getIntValue("num");
            if (num < 1 || num > 500) throw no("数量须在1到500之间");
            JSONObject contact = contact(d);
            double price = sv.getDoubleValue("serverprice"), total = price * num;
            JSONObject coupon = coupon(r, user, d.getString("couponid"), 2, sv.getString("cid"), sv.getString("id"));
            JSONObject o = newOrder(r, user, 2);
            o.put("sid", sv.getString("id"));
            o.put("num", num);
            o.put("goodsPrice", price);
            discount(o, total, coupon);
            o.putAll(contact);
            o.put("paymentType", d.getInteger("paymentType"));
            return pay(r, o, d.getInteger("paymentType"));
        });
        m.put("/api/material/addOrder", r -> {
            JSONObject user = r.user(), d = r.body();
            JSONArray in = d.getJSONArray("materials");
            if (in == null || in.isEmpty()) throw no("请选择商品");
            JSONObject contact = contact(d);
            JSONArray lines = new JSONArray();
            double total = 0;
            String cid = null;
            for (Object x : in) {
                JSONObject l = (JSONObject) x;
                JSONObject mt = find(r.s.materials, "id", l.getString("mid"));
                if (mt == null) throw no("商品不存在");
                int num = l.get("num") == null ? 1 : l.getIntValue("num");
                if (num < 1 || num > 500) throw no("数量须在1到500之间");
                JSONObject line = new JSONObject(true).fluentPut("mid", mt.getString("id")).fluentPut("num", num);
                r.s.completeLine(line);
                lines.add(line);
                total += mt.getDoubleValue("price") * num;
                cid = cid == null || cid.equals(mt.getString("cid")) ? mt.getString("cid") : "-1";
            }
            JSONObject coupon = coupon(r, user, d.getString("couponid"), 3, cid,
                    lines.size() == 1 ? lines.getJSONObject(0).getString("mid") : "-1");
            JSONObject o = newOrder(r, user, 3);
            o.put("materials", lines);
            o.put("orderaccount", total);
            discount(o, total, coupon);
            o.putAll(contact);
            o.put("paymentttype", d.getInteger("paymentttype"));
            o.put("expressname", "");
            o.put("expressnum", "");
            return pay(r, o, d.getInteger("paymentttype"));
        });

        // ---- order details and state changes ----
        m.put("/api/repair/getRepairOrderDetail", r -> {
            JSONObject o = ownOrder(r, r.arg(0), 1);
            int status = o.getIntValue("status");
            JSONObject out = pick(o, "orderNum", "orderTime", "questionDes", "imgs", "contactUser", "contactPhone",
                    "serveTime", "address", "serviceFee", "totalFee");
            out.put("statusValuel", status);
            out.put("statusLabel", label(o));
            out.put("voiceurl", blank(o.getString("voiceurl")) ? "-1" : o.getString("voiceurl"));
            JSONObject c = find(r.s.categories, "id", o.getString("categoryid"));
            out.put("categoryName", c == null ? "" : c.getString("name"));
            if (out.get("address") == null) {
                JSONObject h = find(r.s.houses, "houseId", o.getString("houseId"));
                out.put("address", h == null ? "" : Store.houseAddress(h));
            }
            if (status >= 2 && o.getJSONObject("workerInfo") != null) {
                out.put("workerInfo", pick(o.getJSONObject("workerInfo"), "workerName", "phone"));
            }
            if (status >= 3 && o.getJSONObject("repairInfo") != null) {
                JSONObject ri = pick(o.getJSONObject("repairInfo"), "finishedImgs", "repairTime", "materialInfo",
                        "materialPrice", "labourFee");
                if (ri.get("finishedImgs") == null) ri.put("finishedImgs", "");
                out.put("repairInfo", ri);
            }
            return out;
        });
        m.put("/api/server/getOrderDetail", r -> {
            JSONObject o = ownOrder(r, r.arg(0), 2);
            JSONObject sv = find(r.s.services, "id", o.getString("sid"));
            JSONObject mc = sv == null ? null : find(r.s.merchants, "id", sv.getString("merchantId"));
            JSONObject out = new JSONObject(true);
            out.put("orderNum", o.getString("orderNum"));
            out.put("ordertime", o.getString("orderTime"));
            out.put("statusValue", o.getIntValue("status"));
            out.put("statusLavel", label(o));
            out.put("servername", sv == null ? "" : sv.getString("servername"));
            for (String k : new String[]{"contactuser", "contactaddress", "contactnumber"}) out.put(k, o.getString(k));
            out.put("companyName", mc == null ? "" : mc.getString("companyname"));
            out.put("goodsPrice", money(o.get("goodsPrice")));
            out.put("num", o.getIntValue("num"));
            out.put("amountpaid", money(o.get("amountpaid")));
            out.put("sid", o.getString("sid"));
            out.put("cmId", mc == null ? "" : mc.getString("id"));
            return out;
        });
        m.put("/api/material/getMaterialOrderDetail", r -> {
            JSONObject o = ownOrder(r, r.arg(0), 3);
            JSONObject out = new JSONObject(true);
            out.put("ordernum", o.getString("orderNum"));
            out.put("ordertime", o.getString("orderTime"));
            out.put("statusValue", o.getIntValue("status"));
            out.put("statusLabel", label(o));
            out.put("contactUser", o.getString("contactuser"));
            out.put("contactPhone", o.getString("contactnumber"));
            out.put("address", o.getString("contactaddress"));
            out.put("orderaccount", money(o.get("orderaccount")));
            out.put("couponpaid", money(o.get("couponpaid")));
            out.put("amountpaid", money(o.get("amountpaid")));
            out.put("expressname", o.getString("expressname"));
            out.put("expressnum", o.getString("expressnum"));
            JSONArray lines = new JSONArray();
            for (Object x : o.getJSONArray("materials")) {
                JSONObject l = pick((JSONObject) x, "materialname", "materialnumber", "num");
                l.put("price", money(((JSONObject) x).get("price")));
                lines.add(l);
            }
            out.put("materials", lines);
            return out;
        });
        m.put("/api/material/confirmReceipt", r -> {
            JSONObject o = ownOrder(r, r.arg(0), 3);
            if (o.getIntValue("status") != 2) throw no("订单当前状态不能确认收货");
            o.put("status", 3);
            r.msg = "已确认收货";
            return null;
        });
        m.put("/api/material/addEvaluate", r -> {
            JSONObject user = r.user();
            if (r.p("contents").isEmpty()) throw no("请输入您的评价");
            JSONObject o = ownOrder(r, r.p("orderNum"), 3);
            if (o.getIntValue("status") != 3) throw no("订单当前状态不能评价");
            for (Object x : o.getJSONArray("materials")) {
                r.s.evaluations.add(evaluation(user, ((JSONObject) x).getString("mid"), o, r.p("contents")));
            }
            o.put("status", 4);
            r.msg = "评价成功";
            return null;
        });
        m.put("/api/repair/addEvaluate", r -> {
            JSONObject user = r.user(), d = r.body();
            int type = "P1001".equals(r.reqCode()) ? 1 : "P1002".equals(r.reqCode()) ? 2 : 0;
            if (type == 0) throw no("请求码错误");
            if (blank(d.getString("contents"))) throw no("评价内容不能为空");
            JSONObject o = ownOrder(r, d.getString("orderNum"), type);
            int status = o.getIntValue("status");
            if (type == 1 ? status != 4 : status != 2 && status != 3) throw no("订单当前状态不能评价");
            JSONObject e = evaluation(user, type == 1 ? o.getString("orderNum") : o.getString("sid"), o, d.getString("contents"));
            e.put("evaluateParameter", d.getJSONArray("evaluateParameter"));
            r.s.evaluations.add(e);
            o.put("status", type == 1 ? 5 : 4);
            r.msg = "评价成功";
            return null;
        });

        // ---- order list and payment ----
        m.put("/api/order/getMyOrder", r -> {
            int type = Integer.parseInt(r.arg(0));
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject o : ofUser(r.s.orders, r.user())) {
                if (type == 0 || o.getIntValue("orderType") == type) mine.add(o);
            }
            mine.sort(Comparator.comparing((JSONObject o) -> o.getString("orderTime"))
                    .thenComparing(o -> o.getString("orderNum")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : page(mine, r.args.size() > 1 ? Integer.parseInt(r.arg(1)) : 1)) out.add(myOrder(r.s, o));
            return out;
        });
        m.put("/api/order/getOrderPayInfo", r -> {
            JSONObject o = own(r.s.orders, "orderNum", r.arg(0), r.user(), "订单不存在");
            return pay(r, o, Integer.parseInt(r.arg(1)));
        });

        // ---- coupons ----
        m.put("/api/coupon/getCoupon", r -> {
            JSONObject user = r.user();
            JSONObject o = own(r.s.orders, "orderNum", r.p("orderNum"), user, "订单不存在");
            int status = o.getIntValue("status");
            // a repair order past status 0 has paid its service fee
            double paid = o.getIntValue("orderType") == 1 ? o.getDoubleValue("serviceFee") : o.getDoubleValue("amountpaid");
            boolean isPaid = status != 0 && !(o.getIntValue("orderType") == 1 && status == 7) && paid > 0;
            if (!isPaid || o.get("rewardCoupon") != null || r.s.rewardCoupon == null) {
                r.msg = "暂无可领取的优惠券";
                return null;
            }
            JSONObject c = new JSONObject(true);
            c.put("id", r.s.nextId("cp"));
            c.put("userId", user.getString("id"));
            c.putAll(pick(r.s.rewardCoupon, "couponName", "couponAmount", "rangetype", "couponDes"));
            c.put("itemid", "");
            c.put("goodsId", "");
            c.put("estateId", "");
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, r.s.rewardCoupon.getIntValue("validDays"));
            c.put("timeStart", Store.today());
            c.put("timeEnd", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
            c.put("fromOrder", o.getString("orderNum"));
            r.s.coupons.add(c);
            o.put("rewardCoupon", c.getString("id"));
            r.msg = "恭喜获得" + c.getString("couponName");
            return c.getString("id");
        });
        m.put("/api/coupon/getUserCoupon", r -> {
            int state = Integer.parseInt(r.arg(0));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : ofUser(r.s.coupons, r.user())) if (Store.couponState(c) == state) out.add(pick(c, COUPON));
            return out;
        });
        m.put("/api/coupon/findUserUsableCoupon", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : ofUser(r.s.coupons, r.user())) {
                if (Store.fits(c, r.intP("rangetype", 1), r.p("itemid"), r.p("goodsId"), r.p("esId"))) out.add(pick(c, COUPON));
            }
            return out;
        });
    }

    static JSONObject goods(Store s, int type, String id) {
        return type == 1 ? find(s.services, "id", id) : type == 2 ? find(s.materials, "id", id) : null;
    }

    /** The order's contact (from the chosen address), all three given. */
    static JSONObject contact(JSONObject d) {
        JSONObject c = Store.copy(d, new JSONObject(true), "contactuser", "contactnumber", "contactaddress");
        for (Object v : c.values()) if (blank((String) v)) throw no("请选择地址");
        return c;
    }

    static JSONObject newOrder(BackendServer.Req r, JSONObject user, int type) {
        JSONObject o = new JSONObject(true);
        o.put("orderType", type);
        o.put("orderNum", r.s.newOrderNum());
        o.put("userId", user.getString("id"));
        o.put("orderTime", Store.now());
        o.put("status", 0);
        r.s.orders.add(o);
        return o;
    }

    static JSONObject ownOrder(BackendServer.Req r, String orderNum, int type) {
        JSONObject o = own(r.s.orders, "orderNum", orderNum, r.user(), "订单不存在");
        if (o.getIntValue("orderType") != type) throw no("订单不存在");
        return o;
    }

    static String label(JSONObject o) {
        String[] labels = STATUS_LABEL[o.getIntValue("orderType")];
        int status = o.getIntValue("status");
        return status < labels.length ? labels[status] : "";
    }

    /** A coupon of the user that fits the order, or null when none is named; a refusal when it doesn't fit. */
    static JSONObject coupon(BackendServer.Req r, JSONObject user, String id, int rangetype, String itemid, String goodsId) {
        if (blank(id)) return null;
        JSONObject c = own(r.s.coupons, "id", id, user, "优惠券不存在");
        if (!Store.fits(c, rangetype, itemid, goodsId, null)) throw no("该优惠券不能用于此订单");
        return c;
    }

    static void discount(JSONObject o, double total, JSONObject coupon) {
        double off = coupon == null ? 0 : Math.min(total, coupon.getDoubleValue("couponAmount"));
        o.put("couponid", coupon == null ? "" : coupon.getString("id"));
        o.put("couponpaid", off);
        o.put("amountpaid", Math.round((total - off) * 100) / 100.0);
        if (coupon != null) coupon.put("usedOrder", o.getString("orderNum"));
    }

    static JSONObject evaluation(JSONObject user, String goodsId, JSONObject o, String contents) {
        return new JSONObject(true).fluentPut("goodsId", goodsId).fluentPut("orderNum", o.getString("orderNum"))
                .fluentPut("userId", user.getString("id")).fluentPut("mobilePhone", user.getString("mobilephone"))
                .fluentPut("evaluateTime", Store.now()).fluentPut("contents", contents.trim());
    }

    static JSONObject myOrder(Store s, JSONObject o) {
        int type = o.getIntValue("orderType");
        JSONObject out = new JSONObject(true);
        out.put("ordertypevalue", type);
        out.put("ordertypelabel", TYPE_LABEL[type]);
        out.put("ordernum", o.getString("orderNum"));
        out.put("statusValue", o.getIntValue("status"));
        out.put("statusLabel", label(o));
        out.put("orderdate", o.getString("orderTime"));
        if (type == 1) {
            JSONObject c = find(s.categories, "id", o.getString("categoryid"));
            out.put("title", c == null ? "维修" : c.getString("name"));
            out.put("description", o.getString("questionDes"));
            out.put("totalprices", money(o.get("totalFee")));
            out.put("pic", String.valueOf(o.getString("imgs")).split(",")[0]);
        } else if (type == 2) {
            JSONObject sv = find(s.services, "id", o.getString("sid"));
            out.put("title", sv == null ? "服务" : sv.getString("servername"));
            out.put("description", sv == null ? "" : sv.getString("serverdesc"));
            out.put("totalprices", money(o.get("amountpaid")));
            out.put("pic", sv == null ? "" : sv.getString("img"));
        } else {
            JSONArray lines = o.getJSONArray("materials");
            int count = 0;
            for (Object x : lines) count += ((JSONObject) x).getIntValue("num");
            JSONObject first = lines.getJSONObject(0);
            out.put("title", first.getString("materialname") + (lines.size() > 1 ? "等" + lines.size() + "种商品" : ""));
            out.put("description", "共" + count + "件");
            out.put("totalprices", money(o.get("amountpaid")));
            out.put("pic", first.getString("img"));
        }
        return out;
    }

    /**
     * The pay answer for an order: flag 2 (and the order paid) when nothing is owed, else flag 1 with
     * the order info for the payment SDK: WeChat (payType 2, the default) or Alipay (1).
     */
    static JSONObject pay(BackendServer.Req r, JSONObject o, Integer payType) throws Exception {
        double owed = Store.owed(o);
        JSONObject out = new JSONObject(true);
        out.put("orderNum", o.getString("orderNum"));
        if (owed <= 0.0001) {
            Store.settle(o);
            out.put("flag", 2);
            r.msg = "支付成功";
            return out;
        }
        out.put("flag", 1);
        String subject = TYPE_LABEL[o.getIntValue("orderType")] + o.getString("orderNum");
        JSONObject app = r.s.app;
        if (payType != null && payType == 1) {
            TreeMap<String, String> p = new TreeMap<>();
            p.put("app_id", app.getString("aliAppId"));
            p.put("biz_content", new JSONObject(true).fluentPut("out_trade_no", o.getString("orderNum"))
                    .fluentPut("total_amount", money(owed)).fluentPut("subject", subject)
                    .fluentPut("product_code", "QUICK_MSECURITY_PAY").toJSONString());
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", Store.now());
            p.put("version", "1.0");
            StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
                encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            // The sign here is only a Base64 SHA-256 digest of the sorted, unencoded parameter
            // string, with no key involved. Alipay's RSA2 sign type instead expects an RSA
            // signature over that string, made with the merchant's private key.
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", plain.toString()));
            out.put("orderInfo", encoded + "sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8));
        } else {
            // The prepay id is made up locally from the current time and random hex. In WeChat
            // Pay, an app payment's prepay id is issued by WeChat's unified order call, and no
            // such call is made here.
            String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.hex(8);
            String nonce = Store.hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            String toSign = "appid=" + app.getString("wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + app.getString("wxPartnerId") + "&prepayid=" + prepayId + "&timestamp=" + ts + "&key=" + app.getString("wxKey");
            StringBuilder sign = new StringBuilder();
            for (byte b : digest("MD5", toSign)) sign.append(String.format("%02X", b));
            out.put("orderInfo", new JSONObject(true).fluentPut("appId", app.getString("wxAppId"))
                    .fluentPut("partnerId", app.getString("wxPartnerId")).fluentPut("prepayId", prepayId)
                    .fluentPut("nonceStr", nonce).fluentPut("timeStamp", ts).fluentPut("sign", sign.toString()));
        }
        return out;
    }

    static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
