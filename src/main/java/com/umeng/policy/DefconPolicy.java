/*
 * Strips data from an outgoing JSON payload according to a level read from online config, through
 * a lazily created singleton. Each call to removeSessionData or removeErrorData reads the level
 * afresh. Level 1 only removes keys, level 2 also substitutes a synthetic one-minute session,
 * level 3 removes keys without a substitute, and any other value leaves the payload untouched.
 * Every matched level also clears EventManager's stored data.
 */
package com.umeng.policy;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.umeng.commonsdk.config.OnlineConfig;
import com.umeng.core.SessionCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefconPolicy {
    private static final int DEFCON_NONE = 0;
    private static final int DEFCON_1 = 1;
    private static final int DEFCON_2 = 2;
    private static final int DEFCON_3 = 3;
    /**
     * Used both as the duration and as the end offset of synthetic sessions: a start of 1000 gives
     * an end of 61000.
     */
    private final long sessionDurationMs = 60000L;

    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the JVM's class-init
         * rules create the instance once and lazily.
         */
        public static final DefconPolicy INSTANCE = new DefconPolicy();
    }

    private DefconPolicy() {
    }

    public static DefconPolicy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getDefconLevel(Context ctx) {
        // An absent key yields "0", which matches no branch; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException, which this method does not catch.
        String defConLstr = OnlineConfig.getString(ctx, "defcon", String.valueOf(DEFCON_NONE));
        return Integer.valueOf(defConLstr);
    }

    public void removeSessionData(JSONObject root, Context context) {
        int level = getDefconLevel(context);
        if (level == DEFCON_1) {
            root.remove("events");
            EventManager.getInstance(context).clearEvents();
        } else if (level == DEFCON_2) {
            root.remove("events");
            root.remove("session");
            root.remove("pageview");
            try {
                // A JSONException is only printed, so "session" may be missing from root after
                // level 2.
                root.put("session", createSessionPayload());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            EventManager.getInstance(context).clearEvents();
        } else if (level == DEFCON_3) {
            root.remove("events");
            root.remove("session");
            root.remove("pageview");
            EventManager.getInstance(context).clearEvents();
        }
    }

    public void removeErrorData(JSONObject root, Context context) {
        int level = getDefconLevel(context);
        if (level == DEFCON_1) {
            root.remove("error");
            root.remove("ekv");
            root.remove("gkv");
            EventManager.getInstance(context).clearCache(false, true);
        } else if (level == DEFCON_2) {
            root.remove("sessions");
            try {
                // Any exception is swallowed here, so root may end up without "sessions" at level
                // 2.
                root.put("sessions", createSessionJson());
            } catch (Exception e) {
            }
            root.remove("error");
            root.remove("ekv");
            root.remove("gkv");
            EventManager.getInstance(context).clearCache(false, true);
        } else if (level == DEFCON_3) {
            root.remove("sessions");
            root.remove("error");
            root.remove("ekv");
            root.remove("gkv");
            EventManager.getInstance(context).clearCache(false, true);
        }
    }

    public JSONObject createSessionJson() {
        JSONObject jSession = new JSONObject();
        try {
            // One timestamp feeds start_time and end_time, so the two always differ by exactly
            // sessionDurationMs.
            long currentTime = System.currentTimeMillis();
            jSession.put("id", SessionTracker.getInstance().getSessionId());
            jSession.put("start_time", currentTime);
            jSession.put("end_time", currentTime + sessionDurationMs);
            jSession.put("duration", sessionDurationMs);
        } catch (Throwable t) {
        }
        return jSession;
    }

    private JSONArray createSessionPayload() {
        JSONArray ja = new JSONArray();
        try {
            long currentTime = System.currentTimeMillis();
            //--------launch--------//
            JSONObject jLaunch = new JSONObject();
            JSONObject jSp = SessionCache.getInstance().getProperties();
            // The properties object goes on both entries only when it has at least one key.
            if (jSp.length() > 0) {
                jLaunch.put("_$!sp", jSp);
            }
            jLaunch.put("_$!s_b", SessionTracker.getInstance().getSessionId());
            jLaunch.put("_$!ts_b", currentTime);
            //--------terminate--------//
            JSONObject jTerminate = new JSONObject();
            jTerminate.put("_$!s_e", SessionTracker.getInstance().getSessionId());
            jTerminate.put("_$!ts_e", currentTime + sessionDurationMs);
            if (jSp.length() > 0) {
                jTerminate.put("_$!sp", jSp);
            }
            // Both entries are added only at the end, so an earlier JSONException returns an empty
            // array.
            ja.put(jLaunch).put(jTerminate);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ja;
    }
}
