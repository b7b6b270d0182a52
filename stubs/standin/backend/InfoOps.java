package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;

/**
 * Stand-in backend (stands in for the company's information services): notices and activities
 * (AfficheService), coupons (CouponService), credits (CreditsService), messages
 * (UserMessageService) and service points (NodeService).
 */
final class InfoOps {
    private static final String[] AFFICHE = {"desc", "imageUrl", "isTop", "nodeTree", "publishDate",
        "status", "title", "type", "url"};
    private static final String[] COUPON = {"couponConsumeDate", "couponConsumeSellerName",
        "couponCreateDate", "couponStatus", "id", "productName", "validEndTime"};
    private static final String[] CREDITS = {"creditsConsumed", "creditsTotal", "creditsValid",
        "invalidDate", "year"};
    private static final String[] MESSAGE = {"desc", "groupId", "id", "imageUrl", "status", "title",
        "type", "url", "userId"};
    private static final double NEAR_KM = 50;

    private final Store db;

    InfoOps(Store db) {
        this.db = db;
    }

    void register(Soap soap, Soap neuro) {
        soap.op("AfficheService", "getAfficheBeanList", this::affiches);
        soap.op("CouponService", "getCouponBeanListByUser", this::coupons);
        soap.op("CouponService", "getCouponCountByUser", this::couponCount);
        soap.op("CreditsService", "getCreditsForYearBeanListByUserId", this::credits);
        neuro.op("UserMessageService", "getUserMessageCount", this::messageCount);
        neuro.op("UserMessageService", "getUserMessageList", this::messages);
        neuro.op("UserMessageService", "setMessageReaded", this::markRead);
        neuro.op("UserMessageService", "removeMessage", this::removeMessage);
        neuro.op("NodeService", "getNearNodeInfo", this::nearNodes);
        neuro.op("NodeService", "getNodeInfoByNodeNo", this::node);
    }

    // A region shows its own notices, those below it, and the province-wide ones above it.
    private El affiches(Req r) {
        Map<String, String> m = r.map("map");
        String tree = m.get("nodeTree");
        List<Rec> rows = new ArrayList<>();
        for (Rec a : db.all("notice")) {
            String t = a.getOrDefault("nodeTree", "");
            if ((m.get("type") == null || a.is("type", m.get("type")))
                    && (tree == null || t.startsWith(tree) || tree.startsWith(t))) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparing((Rec a) -> a.is("isTop", "1")).thenComparing(a -> a.get("publishDate")).reversed());
        return El.of("return").add(El.status("returnBean", "00", "查询成功")).put("totalNumber", rows.size())
                .list("afficheBeanList", Store.page(rows, r.integer("first", 0), r.integer("pageSize", 10)), AFFICHE);
    }

    private List<Rec> userCoupons(String userId, String status) {
        List<Rec> rows = db.where("coupon", "userId", userId);
        rows.removeIf(c -> status != null && !c.is("couponStatus", status));
        rows.sort(Comparator.comparing((Rec c) -> c.get("couponCreateDate")).reversed());
        return rows;
    }

    // signValue = MD5 of "<xml><userId>ID</userId></xml>".
    private El coupons(Req r) {
        String userId = r.str("userId");
        El ret = El.of("return");
        String sign = userId == null ? null : UserOps.md5("<xml><userId>" + userId + "</userId></xml>");
        if (sign == null || !sign.equalsIgnoreCase(r.str("signValue"))) {
            return ret.add(El.status("returnBean", "02", "签名校验失败"));
        }
        List<Rec> rows = userCoupons(userId, r.str("couponStatus"));
        return ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", rows.size())
                .list("couponList", Store.page(rows, r.integer("first", 0), r.integer("pageSize", 10)), COUPON);
    }

    private El couponCount(Req r) {
        El ret = El.of("return");
        if (r.str("userId") == null) {
            return ret.add(El.status("returnBean", "02", "用户ID不能为空"));
        }
        return ret.add(El.status("returnBean", "00", "查询成功"))
                .put("count", userCoupons(r.str("userId"), r.str("couponStatus")).size());
    }

    private El credits(Req r) {
        El ret = El.of("return");
        if (r.str("userId") == null) {
            return ret.add(El.status("returnBean", "02", "用户ID不能为空"));
        }
        List<Rec> rows = db.where("credits", "userId", r.str("userId"));
        rows.sort(Comparator.comparing((Rec c) -> c.get("year")).reversed());
        return ret.add(El.status("returnBean", "00", "查询成功")).list("creditsForYearBeanList", rows, CREDITS);
    }

