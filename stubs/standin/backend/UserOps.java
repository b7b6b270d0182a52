/*
 * Implements user, verification-code, device and advice operations on Store records of the kinds
 * user, card, company, bind, device and advice, and register attaches each handler to one of the
 * two Soap dispatchers. Handlers read request fields through Req and answer El trees carrying a
 * status code such as 00 or 02 with a message. New and reset passwords are stored as lowercase hex
 * MD5 and compared case-insensitively. Login first matches the login name and otherwise treats a
 * 19-digit value as a card number, which card and bind records resolve to users. Codes sent by
 * verifyResetInfo and sendVerifyCode are checked by activeMobileOrEmail and checkVerifyCode under
 * the same business number and type. Records are changed in place.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.quarobex.obo.p.amob.constant.AddressData;

/**
 * Stand-in backend (stands in for the company's user services): sign-in, the user list of a mobile
 * or e-mail, registration, password reset, profile, activation, membership, bindings by alias,
 * verification codes (VerifyService), devices (AppDeviceService) and advice (UserAdviceService).
 */
final class UserOps {
    /** The user fields sent in both the session user and the user list. Never the password. */
    private static final String[] USER = {"activeTime", "activedEmail", "activedMobile", "address",
        "areaName", "areaTree", "birthday", "carNumber", "certificateNo", "certificateType", "company",
        "contactPerson", "creditsConsumed", "creditsTotal", "creditsValid", "email", "fax",
        "industrialType", "jobTitle", "lastLoginTime", "loginName", "loginTotal", "memberTime",
        "mobile", "mssUserClassNo", "pacNodeInfoNo", "postNo", "qq", "registerIp", "registerTime",
        "sex", "status", "telephone", "updateTime", "userName", "userType"};
    private static final String WRONG = "用户名或密码错误";

    private final Store db;
    private final Sms sms;

    UserOps(Store db, Sms sms) {
        this.db = db;
        this.sms = sms;
    }

