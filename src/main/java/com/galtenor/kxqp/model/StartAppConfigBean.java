/*
 * Gson model of a server response carrying start-up tip configurations per package. The top level
 * holds the response code, message and a "service" marker, and its data is a list of DataBean
 * entries. Each entry names a package and holds a nested TipBean with the dialog title and
 * content, target pages and further fields such as an md5 and a size. Only data has a getter at
 * the top level. TipBean's show value starts at 1 and changes only through setShow.
 */
package com.galtenor.kxqp.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StartAppConfigBean {

    //服务端返回的code
    @SerializedName("code")
    private int code;

    //服务端返回的message
    @SerializedName("message")
    private String message;

    //服务端具体返回的数据
    @SerializedName("data")
    private List<DataBean> data;

    //服务端配置内容本地记录标识
    @SerializedName("service")
    private String service;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "\nStartAppConfigBean{" +
                "\ncode=" + code +
                ",\nmessage=" + message +
                ",\ndata=" + data +
                ", \nservice=" + service +
                '}';
    }

    /**
     * DataBean's own tip_id is separate from the tip_id inside its TipBean, and each has its own
     * getter.
     */
    public static class DataBean {
        //需要处理的app包名
        @SerializedName("pkg")
        private String pkg;

        @SerializedName("push_id")
        private int push_id;

        //具体的处理tip数据
        @SerializedName("tip")
        private TipBean tip;

        @SerializedName("tip_id")
        private int tip_id;

        public String getPkg() {
            return pkg;
        }

        public TipBean getTip() {
            return tip;
        }

        public int getTipId() {
            return tip_id;
        }

        /**
         * Prints only pkg and tip; push_id and tip_id are left out.
         */
        @Override
        public String toString() {
            return "\nDataBean{" +
                    "pkg=" + pkg +
                    ", tip=" + tip +
                    '}';
        }

        public static class TipBean {
            @SerializedName("market")
            private int market;

            @SerializedName("target_pkg")
            private String target_pkg;

            @SerializedName("tip_action")
            private int tip_action;

            //弹框内容
            @SerializedName("tip_content")
            private String tip_content;

            //弹框按钮对应跳转的页面
            @SerializedName("tip_h5")
            private String tip_h5;

            //该条配置生效时的id
            @SerializedName("tip_id")
            private int tip_id;

            @SerializedName("tip_md5")
            private String tip_md5;

            @SerializedName("tip_size")
            private int tip_size;

            //弹框标题
            @SerializedName("tip_title")
            private String tip_title;

            //弹框类型
            @SerializedName("tip_type")
            private int tip_type;

            @SerializedName("tip_url")
            private String tip_url;

            //0 once a tip with this tip_id has been shown (AppConfigSync merges the used list)
            private int show = 1;

            public void setShow(int show) {
                this.show = show;
            }

            public int getMarket() {
                return market;
            }

            public String getTargetPkg() {
                return target_pkg;
            }

            public int getTipAction() {
                return tip_action;
            }

            public String getTipContent() {
                return tip_content;
            }

            public String getTipH5() {
                return tip_h5;
            }

            public int getTipId() {
                return tip_id;
            }

            public String getTipTitle() {
                return tip_title;
            }

            public int getTipType() {
                return tip_type;
            }

            public String getTipUrl() {
                return tip_url;
            }

            /**
             * Overwrites the parsed tip_id in place, so afterwards the bean no longer holds the
             * value that came from the server.
             */
            public void setTipId(int tipId) {
                tip_id = tipId;
            }

            @Override
            public String toString() {
                // The first eight fields are joined with no comma between them, every value is
                // wrapped in single quotes, and the text ends with a newline.
                return "TipBean{" +
                        "tip_id='" + tip_id + '\'' +
                        "tip_title='" + tip_title + '\'' +
                        "tip_content='" + tip_content + '\'' +
                        "tip_h5='" + tip_h5 + '\'' +
                        "tip_url='" + tip_url + '\'' +
                        "tip_md5='" + tip_md5 + '\'' +
                        "tip_size='" + tip_size + '\'' +
                        "tip_type='" + tip_type + '\'' +
                        ", tip_action='" + tip_action + '\'' +
                        ", target_pkg='" + target_pkg + '\'' +
                        ", market='" + market + '\'' +
                        '}' + "\n";
            }
        }
    }
}
