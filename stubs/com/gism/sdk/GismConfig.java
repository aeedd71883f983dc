/*
 * Stand-in for the UC (Gism) ad attribution SDK's configuration and its builder.
 */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    private final String text;

    private GismConfig(String text) {
        this.text = text;
    }

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {
        private final StringBuilder text = new StringBuilder();

        public Builder appID(String appID) {
            text.append(" appID=").append(appID);
            return this;
        }

        public Builder appName(String appName) {
            text.append(" appName=").append(appName);
            return this;
        }

        public Builder appChannel(String appChannel) {
            text.append(" appChannel=").append(appChannel);
            return this;
        }

        public GismConfig build() {
            return new GismConfig(text.toString().trim());
        }
    }
}
