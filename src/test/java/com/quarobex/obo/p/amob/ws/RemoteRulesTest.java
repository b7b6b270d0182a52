/*
 * Stops the test backend, then calls one method of each Remote*Request client and checks the value
 * each returns instead of throwing. Login reports NET_CONNECT_ERROR_CODE in its return info, and
 * the account, epay and user services report "404". The message count gives null, so callers must
 * handle a missing result instead of reading a code.
 */
package com.quarobex.obo.p.amob.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quarobex.obo.p.amob.bean.LoginBean;
import com.quarobex.obo.p.amob.misc.Util;
import com.quarobex.obo.p.amob.testing.Backend;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.*;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote layer's own error path, with the backend down. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRulesTest {
    @Test
    public void anUnreachableServerGivesTheClientsOwnCodes() throws Exception {
        // This call must come first: every expected code below holds only while no server answers.
        Backend.stop();
        // The password goes in as the MD5 of "abc123"; the other arguments only fill the bean.
        LoginBean login = new LoginBean("model", null, null, "zhangsan", "1", "Android OS", Util.md5("abc123"));
        assertEquals(ReturnCodeUtill.NET_CONNECT_ERROR_CODE, new RemoteLoginRequest().login(login).getReturnInfo().getRetCode());
        assertEquals("404", new RemoteAccountServiceRequest().getInitAccountBalance("3302000001", 0, 10).getReturnBean().getRetCode());
        assertEquals("404", new RemoteEpayServiceRequest().verifyRechargeCard("1000113300110000001", "880000000000000013").getReturnBean().getRetCode());
        // Unlike the other clients, this one returns null rather than an object carrying a code.
        assertNull(new RemoteMssUserMessageServiceRequest().getUserMessageCount(1009, "imei", null, 0));
        RemoteUserServiceRequest users = new RemoteUserServiceRequest();
        // Empty maps are enough, because only the failure code of each call is checked.
        assertEquals("404", users.registerAndActivedMobile(new HashMap<String, Object>()).getRetCode());
        assertEquals("404", users.resetPassword(new HashMap<String, Object>()).getRetCode());
        assertEquals("404", users.updateUserInfoBean(new HashMap<String, Object>()).getRetCode());
        assertEquals("404", users.activeMobileOrEmail(new HashMap<String, Object>()).getRetCode());
        assertEquals("404", users.applyMember("1001").getRetCode());
    }
}
