// Stand-in for the ByteDance AppLog SDK (not served on Maven Central): the report host of its config
// (HostConfig.fromDomain(domain, backup)). The stand-in sends nothing; it keeps the hosts it was given.
package com.bytedance.applog;

public final class HostConfig {
    public final String domain;
    public final String[] backupDomains;

    private HostConfig(String domain, String[] backupDomains) {
        this.domain = domain;
        this.backupDomains = backupDomains;
    }

    public static HostConfig fromDomain(String domain, String[] backupDomains) {
        return new HostConfig(domain, backupDomains);
    }
}
