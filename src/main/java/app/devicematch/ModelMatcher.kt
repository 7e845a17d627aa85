package app.devicematch

import appinfo.StatusBarUtils

object ModelMatcher {

    /**
     * Checks the current device model against the given names, ignoring case.
     *
     * @param modelList A list of device model names to check.
     * @return Returns `true` if the current device model matches any of the provided model names,
     *         `false` otherwise.
     */
    @JvmStatic
    fun isModel(vararg modelList: String): Boolean {
        // Compared whole and case-insensitively; partial model names never match.
        val currentModel = StatusBarUtils.getModel()
        val foundModel = modelList.firstOrNull { model ->
            currentModel.equals(model, ignoreCase = true)
        }
        // Only whether any listed model matched is reported.
        return foundModel != null
    }

}
