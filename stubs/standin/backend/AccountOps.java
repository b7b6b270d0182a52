/*
 * Answers account, recharge, fuel-purchase and binding operations from the Store. register maps
 * each service and operation name on the two Soap registries to a handler. Each handler reads its
 * arguments from the Req and returns an El tree under "return" that holds a status element: "00"
 * on success, or "02" with a message when the request is rejected. payRechargeCard credits the
 * primary card, marks the recharge card used and adds trade and recharge rows; paymentSubmit adds
 * an unpaid trade row; createUserRelCompNoList checks every item before binding any of them
 * through UserOps.
 */
package standin.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in backend (stands in for the company's account, recharge, fuel-purchase, payment and
 * binding services): company accounts and cards, recharge records, fuel purchases, recharge by
 * recharge card (credits the primary card) and the Alipay leg (billing: recorded unpaid, no
 * balance change), the companies a user may bind and the binding of a list of them.
 */
final class AccountOps {
    private static final String[] CARD = {"balance", "busNo", "cardNo", "cardStatus", "cardholder",
        "compNo", "integral", "integralStatus", "integralStatusName", "nodeName", "opeTime",
        "preBalance", "preIntegral", "pricard", "status", "validDate"};
    private static final String[] COMP = {"address", "bgDate", "compName", "compNo", "compStatus",
        "compStatusName", "confidence", "confidenceName", "contactPerson", "nodeName", "postNo",
        "telephone"};
    private static final String[] RECHARGE = {"balance", "cardNo", "compNo", "nodeName", "nodeNo",
        "opeTime", "settleTime", "teminalNo", "tradeAmount", "tradeCode", "tradeCodeName",
        "tradeStatus", "ttc"};
    private static final String[] FUEL = {"amount", "balance", "cardNo", "cardholder", "content",
        "litter", "nodetag", "oilname", "opetime", "price", "pricard"};
    private static final String[] REL = {"compName", "compNo", "id", "nodeTree", "relTime", "status",
        "updateTime", "userId"};

    private final Store db;
    private final UserOps users;
    private int trades;

    AccountOps(Store db, UserOps users) {
        this.db = db;
        this.users = users;
    }

    void register(Soap soap, Soap neuro) {
        soap.op("AccountService", "getInitAccountBalance", r -> accounts(r, null, true));
        soap.op("AccountService", "getCardNosAccountBalance", r -> accounts(r, r.str("cardNos"), true));
        soap.op("AccountService", "getCardAccountBalance", r -> accounts(r, null, false));
        soap.op("AccountService", "getCompInfo", r -> compInfo(db.find("company", "compNo", r.str("compNo")), null));
        soap.op("UserService", "getCompInfo", this::compInfoByCard);
        soap.op("RechargeService", "getTotalDetailVouchBeanListService", this::recharges);
        soap.op("OilService", "getOilDetailListByMap", this::fuel);
        soap.op("EpayService", "verifyRechargeCard", r -> rechargeCard(r, false));
        soap.op("EpayService", "payRechargeCard", r -> rechargeCard(r, true));
        soap.op("EpayService", "rechargeVerify", r -> alipay(r, false));
        soap.op("EpayService", "paymentSubmit", r -> alipay(r, true));
        soap.op("UserBusinessService", "getUnionableCompAccountBeanList", this::unionable);
        neuro.op("UserBusinessService", "getUnionableCompAccountBeanList", this::unionable);
        neuro.op("UserBusinessService", "createUserRelCompNoList", this::bindList);
    }

    static BigDecimal money(String s) {
        return s == null ? BigDecimal.ZERO : new BigDecimal(s);
    }

    /** The cards of a company, primary card first. */
    private List<Rec> cards(String compNo) {
        List<Rec> cards = db.where("card", "compNo", compNo);
        cards.sort(Comparator.comparing((Rec c) -> !c.is("pricard", "1")).thenComparing(c -> c.get("cardNo")));
        return cards;
    }

    private Rec primaryCard(String compNo) {
        for (Rec c : db.where("card", "compNo", compNo)) {
            if (c.is("pricard", "1")) {
                return c;
            }
        }
        return null;
    }

