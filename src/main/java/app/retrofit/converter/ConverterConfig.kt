/*
 * Holds the options that RequestBodyConverter and ResponseBodyConverter read: an optional
 * transform for outgoing text, an optional transform for incoming text, and two flags for merging
 * common parameters and building a form body. Builder collects the values through chainable
 * setters. build passes the builder to the constructor, which copies each value once through the
 * getters, so later changes to a builder do not reach configs already built. By default both
 * transforms are null and both flags are false.
 */
package app.retrofit.converter

/**
 * Retrofit转换器配置类
 * 封装了加密解密函数、参数处理等配置选项
 */
class ConverterConfig(builder: Builder) {
    /**
     * Read by RequestBodyConverter after serialization; when it is non-null, the request media
     * type also switches to text/plain.
     */
    val encryptFunction: ((String) -> String)? = builder.getEncryptFunction()  // 加密函数
    /**
     * Applied by ResponseBodyConverter to the raw response string before JSON parsing; when it is
     * null, the text is left unchanged.
     */
    val decryptFunction: ((String) -> String)? = builder.getDecryptFunction()  // 解密函数
    val addParams: Boolean = builder.getAddParams()  // 是否添加公共参数
    val formBody: Boolean = builder.getFormBody()  // 是否转换为表单格式

    /**
     * 配置构建器
     * 使用建造者模式构建转换器配置
     */
    class Builder {
        private var decryptFunction: ((String) -> String)? = null  // 解密函数
        private var encryptFunction: ((String) -> String)? = null  // 加密函数
        private var addParams = false  // 是否添加公共参数
        private var formBody = false   // 是否转换为表单格式

        /** 是否添加公共参数 */
        fun setAddParams(addParam: Boolean) = apply {
            this.addParams = addParam
        }

        /** 构建配置实例 */
        fun build() = ConverterConfig(this)
        
        /**
         * 设置加密函数
         * 用于在发送请求前对内容加密
         */
        fun setEncryptFunction(decryptFunction: ((String) -> String)?) = apply {
            // The argument is stored as encryptFunction, the transform applied to request text.
            this.encryptFunction = decryptFunction
        }

        /**
         * 设置解密函数
         * 用于在解析响应前对内容解密
         */
        fun setDecryptFunction(decryptFunction: ((String) -> String)?) = apply {
            this.decryptFunction = decryptFunction
        }

        /**
         * 设置是否转换为表单格式
         * 用于将JSON转换为application/x-www-form-urlencoded
         */
        fun setFormBody(formBody: Boolean) = apply {
            this.formBody = formBody
        }

        /**
         * 获取加密函数
         */
        fun getEncryptFunction(): ((String) -> String)? {
            return encryptFunction
        }

        /**
         * 获取解密函数
         */
        fun getDecryptFunction(): ((String) -> String)? {
            return decryptFunction
        }

        /**
         * 获取是否添加公共参数
         */
        fun getAddParams(): Boolean {
            return addParams
        }

        /**
         * 获取是否转换为表单格式
         */
        fun getFormBody(): Boolean {
            return formBody
        }
    }
}
