package com.u2020.sdk.logging;

import android.content.Context;

/**
 * Settings handed to ComberAgent.init, built with InitConfig.Builder.create(context). The domain
 * is the analytics server's base address (scheme included); the tasks post to it under /sdk/.
 */
public class InitConfig {
    private final Context context;
    private final int appId;
    private final String appKey;
    private final String domain;
    private final String platform;
    private final int channel;
    private final int agent;
    private final int site;
    private final boolean skipSession;
    private final long sessionTime;
    private final Logger logger;

    private InitConfig(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.domain = builder.domain;
        this.platform = builder.platform;
        this.channel = builder.channel;
        this.agent = builder.agent;
        this.site = builder.site;
        this.skipSession = builder.skipSession;
        this.sessionTime = builder.sessionTime;
        this.logger = builder.logger;
    }

    /**
     * The application context of the one given to Builder.create.
     */
    public Context getContext() {
        return context;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDomain() {
        return domain;
    }

    public String getPlatform() {
        return platform;
    }

    public int getChannel() {
        return channel;
    }

    public int getAgent() {
        return agent;
    }

    public int getSite() {
        return site;
    }

    /**
     * While true, heartbeats keep their schedule but send nothing.
     */
    public boolean isSkipSession() {
        return skipSession;
    }

    /**
     * The heartbeat interval, in seconds.
     */
    public long getSessionTime() {
        return sessionTime;
    }

    /**
     * May be null: LogUtil then writes to android.util.Log.
     */
    public Logger getLogger() {
        return logger;
    }

    public static final class Builder {
        private final Context context;
        private int appId;
        private String appKey;
        private String domain = "";
        private String platform;
        private int channel;
        private int agent;
        private int site;
        private boolean skipSession;
        // seconds between heartbeats when setSessionTime is not called
        private long sessionTime = 60L;
        private Logger logger;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Accepted for the caller; no request sends the secret, so it is not kept.
         */
        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAgent(int agent) {
            this.agent = agent;
            return this;
        }

        public Builder setSite(int site) {
            this.site = site;
            return this;
        }

        public Builder skipSession(boolean skipSession) {
            this.skipSession = skipSession;
            return this;
        }

        /**
         * @param sessionTime heartbeat interval in seconds
         */
        public Builder setSessionTime(long sessionTime) {
            this.sessionTime = sessionTime;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
