// Stand-in for the WorkManager type used by the work/constraints fragment; compile-only, no behaviour.
package w1;

import android.content.Context;
import b2.TaskExecutor;

public class NetworkStateController extends ConstraintController {
    public NetworkStateController(Context context, TaskExecutor taskExecutor) {
    }
}
