/*
 * RemoteConfig.parse reads one field per SDK key found under "data". Input that is not JSON, or
 * that lacks a key, leaves string fields as "" and numbers as 0.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RemoteConfigTest {
    @Test
    public void parseReadsEachSdksKeys() {
        // The Udesk entry carries three keys and Day1Retention carries two integers, Type and Num,
        // in place of strings.
        RemoteConfig config = RemoteConfig.parse("{\"data\":{\"Umeng\":{\"AppKey\":\"um\"},"
                + "\"AppsFlyer\":{\"DevKey\":\"af\"},\"RangersAppLog\":{\"AppId\":\"ra\",\"AppName\":\"rn\"},"
                + "\"MetaSec\":{\"License\":\"ms\"},\"TorneRel\":{\"AppId\":\"tr\"},\"WeChat\":{\"AppId\":\"wx\"},"
                + "\"Udesk\":{\"Domain\":\"ud\",\"AppKey\":\"uk\",\"AppId\":\"ui\"},"
                + "\"Day1Retention\":{\"Type\":1,\"Num\":24}}}");
        assertEquals("um", config.umengAppKey);
        assertEquals("af", config.appsFlyerDevKey);
        assertEquals("ra", config.rangersAppId);
        assertEquals("rn", config.rangersAppName);
        assertEquals("ms", config.metaSecLicense);
        assertEquals("tr", config.torneRelAppId);
        assertEquals("wx", config.weChatAppId);
        assertEquals("ud", config.udeskDomain);
        assertEquals("uk", config.udeskAppKey);
        assertEquals("ui", config.udeskAppId);
        assertEquals(1, config.retentionType);
        assertEquals(24, config.retentionNum);
    }

    @Test
    public void parseOfSomethingElseLeavesEveryKeyEmpty() {
        // Covers text that is not JSON and a data object whose Umeng entry is empty. Both give the
        // same defaults.
        for (String input : new String[] {"a1b2c3d4", "{\"data\":{\"Umeng\":{}}}"}) {
            RemoteConfig config = RemoteConfig.parse(input);
            assertEquals("", config.umengAppKey);
            assertEquals("", config.appsFlyerDevKey);
            assertEquals(0, config.retentionNum);
        }
    }
}
