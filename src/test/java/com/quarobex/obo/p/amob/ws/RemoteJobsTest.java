package com.quarobex.obo.p.amob.ws;

import static com.quarobex.obo.p.amob.ws.Ask.ask;
import static com.quarobex.obo.p.amob.ws.Ask.bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quarobex.obo.p.amob.bean.*;
import com.quarobex.obo.p.amob.controller.*;
import com.quarobex.obo.p.amob.misc.Util;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.util.NetworkTool;
import com.quarobex.obo.p.amob.util.constant.IpConstant;
import com.quarobex.obo.p.amob.ws.impl.*;
import com.quarobex.obo.p.amob.wsdl.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per job the remote layer serves, through the app's controllers and Remote* classes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    static UserSessionRetBean login(String content, String type, String password) throws Exception {
        return (UserSessionRetBean) ask(LoginController.getInstance(), 101,
                new LoginBean("model", null, null, content, type, "Android OS", Util.md5(password)));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String balance(String compNo) {
        return new RemoteAccountServiceRequest().getInitAccountBalance(compNo, 0, 10).getTotalAccount().getBalance();
    }

    @Test
    public void signInByNameCardMobileAndEmail() throws Exception {
        UserSessionBean user = login("zhangsan", "1", "abc123").getUser();
        assertEquals("1001", user.getUserId());
        assertEquals("501,张三车队", user.getCompNoList().get("3302000001"));
        assertEquals("502,我的油卡", user.getCompNoList().get("3301000001"));
        assertEquals("1001", login("1000113300010000001", "1", "abc123").getUser().getUserId());

        LoginBean byMobile = new LoginBean("model", null, null, "13900000002", "0", "Android OS", Util.md5("share123"));
        UserListRetBean list = (UserListRetBean) ask(LoginController.getInstance(), 1101, map("loginType", "2", "loginBean", byMobile));
        assertEquals(Arrays.asList("lisi", "wangwu"), Arrays.asList(list.getUserInfoList().get(0).getLoginName(), list.getUserInfoList().get(1).getLoginName()));
        assertEquals("1004", login("wangwu", "0", "share123").getUser().getUserId());

        LoginBean byMail = new LoginBean("model", null, null, "zhangsan@mail.example", "0", "Android OS", Util.md5("abc123"));
        list = (UserListRetBean) ask(LoginController.getInstance(), 1101, map("loginType", "3", "loginBean", byMail));
        assertEquals(1, list.getUserInfoList().size());
        assertEquals("zhangsan", list.getUserInfoList().get(0).getLoginName());
    }

    @Test
    public void register() throws Exception {
        String mobile = "13500000001";
        ReturnBean sent = (ReturnBean) ask(PacVerifyController.getInstance(), 1201, map(
                "verifyCodeMap", map("businessNo", mobile, "businessType", "APP0000001", "verifyMode", "0", "templateKey", "APP_SMS_MOBILE_REGISTER_TO_USER_TEMPLATE"),
                "map", map("receiver", mobile)));
        assertEquals("00", sent.getRetCode());
        ReturnBean checked = (ReturnBean) ask(PacVerifyController.getInstance(), 1211,
                map("businessNo", mobile, "businessType", "APP0000001", "verifyCode", Backend.lastCode(mobile)));
        assertEquals("00", checked.getRetCode());
        ReturnBean registered = (ReturnBean) ask(MssUserController.getInstance(), 1221, map("loginName", "newuser1",
                "certificateNo", "330102199909099999", "mobile", mobile, "password", "pw1234", "rePassword", "pw1234", "ip", "3.3.3.3"));
        assertEquals("00", registered.getRetCode());
        assertEquals(mobile, login("newuser1", "1", "pw1234").getUser().getMobile());
        CompAccountListRetBean bindable = new RemoteMssUserBusinessRequest().getUnionableCompAccountBeanList(0, 5, "bgdate", false,
                map("certificateType", "1", "identifyNo", "330102199909099999", "userType", "2"));
        assertEquals(Integer.valueOf(0), bindable.getTotalNumber());
    }

    @Test
    public void recoverPassword() throws Exception {
        UserIdRetBean who = (UserIdRetBean) ask(MssUserController.getInstance(), 1231,
                map("resetValue", "wujiu", "resetType", "1", "mobileOrEmail", "13300000008", "resetMode", "0"));
        assertEquals("1008", who.getUserId());
        ReturnBean checked = (ReturnBean) ask(PacVerifyController.getInstance(), 1211,
                map("businessNo", "1008", "businessType", "MSS0000001", "verifyCode", Backend.lastCode("1008")));
        assertEquals("00", checked.getRetCode());
        ReturnBean reset = (ReturnBean) ask(MssUserController.getInstance(), 1241,
                map("userId", "1008", "newPassword", "new456", "reNewPassword", "new456"));
        assertEquals("00", reset.getRetCode());
        assertEquals("00", login("wujiu", "1", "new456").getReturnInfo().getRetCode());
        assertEquals("02", login("wujiu", "1", "abc123").getReturnInfo().getRetCode());
    }

    @Test
    public void balancesOfMultiAndSingleCardCompanies() throws Exception {
        AccountRetBean multi = (AccountRetBean) ask(BalanceQueryController.getInstance(), 201,
                map("compNo", "3302000001", "currentPage", "0", "pageSize", "10"));
        assertEquals(Integer.valueOf(12), multi.getTotalNumber());
        assertEquals(10, multi.getCardAccountBeanList().size());
        assertEquals("1", multi.getCardAccountBeanList().get(0).getPricard());
        CardAccountRetBean more = new RemoteAccountServiceRequest().getCardAccountBalance("3302000001", 10, 10);
        assertEquals(2, more.getCardAccountList().size());
        BigDecimal sum = BigDecimal.ZERO;
        for (CardAccountBean c : multi.getCardAccountBeanList()) {
            sum = sum.add(new BigDecimal(c.getBalance()));
        }
        for (CardAccountBean c : more.getCardAccountList()) {
            sum = sum.add(new BigDecimal(c.getBalance()));
        }
        assertEquals(0, sum.compareTo(new BigDecimal(multi.getTotalAccount().getBalance())));

        AccountRetBean single = (AccountRetBean) ask(BalanceQueryController.getInstance(), 201,
                map("compNo", "3301000001", "currentPage", "0", "pageSize", "10"));
        assertEquals("1000113300020000001", single.getCardAccountBeanList().get(0).getCardNo());
        assertEquals(1, single.getCardAccountBeanList().size());
    }

    @Test
    public void companyInfoAliasAndUnbind() throws Exception {
        CompInfoRetBean info = (CompInfoRetBean) ask(DasOilController.getInstance(), 301, "3302000010");
        assertEquals("郑十车队", info.getCompName());
        assertEquals("1000113300110000001", info.getPriCardNo());
        assertEquals("2", info.getOilCardcount());
        RemoteUserServiceRequest users = new RemoteUserServiceRequest();
        assertEquals("00", users.updateAlias("510", "郑十新车队").getRetCode());
        assertEquals("00", users.deleteUserCompNo("511").getRetCode());
        HashMap<String, String> comps = login("zhengshi", "1", "abc123").getUser().getCompNoList();
        assertEquals("510,郑十新车队", comps.get("3302000010"));
        assertFalse(comps.containsKey("3301000021"));
    }

    @Test
    public void bindCardsAndApplyForMembership() throws Exception {
        Map<String, Object> filter = map("certificateType", "1", "identifyNo", "330102199409099090", "userType", "2");
        RemoteMssUserBusinessRequest business = new RemoteMssUserBusinessRequest();
        List<String> bindable = new ArrayList<>();
        for (CompAccountBean c : business.getUnionableCompAccountBeanList(0, 5, "bgdate", false, filter).getCompAccountList()) {
            bindable.add(c.getCompNo());
        }
        assertTrue(bindable.contains("3301000022"));
        UserRelCompNoBean pick = new UserRelCompNoBean();
        pick.setUserId("1009");
        pick.setCompNo("3301000022");
        pick.setCompName("郑十二卡");
        Map<String, List> request = new HashMap<>();
        request.put("userRelCompNoList", Arrays.asList(pick));
        userRelCompNoRetBean bound = (userRelCompNoRetBean) ask(MssUserBusinessController.getInstance(), 1251, request);
        assertEquals("00", bound.getreturnInfo().getretCode());
        assertNotNull(bound.getrelCompNoList().get(0).getid());
        assertEquals("02", new RemoteUserServiceRequest().createUserRelCompNo("1009", "3301000022", "again").getReturnBean().getRetCode());
        assertEquals("00", new RemoteUserServiceRequest().applyMember("1009").getRetCode());
    }

    @Test
    public void rechargeWithRechargeCard() throws Exception {
        String card = "1000113300120000001";
        RechargeRetBean checked = (RechargeRetBean) ask(RechargeController.getInstance(), 1271,
                bundle("priCardNo", card, "rechargeCardNo", "880000000000000011"));
        assertEquals("00", checked.getReturnBean().getRetCode());
        assertEquals("100.00", checked.getAmount());
        String before = balance("3301000021");
        RechargeResultRetBean paid = (RechargeResultRetBean) ask(RechargeController.getInstance(), 1281,
                bundle("priCardNo", card, "rechargeCardNo", "880000000000000011", "mobile", "13300000009"));
        assertEquals("00", paid.getReturnBean().getRetCode());
        assertNotNull(paid.getTradeNo());
        assertEquals(0, new BigDecimal(before).add(new BigDecimal("100")).compareTo(new BigDecimal(balance("3301000021"))));
    }

    @Test
    public void rechargeWithAlipayStaysUnpaid() throws Exception {
        String card = "1000113300110000001";
        EpayRetBean checked = (EpayRetBean) ask(RechargeController.getInstance(), 1291, bundle("priCardNo", card, "tradeAmount", "200"));
        assertEquals("00", checked.getReturnBean().getRetCode());
        assertEquals("郑十车队", checked.getCompName());
        String before = balance("3302000010");
        RechargeResultRetBean submitted = (RechargeResultRetBean) ask(RechargeController.getInstance(), 1301, bundle("priCardNo", card,
                "mobile", "13300000009", "userId", "1009", "tradeAmount", "200", "epayType", "1", "epayFromChannel", "2"));
        assertEquals("02", submitted.getReturnBean().getRetCode());
        assertNotNull(submitted.getTradeNo());
        assertEquals(before, balance("3302000010"));
    }

    @Test
    public void rechargeQueryInDateRange() throws Exception {
        Map<String, String> q = new HashMap<>();
        q.put("compNo", "3301000001");
        q.put("currentPage", "0");
        q.put("pageSize", "10");
        q.put("startDate", "1970-01-01");
        q.put("endDate", java.time.LocalDate.now().toString());
        TotalDetailVouchRetBean all = (TotalDetailVouchRetBean) ask(RechargeQueryController.getInstance(), 601, q);
        assertTrue(all.getTotalNumber() >= 3);
        TotalDetailBean newest = all.getTotalDetailList().get(0);
        assertTrue(newest.getOpeTime().compareTo(all.getTotalDetailList().get(1).getOpeTime()) > 0);
        assertEquals(19, newest.getCardNo().length());
    }

    @Test
    public void fuelPurchasesWithTotals() throws Exception {
        OilDetailRetBean fuel = (OilDetailRetBean) ask(DasOilController.getInstance(), 1261, map("compNo", "3304000001"));
        assertEquals(Integer.valueOf(12), fuel.getTotalNumber());
        BigDecimal sum = BigDecimal.ZERO;
        for (OilDetailBean o : fuel.getOildetailList()) {
            sum = sum.add(o.getAmount());
        }
        assertEquals(0, sum.compareTo(fuel.getTotalAmount()));
    }

    @Test
    public void servicePointsNearByClass() throws Exception {
        nodeInfoListRetBean stations = (nodeInfoListRetBean) ask(PacNodeController.getInstance(), 1341,
                bundle("currentLongitude", 120.1551, "currentLatitude", 30.2741, "nodeClass", "4"));
        assertEquals(3, stations.getnodeInfoBeanList().size());
        for (nodeInfoBean n : stations.getnodeInfoBeanList()) {
            assertEquals("4", n.getnodeClass());
            assertNotNull(n.getlatitude());
        }
        nodeInfoListRetBean all = (nodeInfoListRetBean) ask(PacNodeController.getInstance(), 1341,
                bundle("currentLongitude", 120.1551, "currentLatitude", 30.2741, "nodeClass", ""));
        assertEquals(7, all.getnodeInfoBeanList().size());
    }

    @Test
    public void noticesAndActivitiesByRegion() throws Exception {
        AfficheRetBean notices = (AfficheRetBean) ask(AfficheQueryController.getInstance(), 1271, 0, 10, map("type", "0"), null);
        assertEquals("1", notices.getAfficheBeanList().get(0).getIsTop());
        AfficheRetBean ningbo = new RemoteAfficheServiceRequest().getAfficheBeanList(0, 100, "", false,
                map("nodeTree", "3300000133000003", "type", "0"));
        List<String> titles = new ArrayList<>();
        for (AfficheBean a : ningbo.getAfficheBeanList()) {
            titles.add(a.getTitle());
            assertEquals(0, a.getType());
        }
        assertTrue(titles.contains("宁波北仑网点暂停营业"));
        assertFalse(titles.contains("杭州文三路网点迁址公告"));
        assertEquals(notices.getTotalNumber() - 1, ningbo.getTotalNumber());
        AfficheRetBean activities = new RemoteAfficheServiceRequest().getAfficheBeanList(0, 10, "", false, map("type", "1"));
        assertEquals(1, activities.getAfficheBeanList().get(0).getType());
    }

    @Test
    public void myInfoActivateMobileAndApplyForMembership() throws Exception {
        CouponCountResultRetBean coupons = (CouponCountResultRetBean) ask(JfmCouponController.getInstance(), 1321, bundle("userId", "1001"));
        assertEquals(Integer.valueOf(7), coupons.getCount());
        ReturnBean refused = (ReturnBean) ask(MssUserController.getInstance(), 1401, map("userId", "1007"));
        assertEquals("用户未激活", refused.getRetMsg());
        Map<String, String> receiver = new HashMap<>();
        receiver.put("receiver", "13300000007");
        assertEquals("00", new RemotePacVerifyServiceRequest().sendVerifyCode(map("verifyMode", "0", "businessNo", "1007",
                "businessType", "MSS0000002", "templateKey", "SMS_MOBILE_ACTIVE_TO_USER_TEMPLATE"), receiver).getRetCode());
        ReturnBean active = (ReturnBean) ask(MssUserController.getInstance(), 1391, map("userId", "1007", "mobileOrEmail", "13300000007",
                "verifyMode", "0", "verifyCode", Backend.lastCode("1007"), "businessType", "MSS0000002"));
        assertEquals("00", active.getRetCode());
        assertEquals("00", ((ReturnBean) ask(MssUserController.getInstance(), 1401, map("userId", "1007"))).getRetCode());
        assertEquals("3", login("zhouba", "1", "abc123").getUser().getStatus());
    }

    @Test
    public void editProfileField() throws Exception {
        ReturnBean saved = (ReturnBean) ask(MssUserController.getInstance(), 1381,
                map("id", "1007", "address", "宁波市海曙区1号", "email", "zhouba@mail.example", "sex", "2"));
        assertEquals("00", saved.getRetCode());
        UserSessionBean user = login("zhouba", "1", "abc123").getUser();
        assertEquals("宁波市海曙区1号", user.getAddress());
        assertEquals("zhouba@mail.example", user.getEmail());
        assertEquals("2", user.getSex());
    }

    @Test
    public void couponsByStatus() throws Exception {
        CouponResultRetBean used = (CouponResultRetBean) ask(JfmCouponController.getInstance(), 1311,
                bundle("first", 0, "pageSize", 10, "sortOrder", 1, "userId", "1001", "couponStatus", "1"));
        assertEquals(2, used.getTotalNumber());
        for (CouponBean c : used.getCouponList()) {
            assertEquals("1", c.getCouponStatus());
            assertNotNull(c.getCouponConsumeDate());
        }
    }

    @Test
    public void creditsPerYear() throws Exception {
        CreditsForYearRetBean credits = (CreditsForYearRetBean) ask(MssCreditsController.getInstance(), 1331, bundle("userId", "1001"));
        assertEquals(4, credits.getCreditsForYearBeanList().size());
        assertEquals("2025", credits.getCreditsForYearBeanList().get(0).getYear());
        assertEquals("500", credits.getCreditsForYearBeanList().get(0).getCreditsValid());
    }

    @Test
    public void messagesCountListReadAndDelete() throws Exception {
        userMessageCountRetBean unread = (userMessageCountRetBean) ask(MssUserMessageController.getInstance(), 1351,
                bundle("userId", "1009", "identification", "imei", "status", "0"));
        assertEquals(Integer.valueOf(1), unread.gettotalNumber());
        userMessageRetBean list = (userMessageRetBean) ask(MssUserMessageController.getInstance(), 1361, 0, 10,
                map("userId", 1009, "type", 0, "identification", "imei"), null);
        assertEquals(2, list.getuserMessageBeanList().size());
        assertNotNull(list.getuserMessageBeanList().get(0).getinsertTime());
        RemoteMssUserMessageServiceRequest messages = new RemoteMssUserMessageServiceRequest();
        assertEquals("00", messages.setMessageReaded(1009, Arrays.asList("9101")).getretCode());
        assertEquals("00", messages.removeMessage(1009, "9102").getretCode());
        assertEquals(Integer.valueOf(0), messages.getUserMessageCount(1009, "imei", null, 0).gettotalNumber());
        assertEquals(Integer.valueOf(1), messages.getUserMessageList(0, 10, "", false, map("userId", 1009)).gettotalNumber());
    }

    @Test
    public void moreFeedbackUpdateAndDevice() throws Exception {
        ask(MssUserAdviceController.getInstance(), 1371, bundle("content", "很好用", "userId", "1001"));
        String json = NetworkTool.getContent("http://" + IpConstant.requestIP + ":" + IpConstant.requestPort + "/android/update.json");
        assertEquals("101", new JSONArray(json).getJSONObject(0).getString("verCode"));
        assertEquals("00", new RemoteMssAppDeviceServiceRequest().updateDeviceInfo("imei", 1, 1001, 2, 0).getretCode());
    }
}
