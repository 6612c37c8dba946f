/*
 * Dagger Provider that builds the component chosen by the type code given at construction: 0 a
 * Handler on a new HandlerThread, 1 an ErrorRetryHandler, 2 a ZipApkProvider, 3 a NoOpListener, 4
 * a listening cached thread pool, 5 MiscUtils, 6 the CommonUtils instance, 7 a BootTimeSourceImpl.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;
import dagger.internal.Provider;

/** Creates the component selected by its type. */
public final class ComponentFactory implements Provider {
	private final int type;

	public ComponentFactory(int type) {
		this.type = type;
	}

	public static ama getSharedInstance() {
		alz clock = alz.INSTANCE;
		clock.getClass();
		return clock;
	}

	@Override
	public Object get() {
		switch (type) {
			case 0: {
				// Each get() starts another named thread, so the returned Handler should be kept
				// and reused.
				HandlerThread thread = new HandlerThread("installation mode");
				thread.start();
				return new Handler(thread.getLooper());
			}
			case 1: {
				ElapsedTimer networkBackoff = new ElapsedTimer(RetryDurations.NETWORK_BACKOFF);
				ElapsedTimer retryBackoff = new ElapsedTimer(RetryDurations.RETRY_BACKOFF);
				return new ErrorRetryHandler(networkBackoff, retryBackoff);
			}
			case 2:
				return new ZipApkProvider();
			case 3:
				return new NoOpListener();
			case 4: {
				ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
				// getClass() makes a null result fail with NullPointerException here rather than
				// later.
				executor.getClass();
				return executor;
			}
			case 5:
				return new MiscUtils();
			case 6: {
				CommonUtils commonUtils = CommonUtils.getInstance();
				commonUtils.getClass();
				return commonUtils;
			}
			case 7: {
				ama clock = getSharedInstance();
				return new BootTimeSourceImpl(clock);
			}
			default:
				throw null;
		}
	}
}
