/*
 * Builds the app's init settings, channel and debug mode, through a fluent Builder. InitConfig
 * keeps a reference to its Builder, so the getters read the builder's current fields and later
 * setter calls change configs built earlier.
 */
package com.fenvitro.unified.sdk.api;

import unnamed.FenviTroLog;

public class InitConfig {

  /**
   * Shared with the builder rather than copied.
   */
  private Builder builder;

  private InitConfig(Builder builder) {
    this.builder = builder;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getChannel() {
    return builder.channel;
  }

  public boolean isDebugMode() {
    return builder.debugMode;
  }

  public static class Builder {

    private boolean debugMode;
    /**
     * Stays null unless setChannel is called.
     */
    private String channel;

    private Builder() {
    }

    public InitConfig build() {
      return new InitConfig(this);
    }

    public Builder setChannel(String channel) {
      FenviTroLog.debug("InitConfig", "setChannel: " + channel);
      this.channel = channel;
      return this;
    }

    public Builder setDebugMode(boolean debugMode) {
      this.debugMode = debugMode;
      return this;
    }
  }
}
