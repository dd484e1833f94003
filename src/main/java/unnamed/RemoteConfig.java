/*
 * Turns a JSON config string into a RemoteConfig whose fields hold keys and URLs from named
 * sections under a top-level "data" object. parse is the only way to build one. Every field starts
 * empty or zero, and each section that is present overwrites its own fields. Missing sections, a
 * missing data object or unparsable text leave the defaults, since the failure is only printed.
 */
package unnamed;

import org.json.JSONObject;

public final class RemoteConfig {
    /**
     * Empty defaults stay when a section or key is absent, since optString also yields an empty
     * string for a missing key.
     */
    public String umengAppKey = "";
    public String appsFlyerDevKey = "";
    public String rangersAppId = "";
    public String rangersAppName = "";
    public String metaSecLicense = "";
    public String torneRelAppId = "";
    public String weChatAppId = "";

    // 隐私
    private String privacyPolicy = "";
    private long privacyUpdateTime = 0;
    // 协议
    private long agreementUpdateTime = 0;
    private String agreementListUrl = "";
    private String agreementYUrl = "";
    private String antiCheatUrl = "";
    private String userAgreementUrl = "";
    private String userLogoutUrl = "";
    private String withdrawAgreementUrl = "";
    // udesk
    public String udeskDomain = "";
    public String udeskAppKey = "";
    public String udeskAppId = "";

    /**
     * Zero unless the Day1Retention section supplies Type and Num.
     */
    public int retentionType;
    public int retentionNum;

    private RemoteConfig() {
    }

    /**
     * Example: {"data":{"Day1Retention":{"Type":1,"Num":24}}} gives retentionType 1 and
     * retentionNum 24, with every string field left empty.
     */
    public static RemoteConfig parse(String appConfig) {
        RemoteConfig config = new RemoteConfig();
        try {
            // Only this constructor can throw here, since the opt getters below return defaults
            // instead of throwing; a throw leaves every field at its default.
            JSONObject obj = new JSONObject(appConfig);
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                JSONObject connect = data.optJSONObject("Umeng");
                if (connect != null) {
                    config.umengAppKey = connect.optString("AppKey");
                }
                // The same variable is reused for each section, so every block must re-read it
                // from data before testing for null.
                connect = data.optJSONObject("AppsFlyer");
                if (connect != null) {
                    config.appsFlyerDevKey = connect.optString("DevKey");
                }
                connect = data.optJSONObject("RangersAppLog");
                if (connect != null) {
                    config.rangersAppId = connect.optString("AppId");
                    config.rangersAppName = connect.optString("AppName");
                }
                connect = data.optJSONObject("MetaSec");
                if (connect != null) {
                    config.metaSecLicense = connect.optString("License");
                }
                connect = data.optJSONObject("TorneRel");
                if (connect != null) {
                    config.torneRelAppId = connect.optString("AppId");
                }
                connect = data.optJSONObject("WeChat");
                if (connect != null) {
                    config.weChatAppId = connect.optString("AppId");
                }
                connect = data.optJSONObject("Privacy");
                if (connect != null) {
                    config.privacyPolicy = connect.optString("PrivacyPolicy");
                    // Absent numbers become 0 through optLong and optInt.
                    config.privacyUpdateTime = connect.optLong("UpdateTime");
                }
                connect = data.optJSONObject("Udesk");
                if (connect != null) {
                    config.udeskDomain = connect.optString("Domain");
                    config.udeskAppKey = connect.optString("AppKey");
                    config.udeskAppId = connect.optString("AppId");
                }
                connect = data.optJSONObject("Day1Retention");
                if (connect != null) {
                    config.retentionType = connect.optInt("Type", 0);
                    config.retentionNum = connect.optInt("Num");
                }
                connect = data.optJSONObject("Agreements");
                if (connect != null) {
                    config.agreementUpdateTime = connect.optLong("UpdateTime");
                    // This section uses snake_case keys while the others use capitalized names, so
                    // keys must be matched exactly per section.
                    config.agreementListUrl = connect.optString("agreement_list_url");
                    config.agreementYUrl = connect.optString("agreement_y_url");
                    config.antiCheatUrl = connect.optString("anti_cheat_url");
                    config.userAgreementUrl = connect.optString("user_agreement_url");
                    config.userLogoutUrl = connect.optString("user_logout_url");
                    config.withdrawAgreementUrl = connect.optString("withdraw_agreement_url");
                }
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        return config;
    }
}
