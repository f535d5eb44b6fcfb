package com.sylevan.ballsbreak.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches UnityPlayerActivity under Robolectric, then plays the Unity scripts' part,
 * calling the LongAdSDK statics named in -Dunity="Name arg arg;Name ..." as CallStatic does.
 * Not run by plain mvn test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScripts {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        for (String call : System.getProperty("unity", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty())
                continue;
            for (Method method : LongAdSDK.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(words[0]) || types.length != words.length - 1)
                    continue;
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++)
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[i + 1])
                            : (Object) Float.parseFloat(words[i + 1]);
                Object result = method.invoke(null, args);
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(call.trim() + " -> " + result);
            }
        }
    }
}