    // getInitAccountBalance / getCardNosAccountBalance (with totalAccount, cardAccountBeanList)
    // and getCardAccountBalance (cardAccountList); current is a row offset.
    private El accounts(Req r, String cardNos, boolean withTotal) {
        El ret = El.of("return");
        Rec comp = db.find("company", "compNo", r.str("compNo"));
        if (comp == null) {
            return ret.add(El.status("returnBean", "02", "客户不存在"));
        }
        List<Rec> cards = cards(comp.get("compNo"));
        BigDecimal total = BigDecimal.ZERO;
        for (Rec c : cards) {
            total = total.add(money(c.get("balance")));
        }
        if (cardNos != null) {
            List<String> wanted = List.of(cardNos.split(","));
            cards.removeIf(c -> !wanted.contains(c.get("cardNo")));
        }
        ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", cards.size());
        List<Rec> page = cardNos != null ? cards : Store.page(cards, r.integer("current", 0), r.integer("pageSize", 10));
        if (withTotal) {
            ret.add(El.of("totalAccount").copy(comp, "compNo", "compName", "integral")
                    .put("balance", total.setScale(2)).put("accountStatus", comp.get("compStatus")));
        }
        return ret.list(withTotal ? "cardAccountBeanList" : "cardAccountList", page, CARD);
    }

    private El compInfo(Rec comp, String userId) {
        El ret = El.of("return");
        if (comp == null) {
            return ret.add(El.status("returnBean", "02", "客户不存在"));
        }
        List<Rec> cards = cards(comp.get("compNo"));
        Rec primary = primaryCard(comp.get("compNo"));
        Rec rel = null;
        for (Rec b : db.where("bind", "compNo", comp.get("compNo"))) {
            if (rel == null || b.is("userId", userId)) {
                rel = b;
            }
        }
        long lost = cards.stream().filter(c -> !c.is("cardStatus", "1")).count();
        return ret.add(El.status("returnBean", "00", "查询成功")).copy(comp, COMP)
                .put("certificateNo", comp.get("identifyNo")).put("aliasName", rel == null ? null : rel.get("aliasName"))
                .put("oilCardcount", cards.size()).put("wssCardcount", lost)
                .put("priCardNo", primary == null ? null : primary.get("cardNo"));
    }

    private El compInfoByCard(Req r) {
        Rec card = db.find("card", "cardNo", r.str("priCardNo"));
        return compInfo(card == null ? null : db.find("company", "compNo", card.get("compNo")), r.str("userId"));
    }

