/*
 * Opening a tagged Request returns an opaque Handle; sendEvent posts a typed event with Bundle
 * details.
 */
package vpn.session;

import android.os.Bundle;

public interface SessionBridge {

    Handle open(String tag, Request request);
    void sendEvent(String eventType, String eventAction, Bundle details);

    interface Handle {
    }

    interface Request {
    }

}
