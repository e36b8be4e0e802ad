/*
 * Stand-in for the backend's account and user endpoints (api.md §1: /api/Account, /api/user,
 * /api/upload): SMS codes, login, register, houses, delivery addresses, service estates, profile, uploads.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.no;
import static backend.BackendServer.pick;
import static backend.Store.blank;
import static backend.Store.copy;
import static backend.Store.own;
import static backend.Store.ofUser;

/**
 * register fills the route map with handlers that read a Req and either return the envelope's data
 * or throw a refusal built by no(). User-scoped handlers get the caller through r.user() and look
 * up records by id through own(). Add and modify share one route chosen by reqCode (H0001/H0002,
 * A0001/A0002), and any other code is refused. register needs U0002 and checks a code of kind 1,
 * while login and phone change check kind 2. Checks such as houseFields run before the Store is
 * changed, and stored records keep every field while pick trims answers to the HOUSE, ADDRESS or
 * SERVER_ADDRESS keys. makeDefault sets the chosen service estate to 1 and the user's others to 0,
 * and addUserServerAddress reuses an estate with the same area and city name instead of adding
 * another.
 */
final class AccountApi {
    static final String[] HOUSE = {"houseId", "provinceName", "cityName", "countyName", "estateName", "floor",
            "estateUnit", "roomNum", "provinceid", "cityid", "countyid", "estateid", "isRepaire", "autoStatus"};
    static final String[] ADDRESS = {"id", "detailAddress", "address", "contactUser", "contactPhone", "provinceName",
            "cityName", "countyName", "provinceid", "cityid", "countyid", "estateId", "estateName", "autoStatus"};
    static final String[] SERVER_ADDRESS = {"id", "provincename", "cityname", "countyname", "areaname"};

