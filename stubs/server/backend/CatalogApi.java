/*
 * Stand-in for the backend's content endpoints (api.md §1: /api/common, /api/home, /api/news, the
 * category, service and material lists of /api/repair, /api/server, /api/material) and the app's
 * update manifest /ocean/audio/json.json: what staff entered, filtered and paged per request, plus the
 * per-user pushed messages, poll answers, favourites and opinions.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.no;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.Store.blank;
import static backend.Store.find;
import static backend.Store.ofUser;

final class CatalogApi {
    static final String[] SERVICE = {"id", "cid", "servername", "serverdesc", "serverprice", "serverlong", "unit", "img",
            "saleMonthNum", "num", "provincename", "cityname", "countyname", "estatename"};
    static final String[] MATERIAL = {"id", "cid", "materialname", "materialdesc", "materialnumber", "price", "img",
            "saleMonthNum", "provincename", "cityname", "countyname", "estatename"};
    static final String[] CATEGORY = {"id", "name", "icon", "isChildren", "servicefee", "sort"};
    static final String[] NEWS_ITEM = {"id", "title", "img", "createtime"};

    static void register(Map<String, BackendServer.Api> m) {
        m.put("/api/common/getTip", r -> r.s.app.getString("tip"));
        m.put("/api/common/getVersion", r -> r.s.app.getString("version"));
        m.put("/ocean/audio/json.json", r -> {
            String version = r.s.app.getString("version");
            JSONObject j = new JSONObject(true);
            j.put("update", version.equals(r.p("version")) ? "No" : "Yes");
            j.put("new_version", version);
            j.put("apk_file_url", r.url(r.s.app.getString("apkFile")));
            j.put("update_log", r.s.app.getString("updateLog"));
            j.put("target_size", r.s.app.getString("targetSize"));
            j.put("constraint", false);
            return new BackendServer.Raw("application/json;charset=utf-8", j.toJSONString());
        });
        // ---- pushed notice and poll ----
        m.put("/api/common/getNewDialogInfo", r -> {
            JSONObject user = r.user();
            List<JSONObject> msgs = new ArrayList<>(r.s.messages);
            msgs.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
            for (JSONObject msg : msgs) {
                if (r.s.reads.contains(user.getString("id") + "/" + msg.getString("msgId"))) continue;
                JSONObject out = pick(msg, "msgId", "msgTitle", "msgType", "pic", "msgContent");
                out.put("isNewDialog", 1);
                JSONArray answers = new JSONArray();
                if (msg.getJSONArray("answers") != null) {
                    for (Object a : msg.getJSONArray("answers")) {
                        answers.add(new JSONObject(true).fluentPut("answerStr", a).fluentPut("isSelected", 0));
                    }
                }
                out.put("answers", answers);
                return out;
            }
            r.msg = "暂无新消息";
            return null;
        });
        m.put("/api/common/setMsgReaded", r -> {
            JSONObject user = r.user();
            if (find(r.s.messages, "msgId", r.arg(0)) == null) throw no("消息不存在");
            r.s.reads.add(user.getString("id") + "/" + r.arg(0));
            return null;
        });
        m.put("/api/common/setDialogMsgReaded", r -> {
            JSONObject user = r.user(), d = r.body();
            JSONObject msg = find(r.s.messages, "msgId", d.getString("msgId"));
            if (msg == null) throw no("消息不存在");
            String chosen = null;
            JSONArray answers = d.getJSONArray("answers");
            if (answers != null) for (Object a : answers) {
                JSONObject aj = (JSONObject) a;
                if (aj.getIntValue("isSelected") == 1 && msg.getJSONArray("answers").contains(aj.getString("answerStr")))
                    chosen = aj.getString("answerStr");
            }
            if (chosen == null) throw no("请选择答案");
            r.s.answers.removeIf(a -> a.getString("userId").equals(user.getString("id"))
                    && a.getString("msgId").equals(msg.getString("msgId")));
            r.s.answers.add(new JSONObject(true).fluentPut("userId", user.getString("id"))
                    .fluentPut("msgId", msg.getString("msgId")).fluentPut("answerStr", chosen).fluentPut("time", Store.now()));
            r.s.reads.add(user.getString("id") + "/" + msg.getString("msgId"));
            r.msg = "已提交";
            return null;
        });

        // ---- favourites (type 1 news, 2 service, 3 material) ----
        m.put("/api/common/getFavoriteStatus", r -> {
            JSONObject user = r.user();
            return find(ofUser(r.s.favourites, user), "fkid", r.arg(0)) == null ? 0 : 1;
        });
        m.put("/api/common/addMyFavorite", r -> {
            JSONObject user = r.user(), d = r.body();
            int type = d.getIntValue("type");
            JSONObject target = type == 1 ? find(r.s.news, "id", d.getString("fkid"))
                    : type == 2 ? find(r.s.services, "id", d.getString("fkid"))
                    : type == 3 ? find(r.s.materials, "id", d.getString("fkid")) : null;
            if (target == null) throw no("收藏的内容不存在");
            if (find(ofUser(r.s.favourites, user), "fkid", d.getString("fkid")) != null) throw no("已收藏");
            JSONObject f = new JSONObject(true);
            f.put("id", r.s.nextId("fv"));
            f.put("userId", user.getString("id"));
            f.put("fkid", d.getString("fkid"));
            f.put("type", type);
            f.put("title", type == 1 ? target.getString("title")
                    : target.getString(type == 2 ? "servername" : "materialname"));
            f.put("description", type == 1 ? "" : target.getString(type == 2 ? "serverdesc" : "materialdesc"));
            f.put("img", target.getString("img"));
            f.put("createtime", Store.now());
            r.s.favourites.add(f);
            r.msg = "添加收藏成功";
            return null;
        });
        m.put("/api/common/getMyFavorite", r -> {
            List<JSONObject> out = new ArrayList<>();
            boolean goods = r.arg(0).equals("1");
            for (JSONObject f : ofUser(r.s.favourites, r.user())) {
                if ((f.getIntValue("type") != 1) == goods) {
                    out.add(0, goods ? pick(f, "id", "title", "description", "img") : pick(f, "id", "title", "createtime"));
                }
            }
            return out;
        });
        m.put("/api/common/deleteMyFavorite", r -> {
            JSONObject user = r.user();
            List<String> ids = List.of(r.arg(0).split(","));
            if (!r.s.favourites.removeIf(f -> f.getString("userId").equals(user.getString("id")) && ids.contains(f.getString("id"))))
                throw no("收藏不存在");
            r.msg = "删除成功";
            return null;
        });

        // ---- estates (小区) ----
        // estates of the city (and province) whose name holds the key: the chosen county's first, the
        // others let the app correct the county
        BackendServer.Api districts = r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : r.s.estates) {
                if ((r.p("provinceName").isEmpty() || e.getString("provincename").equals(r.p("provinceName")))
                        && e.getString("cityname").equals(r.p("cityName")) && e.getString("name").contains(r.p("key"))) {
                    if (e.getString("countyname").equals(r.p("countyName"))) out.add(0, district(e)); else out.add(district(e));
                }
            }
            return out;
        };
        m.put("/api/common/findDistrict", districts);
        m.put("/api/common/findAllDistrict", districts);

        m.put("/api/common/getHomeBanner", r -> banners(r.s, r.arg(0)));
        m.put("/api/common/submitOpinion", r -> {
            JSONObject user = r.user();
            if (r.p("contents").isEmpty()) throw no("请输入您的建议");
            r.s.opinions.add(new JSONObject(true).fluentPut("userId", user.getString("id"))
                    .fluentPut("contents", r.p("contents")).fluentPut("createtime", Store.now()));
            r.msg = "提交成功";
            return null;
        });

        // ---- home, news ----
        m.put("/api/home/getHomeInfo", r -> {
            JSONObject out = new JSONObject(true);
            out.put("banner", banners(r.s, "1"));
            List<JSONObject> notices = news(r.s, "notice");
            out.put("newNotice", notices.isEmpty() ? null : pick(notices.get(0), "id", "title", "img"));
            out.put("transformCase", BackendServer.pick(news(r.s, "transformCase"), "id", "title", "img"));
            out.put("roomCase", BackendServer.pick(news(r.s, "roomCase"), "id", "title", "img"));
            out.put("repairCategory", categories(r.s, 1, ""));
            out.put("serverCategory", categories(r.s, 2, ""));
            return out;
        });
        m.put("/api/news/getNewsContents", r -> {
            JSONObject n = find(r.s.news, "id", r.arg(0));
            if (n == null) throw no("内容不存在");
            return pick(n, "id", "title", "contents", "img");
        });
        m.put("/api/news/getNoticeList", r -> news(r.s, "notice"));

        // ---- categories ----
        m.put("/api/repair/getParentCategory", r -> categories(r.s, Integer.parseInt(r.arg(0)), ""));
        m.put("/api/repair/getChildCategory", r -> {
            JSONObject c = find(r.s.categories, "id", r.arg(0));
            if (c == null) throw no("分类不存在");
            return categories(r.s, c.getIntValue("type"), c.getString("id"));
        });
        m.put("/api/material/getMaterialCategory", r -> BackendServer.pick(categories(r.s, 3, ""), "id", "name", "icon"));

        // ---- services ----
        m.put("/api/server/getUserServerList", r -> {
            List<JSONObject> out = new ArrayList<>();
            String cid = r.p("categoryId");
            for (JSONObject s : r.s.services) {
                JSONObject c = find(r.s.categories, "id", s.getString("cid"));
                boolean inCategory = cid.isEmpty() || cid.equals(s.getString("cid")) || (c != null && cid.equals(c.getString("parentId")));
                if (inCategory && inArea(s, r)) out.add(service(s, false));
            }
            return page(out, r.intP("pageNo", 1));
        });
        m.put("/api/server/getServerDetail", r -> {
            JSONObject s = find(r.s.services, "id", r.arg(0));
            if (s == null) throw no("服务不存在");
            return service(s, true);
        });
        m.put("/api/server/getCommodityInfo", r -> {
            JSONObject c = find(r.s.merchants, "id", r.arg(0));
            if (c == null) throw no("商家不存在");
            return pick(c, "companyname", "address", "quaimg");
        });

        // ---- materials ----
        m.put("/api/material/getUserMaterialList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject mt : r.s.materials) {
                if ((r.p("cid").isEmpty() || r.p("cid").equals(mt.getString("cid")))
                        && (r.p("level").isEmpty() || r.p("level").equals(mt.getString("level"))) && inArea(mt, r)) {
                    out.add(material(mt, false));
                }
            }
            return page(out, r.intP("pageNo", 1));
        });
        m.put("/api/material/searchMaterialList", r -> {
            if (r.p("keyword").isEmpty()) throw no("请输入要查询的关键字");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject mt : r.s.materials) {
                if (mt.getString("materialname").contains(r.p("keyword"))) out.add(material(mt, false));
            }
            return page(out, r.intP("pageNo", 1));
        });
        m.put("/api/material/getMaterialItem", r -> {
            JSONObject mt = find(r.s.materials, "id", r.arg(0));
            if (mt == null) throw no("商品不存在");
            return material(mt, true);
        });

        // ---- evaluations ----
        m.put("/api/material/getMaterialEvaluateList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : r.s.evaluations) {
                if (r.arg(0).equals(e.getString("goodsId"))) {
                    String phone = e.getString("mobilePhone");
                    out.add(new JSONObject(true)
                            .fluentPut("mobilePhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone)
                            .fluentPut("evaluateTime", e.getString("evaluateTime")).fluentPut("contents", e.getString("contents")));
                }
            }
            out.sort(Comparator.comparing((JSONObject o) -> o.getString("evaluateTime")).reversed());
            return page(out, r.args.size() > 1 ? Integer.parseInt(r.arg(1)) : 1);
        });
        m.put("/api/repair/getEvaluateParameter", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : r.s.evaluateParameters) {
                if (r.arg(0).equals(p.getString("type"))) out.add(pick(p, "id", "contents"));
            }
            return out;
        });
    }

    static JSONObject district(JSONObject estate) {
        return new JSONObject(true).fluentPut("name", estate.getString("name")).fluentPut("district", estate.getString("countyname"));
    }

    static List<JSONObject> banners(Store s, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.banners) if (kind.equals(b.getString("kind"))) out.add(pick(b, "picUrl", "linkType", "linkid"));
        return out;
    }

    /** News of a kind, newest first, without their contents. */
    static List<JSONObject> news(Store s, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : s.news) if (kind.equals(n.getString("kind"))) out.add(pick(n, NEWS_ITEM));
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
        return out;
    }

    /** Categories of a type (1 repair, 2 service, 3 material) under a parent ("" = top level). */
    static List<JSONObject> categories(Store s, int type, String parentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.categories) {
            if (c.getIntValue("type") != type || !parentId.equals(c.getString("parentId"))) continue;
            JSONObject o = pick(c, CATEGORY);
            int children = 0;
            for (JSONObject k : s.categories) if (c.getString("id").equals(k.getString("parentId"))) children++;
            o.put("isChildren", children > 0 ? 1 : 0);
            if (o.get("servicefee") == null) o.put("servicefee", 0);
            out.add(o);
        }
        out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("sort")));
        return out;
    }

    /**
     * Whether goods serve the requested area: each of province, city, county and estate that both
     * the goods and the request name must agree (a blank one on the goods means everywhere).
     */
    static boolean inArea(JSONObject goods, BackendServer.Req r) {
        String[][] pairs = {{"provincename", "provinceName"}, {"cityname", "cityName"}, {"countyname", "countyName"},
                {"estatename", "estateName"}};
        for (String[] p : pairs) {
            String mine = goods.getString(p[0]), wanted = r.p(p[1]);
            if (!blank(mine) && !wanted.isEmpty() && !mine.equals(wanted)) return false;
        }
        return true;
    }

    static String money(Object v) {
        return String.format("%.2f", v == null ? 0.0 : Double.parseDouble(String.valueOf(v)));
    }

    static JSONObject service(JSONObject s, boolean withContent) {
        JSONObject o = pick(s, SERVICE);
        o.put("serverprice", money(s.get("serverprice")));
        if (withContent) o.put("content", s.getString("content"));
        return o;
    }

    static JSONObject material(JSONObject m, boolean withContent) {
        JSONObject o = pick(m, MATERIAL);
        o.put("price", money(m.get("price")));
        if (withContent) o.put("content", m.getString("content"));
        return o;
    }
}
