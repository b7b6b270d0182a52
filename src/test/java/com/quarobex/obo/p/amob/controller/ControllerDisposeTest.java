package com.quarobex.obo.p.amob.controller;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerDisposeTest {

	/** A screen's handler runs on the main looper, which the controller does not own. */
	@Test
	public void disposeWithAScreensHandlerRegistered() throws Exception {
		// a controller of its own, so the app's singleton keeps its inbox thread
		Constructor<RechargeQueryController> make = RechargeQueryController.class.getDeclaredConstructor();
		make.setAccessible(true);
		RechargeQueryController controller = make.newInstance();
		controller.addOutboxHandler(new Handler(Looper.getMainLooper()));
		controller.dispose();
		assertEquals(0, (int) controller.getOutboxSize());
	}
}