    void register(Soap soap, Soap neuro) {
        soap.op("UserService", "login", this::login);
        soap.op("UserService", "getUserListByMobileOrEmailAndPassword", this::userList);
        soap.op("UserService", "registerAndActivedMobile", this::registerUser);
        soap.op("UserService", "verifyResetInfo", this::verifyResetInfo);
        soap.op("UserService", "resetPassword", this::resetPassword);
        soap.op("UserService", "updateUserInfoBean", this::updateUserInfo);
        soap.op("UserService", "activeMobileOrEmail", this::activeMobileOrEmail);
        soap.op("UserService", "applyMember", this::applyMember);
        soap.op("UserService", "updateCompAliasName", this::updateAlias);
        soap.op("UserService", "createUserRelCompNo", this::createRel);
        soap.op("UserService", "deleteUserCompNo", this::deleteRel);
        soap.op("VerifyService", "sendVerifyCode", this::sendVerifyCode);
        soap.op("VerifyService", "checkVerifyCode", this::checkVerifyCode);
        neuro.op("UserAdviceService", "submitAdvice", this::submitAdvice);
        neuro.op("AppDeviceService", "installAppDevice", this::installDevice);
        neuro.op("AppDeviceService", "updateDeviceInfo", this::updateDevice);
        neuro.op("AppDeviceService", "unInstallAppDevice", this::uninstallDevice);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean passwordOk(Rec user, String md5) {
        return md5 != null && md5.equalsIgnoreCase(user.get("md5"));
    }

    /** The users bound to the company of a 19-digit card. */
    private List<Rec> usersByCard(String cardNo) {
        List<Rec> out = new ArrayList<>();
        Rec card = db.find("card", "cardNo", cardNo);
        if (card != null) {
            for (Rec rel : db.where("bind", "compNo", card.get("compNo"))) {
                Rec u = db.find("user", "userId", rel.get("userId"));
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    // loginType "1": user name or card number; "0": the login name picked from the user list.
    private El login(Req req) {
        Element bean = Req.child(req.method, "loginBean");
        String content = bean == null ? null : Req.field(bean, "loginContent");
        String password = bean == null ? null : Req.field(bean, "password");
        List<Rec> candidates = db.where("user", "loginName", content);
        if (candidates.isEmpty() && content != null && content.matches("\\d{19}")) {
            candidates = usersByCard(content);
        }
        Rec user = null;
        for (Rec u : candidates) {
            if (passwordOk(u, password)) {
                user = u;
                break;
            }
        }
        El ret = El.of("return");
        if (user == null) {
            return ret.add(El.status("returnInfo", "02", WRONG));
        }
        user.put("lastLoginTime", Store.now());
        user.put("loginTotal", String.valueOf(Long.parseLong(user.getOrDefault("loginTotal", "0")) + 1));
        El u = El.of("user").copy(user, USER).put("userId", user.get("userId"))
                .put("userClassName", className(user.get("mssUserClassNo")))
                .put("today", Store.now().substring(0, 10));
        El list = El.of("compNoList");
        for (Rec rel : db.where("bind", "userId", user.get("userId"))) {
            list.add(El.of("entry").put("key", rel.get("compNo"))
                    .put("value", rel.get("relId") + "," + rel.get("aliasName")));
        }
        return ret.add(El.status("returnInfo", "00", "登录成功")).add(u.add(list));
    }

    private static String className(String classNo) {
        if ("20001".equals(classNo)) {
            return "个人初级会员";
        }
        if ("20002".equals(classNo)) {
            return "单位普通会员";
        }
        return "20000".equals(classNo) ? "非会员" : null;
    }

    // The users with this mobile (11 digits) or e-mail whose password matches; the client's
    // loginType arrives null, so the content decides.
    private El userList(Req req) {
        String content = req.str("loginContent");
        String password = req.str("password");
        String field = content != null && content.contains("@") ? "email" : "mobile";
        El ret = El.of("return");
        List<Rec> found = new ArrayList<>();
        for (Rec u : db.where("user", field, content)) {
            if (passwordOk(u, password)) {
                found.add(u);
            }
        }
        if (found.isEmpty()) {
            return ret.add(El.status("returnInfo", "02", WRONG));
        }
        ret.add(El.status("returnInfo", "00", "查询成功"));
        for (Rec u : found) {
            ret.add(El.of("userInfoList").copy(u, USER).put("id", u.get("userId")));
        }
        return ret;
    }

    private El registerUser(Req req) {
        Map<String, String> m = req.map("map");
        String login = m.get("loginName");
        String password = m.get("password");
        if (login == null || password == null || m.get("mobile") == null) {
            return El.ret("02", "注册信息不完整");
        }
        if (db.find("user", "loginName", login) != null) {
            return El.ret("02", "用户名已存在");
        }
        if (!password.equals(m.get("rePassword"))) {
            return El.ret("02", "两次密码不一致");
        }
        Rec u = new Rec().with("userId", db.nextId("user", "userId", 1001)).with("loginName", login)
                .with("md5", md5(password)).with("userType", "2").with("mobile", m.get("mobile"))
                .with("certificateType", "1").with("certificateNo", m.get("certificateNo"))
                .with("activedMobile", "1").with("activeTime", Store.now()).with("status", "1")
                .with("mssUserClassNo", "20000").with("registerIp", m.get("ip"))
                .with("registerChannel", m.get("registerChannel")).with("registerTime", Store.now())
                .with("loginTotal", "0").with("creditsTotal", "0").with("creditsValid", "0")
                .with("creditsConsumed", "0");
        db.add("user", u);
        return El.ret("00", "注册成功");
    }

    // resetType "0" card / "1" user name; resetMode "0" mobile / "1" e-mail. Sends the code
    // (business number = userId, MSS0000001) and answers the userId.
    private El verifyResetInfo(Req req) {
        String value = req.str("resetValue");
        String target = req.str("mobileOrEmail");
        boolean byMail = "1".equals(req.str("resetMode"));
        List<Rec> users = "0".equals(req.str("resetType"))
                ? usersByCard(value) : db.where("user", "loginName", value);
        El ret = El.of("return");
        if (users.isEmpty()) {
            return ret.add(El.status("returnBean", "02", "账户不存在"));
        }
        for (Rec u : users) {
            if (target != null && u.is(byMail ? "email" : "mobile", target)) {
                sms.send(u.get("userId"), "MSS0000001", target);
                return ret.add(El.status("returnBean", "00", "验证码已发送")).put("userId", u.get("userId"));
            }
        }
        return ret.add(El.status("returnBean", "02", byMail ? "邮箱与账户不匹配" : "手机号与账户不匹配"));
    }

    private El resetPassword(Req req) {
        Map<String, String> m = req.map("map");
        Rec u = db.find("user", "userId", m.get("userId"));
        String password = m.get("newPassword");
        if (u == null) {
            return El.ret("02", "账户不存在");
        }
        if (password == null || !password.equals(m.get("reNewPassword"))) {
            return El.ret("02", "两次密码不一致");
        }
        u.put("md5", md5(password));
        u.put("updateTime", Store.now());
        return El.ret("00", "密码重置成功");
    }

    private El updateUserInfo(Req req) {
        Map<String, String> m = req.map("map");
        Rec u = db.find("user", "userId", m.get("id"));
        if (u == null) {
            return El.ret("02", "用户不存在");
        }
        for (String f : new String[] {"areaTree", "address", "userName", "email", "sex", "industrialType"}) {
            u.with(f, m.get(f));
        }
        u.with("areaName", areaName(m.get("areaTree")));
        u.put("updateTime", Store.now());
        return El.ret("00", "修改成功");
    }

    /** The area of a county code as the app's address wheels show it: province, city, county. */
    private static String areaName(String areaTree) {
        for (int c = 0; c < AddressData.C_C_ID.length; c++) {
            for (int a = 0; a < AddressData.C_C_ID[c].length; a++) {
                if (String.valueOf(AddressData.C_C_ID[c][a]).equals(areaTree)) {
                    return AddressData.PROVINCES[0] + AddressData.CITIES[c] + AddressData.COUNTIES[c][a];
                }
            }
        }
        return null;
    }

    // verifyMode "0" mobile / "1" e-mail; the code is the last sent for (userId, businessType).
    private El activeMobileOrEmail(Req req) {
        Map<String, String> m = req.map("map");
        Rec u = db.find("user", "userId", m.get("userId"));
        if (u == null || m.get("mobileOrEmail") == null) {
            return El.ret("02", "用户不存在");
        }
        String wrong = sms.check(m.get("userId"), m.get("businessType"), m.get("verifyCode"));
        if (wrong != null) {
            return El.ret("02", wrong);
        }
        boolean mail = "1".equals(m.get("verifyMode"));
        u.put(mail ? "email" : "mobile", m.get("mobileOrEmail"));
        u.put(mail ? "activedEmail" : "activedMobile", "1");
        u.put("activeTime", Store.now());
        return El.ret("00", "激活成功");
    }

    private El applyMember(Req req) {
        Rec u = db.find("user", "userId", req.str("userId"));
        if (u == null) {
            return El.ret("02", "用户不存在");
        }
        if (!u.is("activedMobile", "1")) {
            return El.ret("02", "用户未激活");
        }
        if (u.is("status", "3") || u.is("status", "5")) {
            return El.ret("02", "会员申请已提交，请等待审批");
        }
        u.put("status", "3");
        u.put("lastMemberApplyTime", Store.now());
        return El.ret("00", "会员申请提交成功");
    }

    private El updateAlias(Req req) {
        Rec rel = db.find("bind", "relId", req.str("relId"));
        if (rel == null) {
            return El.ret("02", "客户关系不存在");
        }
        if (req.str("aliasName") == null) {
            return El.ret("02", "请输入别名");
        }
        rel.put("aliasName", req.str("aliasName"));
        return El.ret("00", "修改成功");
    }

    private El createRel(Req req) {
        String userId = req.str("userId");
        String compNo = req.str("compNo");
        El ret = El.of("return");
        if (db.find("user", "userId", userId) == null || db.find("company", "compNo", compNo) == null) {
            return ret.add(El.status("returnBean", "02", "用户或客户不存在"));
        }
        for (Rec rel : db.where("bind", "userId", userId)) {
            if (rel.is("compNo", compNo)) {
                return ret.add(El.status("returnBean", "02", "该客户已绑定"));
            }
        }
        Rec rel = bind(userId, compNo, req.str("aliasName"));
        return ret.add(El.status("returnBean", "00", "绑定成功")).put("relId", rel.get("relId"));
    }

    Rec bind(String userId, String compNo, String alias) {
        Rec rel = new Rec().with("relId", db.nextId("bind", "relId", 501)).with("userId", userId)
                .with("compNo", compNo).with("aliasName", alias).with("relTime", Store.now())
                .with("status", "1");
        db.add("bind", rel);
        return rel;
    }

    private El deleteRel(Req req) {
        Rec rel = db.find("bind", "relId", req.str("relId"));
        if (rel == null) {
            return El.ret("02", "客户关系不存在");
        }
        db.all("bind").remove(rel);
        return El.ret("00", "解除绑定成功");
    }

    private El sendVerifyCode(Req req) {
        Map<String, String> v = req.map("verifyCodeMap");
        String receiver = req.map("map").get("receiver");
        if (v.get("businessNo") == null || v.get("businessType") == null) {
            return El.ret("02", "业务编号不能为空");
        }
        if (receiver == null) {
            return El.ret("02", "接收号码不能为空");
        }
        sms.send(v.get("businessNo"), v.get("businessType"), receiver);
        return El.ret("00", "验证码发送成功");
    }

    private El checkVerifyCode(Req req) {
        Map<String, String> v = req.map("verifyCodeMap");
        String wrong = sms.check(v.get("businessNo"), v.get("businessType"), v.get("verifyCode"));
        return wrong == null ? El.ret("00", "验证成功") : El.ret("02", wrong);
    }

    private El submitAdvice(Req req) {
        db.add("advice", new Rec().with("content", req.str("content")).with("channel", req.str("channel"))
                .with("type", req.str("type")).with("userId", req.str("userId"))
                .with("email", req.str("email")).with("time", Store.now()));
        return null;
    }

    private El installDevice(Req req) {
        Rec d = new Rec();
        d.putAll(req.map("map"));
        d.put("installTime", Store.now());
        db.add("device", d);
        return El.ret("00", "成功");
    }

    // One record per device identification, replaced by each update (status 2 signed in,
    // 3 signed out).
    private El updateDevice(Req req) {
        String id = req.str("identification");
        Rec d = db.find("device", "identification", id);
        if (d == null) {
            d = new Rec().with("identification", id);
            db.add("device", d);
        }
        for (String f : new String[] {"deviceType", "userId", "status", "unReadNum"}) {
            d.with(f, req.str(f));
        }
        d.put("updateTime", Store.now());
        return El.ret("00", "成功");
    }

    private El uninstallDevice(Req req) {
        Rec d = db.find("device", "identification", req.str("identification"));
        if (d == null) {
            return El.ret("02", "设备不存在");
        }
        db.all("device").remove(d);
        return El.ret("00", "成功");
    }
}
