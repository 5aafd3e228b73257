package com.zalbera.cycling.module.version;

/**
 * The latest version from the version check. needUpgrade is set locally when versionCode is above
 * the installed one; mustUpgrade forces the upgrade.
 */
public class VersionUpdateModel {
    private int versionCode;
    private String versionName;
    private String description;
    private String upgradeUrl;
    private boolean mustUpgrade;
    /**
     * Local only: whether the server's version is newer than this one.
     */
    private boolean needUpgrade;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public boolean isMustUpgrade() {
        return mustUpgrade;
    }

    public void setMustUpgrade(boolean mustUpgrade) {
        this.mustUpgrade = mustUpgrade;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }
}
