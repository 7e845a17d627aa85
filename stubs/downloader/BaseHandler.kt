/*
 * Stand-in for the bundled file-download library's status type (its download states), which no
 * registry serves under these names. Part of the small working downloader in stubs/downloader.
 */
package downloader

enum class BaseHandler {
    QUEUED, RUNNING, COMPLETED, FAILED, UNKNOWN
}
