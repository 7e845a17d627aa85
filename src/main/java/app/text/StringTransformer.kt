package app.text

/**
 * 字符串转换接口
 *
 * 用于对字符串进行转换处理
 */
interface StringTransformer {

  /**
   * 转换字符串
   *
   * @param value 待转换的字符串
   * @return 转换后的字符串
   */
  fun transform(value: String?): String?

}
