/*
 * Extends GameDetail with a loaded icon Drawable and a rank. Its constructors only forward to
 * GameDetail's no-arg and nine-argument constructors, leaving both new fields null and 0.
 */
package app.applist;

import android.graphics.drawable.Drawable;

/**
 * 带图标的游戏详情
 */
public class GameDetailWithIcon extends GameDetail {

    //游戏图标
    public Drawable iconDrawable;

    //排名
    public int rank;

    public GameDetailWithIcon() {
        super();
    }

    public GameDetailWithIcon(String gameId, String version,
            String level, String gameName, String gameLib, int gameType, int flag,
            int cid, int netType) {
        super(gameId, version, level, gameName, gameLib, gameType, flag, cid, netType);
    }

}
