package com.quarobex.obo.p.amob.ws;

import static com.quarobex.obo.p.amob.ws.RemoteJobsTest.balance;
import static com.quarobex.obo.p.amob.ws.RemoteJobsTest.login;
import static com.quarobex.obo.p.amob.ws.RemoteJobsTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.quarobex.obo.p.amob.bean.CompAccountListRetBean;
import com.quarobex.obo.p.amob.bean.TotalDetailBean;
import com.quarobex.obo.p.amob.bean.TotalDetailVouchRetBean;
import com.quarobex.obo.p.amob.bean.UserIdRetBean;
import com.quarobex.obo.p.amob.misc.Util;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules and error paths the remote layer's jobs rest on, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRulesTest {
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("02", login("zhangsan", "1", "abc124").getReturnInfo().getRetCode());
        assertNull(login("1000113300010000001", "1", "abc124").getUser());
        assertEquals("02", new RemoteLoginRequest().getUserListByMobileOrEmailAndPassword(
                "13900000002", Util.md5("abc123"), null).getReturnInfo().getRetCode());
    }

    @Test
    public void onlyTheLastCodeSentPassesAndOnce() {
        RemotePacVerifyServiceRequest verify = new RemotePacVerifyServiceRequest();
        Map<String, String> to = new HashMap<>();
        to.put("receiver", "13500000002");
        Map<String, Object> send = map("businessNo", "13500000002", "businessType", "APP0000001", "verifyMode", "0");
        verify.sendVerifyCode(send, to);
        String stale = Backend.lastCode("13500000002");
        verify.sendVerifyCode(send, to);
        String code = Backend.lastCode("13500000002");
        assumeTrue(!code.equals(stale));
        Map<String, Object> check = map("businessNo", "13500000002", "businessType", "APP0000001", "verifyCode", stale);
        assertEquals("02", verify.checkVerifyCode(check).getRetCode());
        check.put("verifyCode", code);
        assertEquals("00", verify.checkVerifyCode(check).getRetCode());
        assertEquals("02", verify.checkVerifyCode(check).getRetCode());
        check.put("businessType", "MSS0000001");
        assertEquals("02", verify.checkVerifyCode(check).getRetCode());
    }

    @Test
    public void passwordResetNeedsTheBoundMobileOrEmail() {
        RemoteUserServiceRequest users = new RemoteUserServiceRequest();
        UserIdRetBean byCard = users.verifyResetInfo("1000113300110000001", "0", "zhengshi@mail.example", "1");
        assertEquals("1009", byCard.getUserId());
        assertTrue(Backend.lastCode("1009").matches("\\d{6}"));
        UserIdRetBean wrongMobile = users.verifyResetInfo("zhengshi", "1", "13300000008", "0");
        assertEquals("02", wrongMobile.getReturnBean().getRetCode());
        assertNull(wrongMobile.getUserId());
        assertEquals("02", users.verifyResetInfo("nobody", "1", "13300000009", "0").getReturnBean().getRetCode());
        assertEquals("02", users.resetPassword(map("userId", "1009", "newPassword", "a1", "reNewPassword", "a2")).getRetCode());
        assertEquals("02", users.registerAndActivedMobile(map("loginName", "zhangsan", "mobile", "13500000003",
                "password", "x1", "rePassword", "x1")).getRetCode());
    }

    @Test
    public void aRechargeCardIsUsedOnce() {
        RemoteEpayServiceRequest epay = new RemoteEpayServiceRequest();
        String card = "1000113300110000001";
        String before = balance("3302000010");
        assertEquals("00", epay.payRechargeCard(card, "880000000000000012", "13300000009").getReturnBean().getRetCode());
        assertEquals("该充值卡已使用", epay.payRechargeCard(card, "880000000000000012", "13300000009").getReturnBean().getRetMsg());
        assertEquals(0, new BigDecimal(before).add(new BigDecimal("50")).compareTo(new BigDecimal(balance("3302000010"))));
        assertEquals("02", epay.verifyRechargeCard(card, "880000000000000012").getReturnBean().getRetCode());
        assertEquals("02", epay.verifyRechargeCard(card, "889999999999999999").getReturnBean().getRetCode());
        assertEquals("02", epay.verifyRechargeCard("1000113300110000002", "880000000000000013").getReturnBean().getRetCode());
        assertEquals("02", epay.rechargeVerify(card, "0").getReturnBean().getRetCode());
    }

    @Test
    public void recordsAreFilteredByDateAndPagedByOffset() {
        Map<String, String> q = new HashMap<>();
        q.put("compNo", "3302000001");
        q.put("startDate", LocalDate.now().minusDays(40).toString());
        q.put("endDate", LocalDate.now().minusDays(1).toString());
        q.put("currentPage", "5");
        q.put("pageSize", "5");
        TotalDetailVouchRetBean window = new RemoteRechargeServiceRequest().getTotalDetailVouchBeanListService(q);
        assertEquals(Integer.valueOf(7), window.getTotalNumber());
        assertEquals(2, window.getTotalDetailList().size());
        for (TotalDetailBean t : window.getTotalDetailList()) {
            assertTrue(t.getOpeTime().substring(0, 10).compareTo(q.get("startDate")) >= 0);
        }
        Map<String, Object> filter = map("certificateType", "1", "identifyNo", "330102198001011234", "userType", "2");
        RemoteMssUserBusinessRequest business = new RemoteMssUserBusinessRequest();
        CompAccountListRetBean first = business.getUnionableCompAccountBeanList(0, 5, "bgdate", false, filter);
        CompAccountListRetBean rest = business.getUnionableCompAccountBeanList(5, 5, "bgdate", false, filter);
        assertEquals(5, first.getCompAccountList().size());
        assertEquals(first.getTotalNumber() - 5, rest.getCompAccountList().size());
        assertNotEquals(first.getCompAccountList().get(0).getCompNo(), rest.getCompAccountList().get(0).getCompNo());
    }

    @Test
    public void anUnreachableServerGivesTheClientsOwnCodes() throws Exception {
        assumeTrue(Backend.stop());
        try {
            assertEquals(ReturnCodeUtill.NET_CONNECT_ERROR_CODE, login("zhangsan", "1", "abc123").getReturnInfo().getRetCode());
            assertEquals("404", new RemoteAccountServiceRequest().getInitAccountBalance("3302000001", 0, 10).getReturnBean().getRetCode());
            assertEquals("404", new RemoteEpayServiceRequest().verifyRechargeCard("1000113300110000001", "880000000000000013").getReturnBean().getRetCode());
            assertNull(new RemoteMssUserMessageServiceRequest().getUserMessageCount(1009, "imei", null, 0));
        } finally {
            Backend.start();
        }
    }
}
