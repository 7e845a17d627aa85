/*
 * Carries the parameters of a file upload: action, file name, package, host and token, plus a file
 * type that stays 0 because nothing in the class changes it.
 */
package app.model;

import android.text.TextUtils;

public class UpFileLoadBean {
    private String action;
    private String filename;
    private String pkg;
    private String host;
    private String token;
    private int fileType = 0;

    /**
     * The arguments come in the order action, filename, pkg, token, host, with token before host,
     * unlike the field order.
     */
    public UpFileLoadBean(String action, String filename, String pkg, String token, String host) {
        this.action = action;
        this.filename = filename;
        this.pkg = pkg;
        this.token = token;
        this.host = host;
    }

    public String getAction() {
        return action;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilename() {
        return filename;
    }

    public String getHost() {
        return host;
    }

    public String getPkg() {
        return pkg;
    }

    public String getToken() {
        return token;
    }

    /**
     * True only when action, filename, token and host are all non-empty; pkg is not checked and
     * may be null or empty.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(action) || TextUtils.isEmpty(filename) || TextUtils.isEmpty(token) || TextUtils.isEmpty(host));
    }

    @Override
    public String toString() {
        return "UpFileLoadBean{" +
                "action='" + action + '\'' +
                ", filename='" + filename + '\'' +
                ", pkg='" + pkg + '\'' +
                ", host='" + host + '\'' +
                ", token='" + token + '\'' +
                ", fileType=" + fileType +
                '}';
    }
}
