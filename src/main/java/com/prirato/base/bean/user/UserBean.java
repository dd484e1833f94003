/*
 * Snapshot of a rewards user that cannot be changed from outside. It is built only through
 * fromJson from the reply's user object and read through getters.
 */
package com.prirato.base.bean.user;

import org.json.JSONObject;

public class UserBean {
    private String id;
    private String name;
    private String avatar;
    private int gender;
    private String deviceId;
    private String phone;
    private String wechatOpenId;
    private String wechatAppId;
    private long coins;
    private double cash;
    private boolean enabled;
    private boolean isNew;
    private boolean hasWithdraw;
    private String installAt;

    /** The user from the server's reply, or null when there is none. */
    public static UserBean fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserBean user = new UserBean();
        // The opt readers do not throw: a missing string reads as an empty string, a missing
        // number as 0 and a missing flag as false, so no String field here ends up null.
        user.id = json.optString("id");
        user.name = json.optString("name");
        user.avatar = json.optString("avatar");
        user.gender = json.optInt("gender");
        user.deviceId = json.optString("device_id");
        user.phone = json.optString("phone");
        user.wechatOpenId = json.optString("wechat_openid");
        user.wechatAppId = json.optString("wechat_appid");
        // Reads the server key coin into coins; a missing or non-numeric value gives 0.
        user.coins = json.optLong("coin");
        // The explicit fallback of 0 makes a missing cash read as 0.0 instead of NaN, which is the
        // default of the one-argument optDouble.
        user.cash = json.optDouble("cash", 0);
        user.enabled = json.optBoolean("is_enabled");
        user.isNew = json.optBoolean("is_new");
        user.hasWithdraw = json.optBoolean("has_withdraw");
        // installed_at is kept as the raw string and is not parsed into a time.
        user.installAt = json.optString("installed_at");
        return user;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhone() {
        return phone;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public long getCoins() {
        return coins;
    }

    public double getCash() {
        return cash;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isHasWithdraw() {
        return hasWithdraw;
    }

    public String getInstallAt() {
        return installAt;
    }

    @Override
    public String toString() {
        // Prints only the id, name and WeChat open id; the other fields are left out.
        return "UserBean{id=" + id + ", name=" + name + ", wechatOpenId=" + wechatOpenId + "}";
    }
}
