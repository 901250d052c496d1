/*
 * Stand-in for the Helpshift SDK's InstallConfig (not served; the support host is Helpshift's).
 * The stand-in shows no notifications, so the icons are not kept.
 */
package com.helpshift;

public final class InstallConfig {
    private InstallConfig() {
    }

    public static final class Builder {
        public Builder setNotificationIcon(int icon) {
            return this;
        }

        public Builder setLargeNotificationIcon(int icon) {
            return this;
        }

        public InstallConfig build() {
            return new InstallConfig();
        }
    }
}
