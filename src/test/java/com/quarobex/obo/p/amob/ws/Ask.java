package com.quarobex.obo.p.amob.ws;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarobex.obo.p.amob.testing.Screens;

/** Sends a request to a controller the way the screens do and waits for its reply (code + 2). */
final class Ask {
    private Ask() {
    }

    static Object ask(Object controller, int what, Object obj) throws Exception {
        return ask(controller, what, 0, 0, obj, null);
    }

    static Object ask(Object controller, int what, Bundle data) throws Exception {
        return ask(controller, what, 0, 0, null, data);
    }

    static Object ask(Object controller, int what, int arg1, int arg2, Object obj, Bundle data) throws Exception {
        Object[] reply = new Object[1];
        boolean[] done = new boolean[1];
        Handler outbox = new Handler(Looper.getMainLooper(), m -> {
            if (m.what == what + 2) {
                reply[0] = m.obj;
                done[0] = true;
            }
            return true;
        });
        Class<?> c = controller.getClass();
        c.getMethod("addOutboxHandler", Handler.class).invoke(controller, outbox);
        try {
            Message msg = Message.obtain(null, what, arg1, arg2, obj);
            if (data != null) {
                msg.setData(data);
            }
            ((Handler) c.getMethod("getInboxHandler").invoke(controller)).sendMessage(msg);
            Screens.waitFor(() -> done[0]);
        } finally {
            c.getMethod("removeOutboxHandler", Handler.class).invoke(controller, outbox);
        }
        return reply[0];
    }

    static Bundle bundle(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Integer) {
                b.putInt((String) kv[i], (Integer) v);
            } else if (v instanceof Double) {
                b.putDouble((String) kv[i], (Double) v);
            } else {
                b.putString((String) kv[i], (String) v);
            }
        }
        return b;
    }
}
