/*
 * Wraps query and clock calls as static methods: queryRange and queryPage forward their arguments
 * to the matching Now variant, which ignores them and returns QueryResult.of applied to
 * QueryResult.DEFAULT.empty(). clockMillis and elapsedMillis ignore their arguments and return
 * TimeSource.DEFAULT.now().
 */
package query;

import async.Continuation;
import clock.TimeSource;
import result.QueryResult;

/**
 * 查询相关的静态辅助方法
 */
public final class QueryHelper {

    public static Object queryRange(SessionHandle SessionHandle, long timeout, long start, Continuation continuation) {
        // Passes every argument through unchanged, so both methods return the same kind of result.
        return queryRangeNow(SessionHandle, timeout, start, continuation);
    }

    public static long clockMillis(SessionHandle SessionHandle, long timeout, long start, int end) {
        return TimeSource.DEFAULT.now();
    }

    public static Object queryPage(SessionHandle SessionHandle, long timeout_id, Continuation continuation) {
        return queryPageNow(SessionHandle, timeout_id, continuation);
    }

    public static long elapsedMillis(SessionHandle SessionHandle, long timeout, int start) {
        return TimeSource.DEFAULT.now();
    }

    public static Object queryRangeNow(SessionHandle SessionHandle, long ttl, long start, Continuation<? super QueryResult> continuation) {
        return QueryResult.of(QueryResult.DEFAULT.empty());
    }

    public static Object queryPageNow(SessionHandle SessionHandle, long timeout_id, Continuation<? super QueryResult> continuation) {
        return QueryResult.of(QueryResult.DEFAULT.empty());
    }

}
