// Stand-in for the ByteDance (Ocean Engine) AppLog SDK's InitConfig: holds the settings handed to
// AppLog.init, which records them.
package com.bytedance.applog;

public class InitConfig {

    /** Receives the SDK's log messages (a message and an optional throwable). */
    public interface ILogger {
        void log(String message, Throwable throwable);
    }

    private final String appId;
    private final String channel;
    private int uriConfig;
    private ILogger logger;
    private boolean enablePlay;
    private boolean abEnable;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public ILogger getLogger() {
        return logger;
    }

    @Override
    public String toString() {
        return appId + ", " + channel + ", uriConfig=" + uriConfig + ", enablePlay=" + enablePlay
                + ", abEnable=" + abEnable + ", autoStart=" + autoStart;
    }
}
