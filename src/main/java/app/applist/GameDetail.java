/*
 * Serializable record of one game's catalogue, download and display data, kept in public mutable
 * fields. The two filling constructors cover different subsets: one sets identity and
 * classification, and the other adds download paths, size and icon. The no-arg constructor leaves
 * every field at its default, and toString lists most fields for logging.
 */
package app.applist;

import java.io.Serializable;

/**
 * 游戏详细信息
 */
public class GameDetail implements Serializable {
    /**
     * 游戏id
     */
    public String gameId;
    /**
     * 游戏类库
     */
    public String gameLib;
    /**
     * 游戏名称
     */
    public String gameName;
    /**
     * 游戏地址
     */
    public String url;
    /**
     * 游戏类型
     */
    public int gameType;
    /**
     * 网络类型
     */
    public int netType;
    /**
     * 保存本地的地址
     */
    public String savePath;
    /**
     * config地址
     */
    public String cfgPath;
    /**
     * 游戏apk大小
     */
    public long size;
    /**
     * 游戏apk版本号
     */
    public String version;
    /**
     * 游戏级别
     */
    public String level;
    /**
     * 游戏是否需要下载覆盖
     */
    public String forceUpdate;
    /**
     * 游戏图标url
     */
    public String icon;
    /**
     * 游戏所属分类编号
     */
    public int cid;
    /**
     * 是否是增量包
     */
    public boolean patch;
    /**
     * 旧包的MD5
     */
    public String oldMd5;
    /**
     * 新包的MD5
     */
    public String newMd5;
    /**
     * 增量包的MD5
     */
    public String deltaMd5;
    /**
     * 是否自动下载
     */
    public boolean autoDownload;
    /**
     * 游戏下载时状态栏提示标题
     */
    public String notifyTitle;
    /**
     * 游戏下载时状态栏提示内容
     */
    public String notifyMsg;
    /**
     * 游戏标志位
     */
    public int flag;
    public int sid;
    /**
     * 游戏时间
     */
    public int gameTime;
    /**
     * 游戏提供厂商信息
     */
    public String appProvider;
    /**
     * 用来检索
     */
    public String sortLetters;
    /**
     * 是否是广告
     */
    public boolean isAd;
    /**
     * 是否隐藏
     */
    public boolean hidden;
    public String iconUrl;
    public int sizeLevel;
    public int gameCode;
    public String packageName;

    public int sortOrder;

    /**
     * Omits hidden, iconUrl, sizeLevel, gameCode, packageName and sortOrder. It prints netType,
     * oldMd5, newMd5, deltaMd5 and autoDownload under the shorter labels nettype, omd5, nmd5, dmd5
     * and autodl.
     */
    @Override
    public String toString() {
        return "GameDetail [gameId=" + gameId + ", gameLib=" + gameLib + ", gameName=" + gameName
                + ", url=" + url + ", gameType=" + gameType + ", nettype=" + netType + ", savePath=" + savePath
                + ", size=" + size + ", version=" + version + ", level=" + level
                + ", forceUpdate=" + forceUpdate + ", icon=" + icon + ", cid=" + cid
                + ", cfgPath=" + cfgPath + ", patch=" + patch + ", omd5=" + oldMd5
                + ", nmd5=" + newMd5 + ", dmd5=" + deltaMd5 + ", autodl=" + autoDownload
                + ", notifyTitle=" + notifyTitle + ", notifyMsg=" + notifyMsg + ", flag=" + flag
                + ", sid=" + sid + ", gameTime=" + gameTime + ", appProvider=" + appProvider
                + ", sortLetters=" + sortLetters + ", isAd=" + isAd + "]";
    }

    /**
     * Sets only identity and classification fields, so url, paths, size, icon, the md5 values and
     * the rest keep their defaults of null, 0 or false.
     */
    public GameDetail(String gameId, String version,
                      String level, String gameName, String gameLib, int gameType, int flag,
                      int cid, int netType) {
        super();
        this.gameId = gameId;
        this.version = version;
        this.level = level;
        this.gameName = gameName;
        this.gameLib = gameLib;
        this.gameType = gameType;
        this.flag = flag;
        this.cid = cid;
        this.netType = netType;
    }

    /**
     * size arrives as an int and is widened into the long field, so here it ranges only up to
     * Integer.MAX_VALUE. flag and autoDownload are set explicitly to 0 and false, the same as
     * their defaults.
     */
    public GameDetail(String gameId, String gameLib, String gameName,
                      String url, int gameType, int netType, String savePath, String cfgPath,
                      int size, String version, String level,
                      String forceUpdate, String icon, int cid) {
        super();
        this.gameId = gameId;
        this.gameLib = gameLib;
        this.gameName = gameName;
        this.url = url;
        this.gameType = gameType;
        this.netType = netType;
        this.savePath = savePath;
        this.cfgPath = cfgPath;
        this.size = size;
        this.version = version;
        this.level = level;
        this.forceUpdate = forceUpdate;
        this.icon = icon;
        this.cid = cid;
        this.autoDownload = false;
        this.flag = 0;
    }

    /**
     * Leaves every field at its Java default, for callers that assign fields directly.
     */
    public GameDetail() {
    }

}
