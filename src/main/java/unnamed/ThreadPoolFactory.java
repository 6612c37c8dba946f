package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the threads of one pool (lightweight or blocking). */
public interface ThreadPoolFactory extends ThreadFactory {
}