    /**
     * The records of a company, newest first, with opeTime's date within [startDate, endDate]
     * and, when given, of one card.
     */
    private List<Rec> records(String kind, String timeField, Map<String, String> m) {
        List<Rec> out = new ArrayList<>();
        String start = day(m.getOrDefault("startDate", "0000-00-00"));
        String end = day(m.getOrDefault("endDate", "9999-99-99"));
        for (Rec rec : db.where(kind, "compNo", m.get("compNo"))) {
            String day = rec.get(timeField).substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0
                    && (m.get("cardNo") == null || rec.is("cardNo", m.get("cardNo")))) {
                out.add(rec);
            }
        }
        out.sort(Comparator.comparing((Rec rec) -> rec.get(timeField)).reversed());
        return out;
    }

    /** A date sent as yyyy-M-d or yyyy-MM-dd, as yyyy-MM-dd (other text as it is). */
    private static String day(String date) {
        try {
            return LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
        } catch (DateTimeParseException e) {
            return date;
        }
    }

    private static int num(Map<String, String> m, String key, int absent) {
        try {
            return m.get(key) == null ? absent : Integer.parseInt(m.get(key));
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    private El recharges(Req r) {
        Map<String, String> m = r.map("map");
        El ret = El.of("return");
        Rec comp = db.find("company", "compNo", m.get("compNo"));
        if (comp == null) {
            return ret.add(El.status("returnBean", "02", "客户不存在"));
        }
        List<Rec> rows = records("recharge", "opeTime", m);
        if (m.get("topNumber") != null) {
            rows = Store.page(rows, 0, num(m, "topNumber", 0));
        }
        ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", rows.size());
        for (Rec rec : Store.page(rows, num(m, "currentPage", 0), num(m, "pageSize", 10))) {
            ret.add(El.of("totalDetailList").copy(rec, RECHARGE).put("compName", comp.get("compName")));
        }
        return ret;
    }

    // The client forwards compNo only; dates, card and paging (current, pageSize) are read when sent.
    private El fuel(Req r) {
        Map<String, String> m = r.map("map");
        El ret = El.of("return");
        if (db.find("company", "compNo", m.get("compNo")) == null) {
            return ret.add(El.status("returnBean", "02", "客户不存在"));
        }
        List<Rec> rows = records("fuel", "opetime", m);
        BigDecimal total = BigDecimal.ZERO;
        for (Rec rec : rows) {
            total = total.add(money(rec.get("amount")));
        }
        return ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", rows.size())
                .put("totalAmount", total.setScale(2))
                .list("oildetailList", Store.page(rows, num(m, "current", 0), num(m, "pageSize", 0)), FUEL);
    }

    /** The primary card of priCardNo, or null. */
    private Rec primary(String priCardNo) {
        Rec card = db.find("card", "cardNo", priCardNo);
        return card != null && card.is("pricard", "1") ? card : null;
    }

    private String compName(Rec card) {
        return db.find("company", "compNo", card.get("compNo")).get("compName");
    }

    // verifyRechargeCard checks; payRechargeCard also credits the primary card, marks the
    // recharge card used and records the trade.
    private El rechargeCard(Req r, boolean pay) {
        El ret = El.of("return");
        Rec card = primary(r.str("priCardNo"));
        Rec voucher = db.find("rechargecard", "secret", r.str("rechargeCardNo"));
        if (card == null) {
            return ret.add(El.status("returnBean", "02", "主卡卡号不存在"));
        }
        if (voucher == null) {
            return ret.add(El.status("returnBean", "02", "充值卡密码错误"));
        }
        if (voucher.is("used", "1")) {
            return ret.add(El.status("returnBean", "02", "该充值卡已使用"));
        }
        ret.put("amount", voucher.get("amount")).put("compName", compName(card)).put("priCardNo", card.get("cardNo"));
        if (!pay) {
            return ret.add(El.status("returnBean", "00", "校验成功")).put("rechargeCardNo", voucher.get("secret"));
        }
        BigDecimal balance = money(card.get("balance")).add(money(voucher.get("amount")));
        card.put("balance", balance.setScale(2).toString());
        voucher.put("used", "1");
        voucher.put("usedTime", Store.now());
        voucher.put("cardNo", card.get("cardNo"));
        String tradeNo = trade(card, voucher.get("amount"), "card", "1", r.str("mobile"), null);
        Rec node = db.find("node", "nodeName", card.get("nodeName"));
        db.add("recharge", new Rec().with("compNo", card.get("compNo")).with("cardNo", card.get("cardNo"))
                .with("opeTime", Store.now()).with("tradeAmount", voucher.get("amount"))
                .with("balance", card.get("balance")).with("tradeStatus", "S").with("tradeCode", "2")
                .with("tradeCodeName", "充值卡充值").with("ttc", tradeNo).with("nodeName", card.get("nodeName"))
                .with("nodeNo", node == null ? null : node.get("nodeNo")).with("settleTime", Store.now().substring(0, 10)));
        return ret.add(El.status("returnBean", "00", "充值成功")).put("mobile", r.str("mobile")).put("tradeNo", tradeNo);
    }

    private String trade(Rec card, String amount, String type, String paid, String mobile, String userId) {
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++trades);
        db.add("trade", new Rec().with("tradeNo", tradeNo).with("type", type).with("priCardNo", card.get("cardNo"))
                .with("amount", amount).with("paid", paid).with("mobile", mobile).with("userId", userId)
                .with("time", Store.now()));
        return tradeNo;
    }

    // rechargeVerify checks; paymentSubmit records the trade with Alipay, which is billing: the
    // stand-in leaves it unpaid and answers so ("02"), with the trade's details; no balance changes.
    private El alipay(Req r, boolean submit) {
        El ret = El.of("return");
        Rec card = primary(r.str("priCardNo"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("tradeAmount"));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (card == null) {
            return ret.add(El.status("returnBean", "02", "主卡卡号不存在"));
        }
        if (amount.signum() <= 0) {
            return ret.add(El.status("returnBean", "02", "充值金额不正确"));
        }
        ret.put("compName", compName(card)).put("priCardNo", card.get("cardNo"));
        if (!submit) {
            return ret.add(El.status("returnBean", "00", "校验成功"));
        }
        String tradeNo = trade(card, r.str("tradeAmount"), "alipay:" + r.str("epayType"), "0", r.str("mobile"), r.str("userId"));
        return ret.add(El.status("returnBean", "02", "支付未完成，交易未支付")).put("amount", r.str("tradeAmount"))
                .put("mobile", r.str("mobile")).put("tradeNo", tradeNo);
    }

    /** The companies with this certificate number that no user holding it has bound yet. */
    private List<Rec> bindable(String identifyNo) {
        List<Rec> out = new ArrayList<>();
        for (Rec comp : db.where("company", "identifyNo", identifyNo)) {
            boolean bound = false;
            for (Rec rel : db.where("bind", "compNo", comp.get("compNo"))) {
                Rec u = db.find("user", "userId", rel.get("userId"));
                bound |= u != null && u.is("certificateNo", identifyNo);
            }
            if (!bound) {
                out.add(comp);
            }
        }
        return out;
    }

    private El unionable(Req r) {
        Map<String, String> m = r.map("map");
        El ret = El.of("return");
        if (m.get("identifyNo") == null) {
            return ret.add(El.status("returnBean", "02", "证件号码不能为空"));
        }
        List<Rec> comps = bindable(m.get("identifyNo"));
        Comparator<Rec> byDate = Comparator.comparing(c -> c.getOrDefault("bgDate", ""));
        comps.sort("true".equals(r.str("sortOrder")) ? byDate : byDate.reversed());
        ret.add(El.status("returnBean", "00", "查询成功")).put("totalNumber", comps.size());
        for (Rec c : Store.page(comps, r.integer("first", 0), r.integer("pageSize", 10))) {
            Rec primary = primaryCard(c.get("compNo"));
            BigDecimal balance = BigDecimal.ZERO;
            for (Rec card : db.where("card", "compNo", c.get("compNo"))) {
                balance = balance.add(money(card.get("balance")));
            }
            ret.add(El.of("compAccountList").copy(c, "compNo", "compName", "compTag", "postNo", "identifyNo", "compStatus", "nodeTree")
                    .put("compAddrs", c.get("address")).put("telphNo", c.get("telephone"))
                    .put("priCardNo", primary == null ? null : primary.get("cardNo")).put("balance", balance.setScale(2)));
        }
        return ret;
    }

    // Binds all or none: each company must exist, carry the user's certificate number and not be
    // bound to him yet. The alias is the company name sent.
    private El bindList(Req r) {
        El ret = El.of("return");
        List<Element> items = r.list("userRelCompNoBeanList");
        if (items.isEmpty()) {
            return ret.add(El.status("returnInfo", "02", "请选择要绑定的加油卡"));
        }
        for (Element e : items) {
            Rec u = db.find("user", "userId", Req.field(e, "userId"));
            Rec comp = db.find("company", "compNo", Req.field(e, "compNo"));
            if (u == null || comp == null) {
                return ret.add(El.status("returnInfo", "02", "用户或客户不存在"));
            }
            if (!comp.is("identifyNo", u.get("certificateNo"))) {
                return ret.add(El.status("returnInfo", "02", "客户" + comp.get("compNo") + "不属于该用户"));
            }
            for (Rec rel : db.where("bind", "userId", u.get("userId"))) {
                if (rel.is("compNo", comp.get("compNo"))) {
                    return ret.add(El.status("returnInfo", "02", "客户" + comp.get("compNo") + "已绑定"));
                }
            }
        }
        for (Element e : items) {
            Rec comp = db.find("company", "compNo", Req.field(e, "compNo"));
            String name = Req.field(e, "compName") != null ? Req.field(e, "compName") : comp.get("compName");
            Rec rel = users.bind(Req.field(e, "userId"), comp.get("compNo"), name);
            ret.add(El.of("relCompNoList").copy(rel, REL).put("compName", name).put("id", rel.get("relId"))
                    .put("nodeTree", comp.get("nodeTree")).put("updateTime", rel.get("relTime")));
        }
        return ret.add(El.status("returnInfo", "00", "绑定成功"));
    }
}
