/*
 * Pairs a uid with a package name as an immutable value whose equality and hash both depend on
 * exactly those two fields.
 */
package app.model;

public class AppBean {

    private final int uid;
    private final String packageName;

    public AppBean(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }

        AppBean appBean = (AppBean) o;
        return uid == appBean.uid && packageName.equals(appBean.packageName);
    }

    @Override
    public int hashCode() {
        // Starts at 15 and folds in each field with 31. For example, uid 1000 and a null name give
        // 31*15+1000 = 1465, then 31*1465+0 = 45415.
        int result = 15;
        result = 31 * result + uid;
        result = 31 * result + ((packageName == null) ? 0 : packageName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AppBean{" +
                "uid=" + uid +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