    static void register(Map<String, BackendServer.Api> m) {
        m.put("/api/Account/getValidateCode", r -> {
            String phone = r.arg(0), kind = r.arg(1);
            if (!phone.matches("1\\d{10}")) throw no("手机号格式不正确");
            if (!kind.equals("1") && !kind.equals("2")) throw no("验证码类型错误");
            r.s.issueCode(phone, Integer.parseInt(kind));
            r.msg = "验证码已发送";
            return null;
        });
        m.put("/api/Account/userLogin", r -> {
            JSONObject user = r.s.user(r.p("mobilePhone"));
            if (user == null) throw no("该手机号未注册");
            r.s.checkCode(r.p("mobilePhone"), 2, r.p("verificationCode"));
            if (!r.p("clientId").isEmpty()) user.put("clientId", r.p("clientId"));
            r.msg = "登录成功";
            return r.s.loginResult(user);
        });
        m.put("/api/Account/register", r -> {
            if (!"U0002".equals(r.reqCode())) throw no("请求码错误");
            JSONObject d = r.body();
            String phone = String.valueOf(d.getString("mobilephone")).trim();
            if (!phone.matches("1\\d{10}")) throw no("手机号格式不正确");
            if (r.s.user(phone) != null) throw no("该手机号已注册");
            if (blank(d.getString("username"))) throw no("请输入姓名");
            if (d.getJSONObject("houses") == null) throw no("请填写房屋信息");
            JSONObject house = houseFields(d.getJSONObject("houses"));
            r.s.checkCode(phone, 1, d.getString("verificationCode"));
            JSONObject user = new JSONObject(true);
            user.put("id", r.s.nextId("u"));
            user.put("mobilephone", phone);
            user.put("username", d.getString("username").trim());
            user.put("headimage", "");
            r.s.users.add(user);
            addHouse(r.s, user, house);
            r.msg = "注册成功";
            return r.s.loginResult(user);
        });
        // ---- houses ----
        m.put("/api/user/getAllUserHouseInfo", r -> BackendServer.pick(ofUser(r.s.houses, r.user()), HOUSE));
        m.put("/api/user/addOrModifyHouse", r -> {
            JSONObject user = r.user();
            JSONObject fields = houseFields(r.body());
            if ("H0001".equals(r.reqCode())) {
                r.msg = "添加成功";
                return pick(addHouse(r.s, user, fields), HOUSE);
            }
            if (!"H0002".equals(r.reqCode())) throw no("请求码错误");
            JSONObject h = own(r.s.houses, "houseId", r.body().getString("houseId"), user, "房屋信息不存在");
            h.putAll(fields);
            r.s.completeHouse(h);
            r.msg = "修改成功";
            return pick(h, HOUSE);
        });
        m.put("/api/user/delUserHouseInfo", r -> {
            r.s.houses.remove(own(r.s.houses, "houseId", r.arg(0), r.user(), "房屋信息不存在"));
            r.msg = "删除成功";
            return null;
        });

        // ---- delivery addresses ----
        m.put("/api/user/getAllUserAddress", r -> BackendServer.pick(ofUser(r.s.addresses, r.user()), ADDRESS));
        m.put("/api/user/addOrModifyUserAddress", r -> {
            JSONObject user = r.user(), d = r.body();
            JSONObject a = copy(d, new JSONObject(true), "contactUser", "contactPhone", "provinceName", "cityName",
                    "countyName", "provinceid", "cityid", "countyid", "estateName", "address");
            a.put("autoStatus", d.getInteger("autoStatus"));
            if (blank(a.getString("contactUser"))) throw no("请填写收货人");
            if (blank(a.getString("contactPhone"))) throw no("请填写联系电话");
            if (blank(a.getString("provinceName")) || blank(a.getString("cityName")) || blank(a.getString("countyName")))
                throw no("请选择地区");
            if (blank(a.getString("estateName"))) throw no("请选择小区");
            if (blank(a.getString("address"))) throw no("请填写具体地址");
            JSONObject target;
            if ("A0001".equals(r.reqCode())) {
                target = new JSONObject(true);
                target.put("id", r.s.nextId("a"));
                target.put("userId", user.getString("id"));
                r.s.addresses.add(target);
                r.msg = "添加成功";
            } else if ("A0002".equals(r.reqCode())) {
                target = own(r.s.addresses, "id", d.getString("id"), user, "地址不存在");
                r.msg = "修改成功";
            } else {
                throw no("请求码错误");
            }
            target.putAll(a);
            r.s.completeAddress(target);
            return pick(target, ADDRESS);
        });
        m.put("/api/user/deleteUserAddress", r -> {
            r.s.addresses.remove(own(r.s.addresses, "id", r.arg(0), r.user(), "地址不存在"));
            r.msg = "删除成功";
            return null;
        });

        // ---- service estates (the home tab's 小区) ----
        m.put("/api/user/addUserServerAddress", r -> {
            JSONObject user = r.user(), d = r.body();
            if (blank(d.getString("areaname"))) throw no("请选择小区");
            JSONObject found = null;
            for (JSONObject a : ofUser(r.s.serverAddresses, user)) {
                if (a.getString("areaname").equals(d.getString("areaname").trim())
                        && String.valueOf(a.getString("cityname")).equals(String.valueOf(d.getString("cityname")))) found = a;
            }
            if (found == null) {
                found = new JSONObject(true);
                found.put("id", r.s.nextId("ss"));
                found.put("userId", user.getString("id"));
                copy(d, found, "provincename", "cityname", "countyname", "areaname");
                r.s.serverAddresses.add(found);
            }
            makeDefault(r.s, user, found);
            r.msg = "添加成功";
            return pick(found, SERVER_ADDRESS);
        });
        m.put("/api/user/findUserServerAddress", r -> BackendServer.pick(ofUser(r.s.serverAddresses, r.user()), SERVER_ADDRESS));
        m.put("/api/user/setAddressDefault", r -> {
            JSONObject user = r.user();
            makeDefault(r.s, user, own(r.s.serverAddresses, "id", r.p("id"), user, "服务小区不存在"));
            r.msg = "设置成功";
            return null;
        });
        m.put("/api/user/findUserDefaultAddress", r -> {
            for (JSONObject a : ofUser(r.s.serverAddresses, r.user())) {
                if (a.getIntValue("isDefault") == 1) return pick(a, SERVER_ADDRESS);
            }
            r.msg = "暂无服务小区";
            return null;
        });

        // ---- profile ----
        m.put("/api/user/modifyUserName", r -> {
            JSONObject user = r.user();
            if (r.p("userName").isEmpty()) throw no("请输入真实姓名");
            user.put("username", r.p("userName"));
            r.msg = "修改成功";
            return null;
        });
        m.put("/api/user/modifyPhone", r -> {
            JSONObject user = r.user();
            String newPhone = r.p("newPhone");
            if (!user.getString("mobilephone").equals(r.p("oldPhone"))) throw no("原手机号不正确");
            if (!newPhone.matches("1\\d{10}")) throw no("手机号格式不正确");
            if (r.s.user(newPhone) != null) throw no("该手机号已被注册");
            r.s.checkCode(newPhone, 2, r.p("verificationCode"));
            user.put("mobilephone", newPhone);
            r.msg = "修改成功";
            return null;
        });
        m.put("/api/user/modifyHeadImg", r -> {
            JSONObject user = r.user();
            user.put("headimage", r.server.save(r.files).get(0));
            r.msg = "头像修改成功";
            return new JSONObject().fluentPut("headImg", user.getString("headimage"));
        });

        // ---- uploads: repair photos and voice notes ----
        BackendServer.Api upload = r -> {
            r.user();
            List<String> urls = new ArrayList<>();
            for (String path : r.server.save(r.files)) urls.add(r.url(path));
            r.msg = "上传成功";
            return urls;
        };
        m.put("/api/upload/uploadPic", upload);
        m.put("/api/upload/uploadFile", upload);
    }

    /** The house fields of a request, checked in the app's order. */
    static JSONObject houseFields(JSONObject in) {
        JSONObject h = copy(in, new JSONObject(true), "provinceName", "cityName", "countyName", "estateName", "floor",
                "estateUnit", "roomNum", "provinceid", "cityid", "countyid");
        if (in.get("autoStatus") != null) h.put("autoStatus", in.getInteger("autoStatus"));
        if (blank(h.getString("provinceName")) || blank(h.getString("cityName")) || blank(h.getString("countyName")))
            throw no("请选择省市区");
        if (blank(h.getString("estateName"))) throw no("请选择小区");
        if (blank(h.getString("floor"))) throw no("请输入楼号");
        if (blank(h.getString("estateUnit"))) throw no("请输入单元号");
        if (blank(h.getString("roomNum"))) throw no("请输入房间号");
        return h;
    }

    static JSONObject addHouse(Store s, JSONObject user, JSONObject fields) {
        JSONObject h = new JSONObject(true);
        h.put("houseId", s.nextId("h"));
        h.put("userId", user.getString("id"));
        h.putAll(fields);
        s.completeHouse(h);
        s.houses.add(h);
        return h;
    }

    static void makeDefault(Store s, JSONObject user, JSONObject chosen) {
        for (JSONObject a : ofUser(s.serverAddresses, user)) a.put("isDefault", a == chosen ? 1 : 0);
    }
}
