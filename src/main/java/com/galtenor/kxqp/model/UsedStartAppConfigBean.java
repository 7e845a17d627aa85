/*
 * Gson model holding a list of UsedDataBean records, each pairing a package name with a tip_id.
 * Records can also be created in code through the three-argument constructor.
 */
package com.galtenor.kxqp.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UsedStartAppConfigBean {

    /**
     * Initialized to an empty list, so an instance built in code can be added to without a null
     * check.
     */
    @SerializedName("data")
    private List<UsedDataBean> data = new ArrayList<UsedDataBean>();

    public List<UsedDataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UsedStartAppConfigBean{" +
                "data=" + data +
                '}';
    }

    public static class UsedDataBean {
        /**
         * Sets pkg and tip_id directly; tip_id can change later through setTipId.
         */
        public UsedDataBean(String pkg, int tipId, int pushId) {
            this.pkg = pkg;
            this.tip_id = tipId;
        }

        //需要处理的app包名
        @SerializedName("pkg")
        private String pkg;

        @SerializedName("tip_id")
        private int tip_id;

        public String getPkg() {
            return pkg;
        }

        public int getTipId() {
            return tip_id;
        }

        public void setTipId(int tipId) {
            tip_id = tipId;
        }

        @Override
        public String toString() {
            return "UsedDataBean{" +
                    "pkg='" + pkg + '\'' +
                    ", tip_id=" + tip_id +
                    '}';
        }
    }
}