    private List<Rec> userMessages(String userId, String type, String status) {
        List<Rec> rows = db.where("message", "userId", userId);
        rows.removeIf(msg -> type != null && !msg.is("type", type) || status != null && !msg.is("status", status));
        rows.sort(Comparator.comparing((Rec msg) -> msg.get("insertTime")).reversed());
        return rows;
    }

    private El messageCount(Req r) {
        El ret = El.of("return");
        if (r.str("userId") == null) {
            return ret.add(El.status("returnBean", "02", "用户ID不能为空"));
        }
        List<Rec> rows = userMessages(r.str("userId"), r.str("type"), r.str("status"));
        Map<String, Integer> byType = new TreeMap<>();
        for (Rec msg : rows) {
            byType.merge(msg.get("type"), 1, Integer::sum);
        }
        ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", rows.size());
        byType.forEach((type, n) -> ret.add(El.of("userMessageCountBeanList").put("number", n).put("type", type)));
        return ret;
    }

    private El messages(Req r) {
        Map<String, String> m = r.map("map");
        El ret = El.of("return");
        if (m.get("userId") == null) {
            return ret.add(El.status("returnBean", "02", "用户ID不能为空"));
        }
        List<Rec> rows = userMessages(m.get("userId"), m.get("type"), m.get("status"));
        ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", rows.size());
        for (Rec msg : Store.page(rows, r.integer("first", 0), r.integer("pageSize", 10))) {
            ret.add(El.of("userMessageBeanList").copy(msg, MESSAGE)
                    .put("insertTime", iso(msg.get("insertTime"))).put("modifyTime", iso(msg.get("modifyTime"))));
        }
        return ret;
    }

    /** "yyyy-MM-dd HH:mm:ss" (China time) as an xsd:dateTime. */
    private static String iso(String time) {
        return time == null ? null : time.replace(' ', 'T') + "+08:00";
    }

    private El markRead(Req r) {
        String userId = r.str("userId");
        int n = 0;
        for (Element e : r.list("msgIds")) {
            for (Rec msg : db.where("message", "id", e.getTextContent().trim())) {
                if (msg.is("userId", userId)) {
                    msg.put("status", "1");
                    msg.put("modifyTime", Store.now());
                    n++;
                }
            }
        }
        return n > 0 ? El.ret("00", "操作成功") : El.ret("02", "消息不存在");
    }

    private El removeMessage(Req r) {
        for (Rec msg : db.where("message", "id", r.str("msgId"))) {
            if (msg.is("userId", r.str("userId"))) {
                db.all("message").remove(msg);
                return El.ret("00", "删除成功");
            }
        }
        return El.ret("02", "消息不存在");
    }

    // The points of a class ("" or absent: all) within 50 km, nearest first.
    private El nearNodes(Req r) {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(r.str("currentLongitude"));
            lat = Double.parseDouble(r.str("currentLatitude"));
        } catch (RuntimeException e) {
            return El.of("return").add(El.status("returnBean", "02", "位置不正确"));
        }
        String nodeClass = r.str("nodeClass");
        List<Rec> rows = new ArrayList<>();
        for (Rec n : db.all("node")) {
            if ((nodeClass == null || n.is("nodeClass", nodeClass)) && km(lat, lng, n) <= NEAR_KM) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparingDouble(n -> km(lat, lng, n)));
        El ret = El.of("return").add(El.status("returnBean", "00", "查询成功"));
        for (Rec n : rows) {
            ret.add(El.of("nodeInfoBeanList").copy(n, n.keySet().toArray(new String[0])));
        }
        return ret;
    }

    private static double km(double lat, double lng, Rec node) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(Double.parseDouble(node.get("latitude")));
        double dla = la2 - la1;
        double dlo = Math.toRadians(Double.parseDouble(node.get("longitude")) - lng);
        double a = Math.sin(dla / 2) * Math.sin(dla / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private El node(Req r) {
        Rec n = db.find("node", "nodeNo", r.str("nodeNo"));
        El ret = El.of("return");
        if (n == null) {
            return ret.add(El.status("returnBean", "02", "网点不存在"));
        }
        return ret.add(El.status("returnBean", "00", "查询成功")).add(El.of("nodeInfo").copy(n, n.keySet().toArray(new String[0])));
    }
}
