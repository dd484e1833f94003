/*
 * Holds the version, abId and abGroup common to strategy configs; subclasses such as
 * NormalStrategyConfig fill these protected fields while parsing, and the getters only read them.
 */
package com.prirato.strategy.base.bean;

public class StrategyConfig {
    protected String version;
    protected int abId;
    protected String abGroup;

    public String getVersion() {
        return version;
    }

    public int getAbId() {
        return abId;
    }

    public String getAbGroup() {
        return abGroup;
    }
}
