package com.sylevan.ballsbreak.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches UnityPlayerActivity under Robolectric, then plays the Unity scripts' part,
 * calling the LongAdSDK statics named in -Dunity="Name arg arg;Name ..." as CallStatic does.
 * A screen that a call opens for a result, such as sign-in, is answered with RESULT_OK.
 * Not run by plain mvn test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScripts {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ShadowActivity activity = shadowOf(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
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
                ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
                if (screen != null)
                    activity.receiveResult(screen.intent, Activity.RESULT_OK, null);
                System.out.println(call.trim() + " -> " + result);
            }
        }
    }
}
