/* Stand-in for the push library's callback executor type (not served). */
package exec;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
