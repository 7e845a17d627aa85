/*
 * Request whose result is the reply's data Bundle, or Bundle.EMPTY when that entry is missing, so
 * the result is never null.
 */
package messenger;

import android.os.Bundle;

final class MessengerReplyRequest extends MessengerRequest {
    MessengerReplyRequest(int requestId, int what, Bundle data) {
        super(requestId, what, data);
    }

    @Override
    final void handleReply(Bundle reply) {
        Bundle data = reply.getBundle("data");
        if (data == null) {
            data = Bundle.EMPTY;
        }

        this.setResult(data);
    }

    @Override
    final boolean isSendRequest() {
        return false;
    }
}
