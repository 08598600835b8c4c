package com.u2020.sdk.logging.core;

import android.content.Context;
import android.text.TextUtils;

import com.u2020.sdk.logging.CottonParam;
import com.u2020.sdk.logging.util.DigestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks and copies of the payloads CottonHelper reports, and the activation flag. Each check
 * throws on a bad payload; CottonHelper catches and logs it.
 */
public final class ActivationChecker {
    static final String KEY_ACTIVATED = "activated";

    private ActivationChecker() {
    }

    /**
     * @throws NullPointerException when object is null
     */
    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException("params should not be null");
        }
        return object;
    }

    /**
     * True only when server_id, role_id and role_name are all present and non-empty.
     */
    public static boolean isValid(JSONObject object) {
        return !TextUtils.isEmpty(object.optString(CottonParam.Key.SERVER_ID))
                && !TextUtils.isEmpty(object.optString(CottonParam.Key.ROLE_ID))
                && !TextUtils.isEmpty(object.optString(CottonParam.Key.ROLE_NAME));
    }

    /**
     * A copy of object, or a new empty object for null, so the caller's object is never changed.
     */
    public static JSONObject nonNullCopy(JSONObject object) throws JSONException {
        if (object == null) {
            return new JSONObject();
        }
        return new JSONObject(object.toString());
    }

    /**
     * A copy of object whose action_id is one of CottonParam.GameAction (1 to 6).
     *
     * @throws JSONException            when action_id is missing or not a number
     * @throws IllegalArgumentException when action_id is out of range
     */
    public static JSONObject prepareGameAction(JSONObject object) throws JSONException {
        JSONObject copy = nonNullCopy(object);
        int actionId = copy.getInt(CottonParam.Key.ACTION_ID);
        if (actionId < CottonParam.GameAction.SELECT_SERVER
                || actionId > CottonParam.GameAction.DEFINED_EVENT) {
            throw new IllegalArgumentException("unknown action_id " + actionId);
        }
        return copy;
    }

    /**
     * A copy of object that carries a non-empty order_id.
     *
     * @throws IllegalArgumentException when order_id is missing or empty
     */
    public static JSONObject preparePayment(JSONObject object) throws JSONException {
        JSONObject copy = nonNullCopy(object);
        if (TextUtils.isEmpty(copy.optString(CottonParam.Key.ORDER_ID))) {
            throw new IllegalArgumentException("order_id should not be empty");
        }
        return copy;
    }

    /**
     * Whether EventDispatcher.activate has reported this install to the server.
     */
    public static boolean isActivated(Context context) {
        return context.getSharedPreferences(DigestUtil.PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_ACTIVATED, false);
    }
}
