/*
 * Holds the context, connection factory, package config and listener for one OTA run, and delivers
 * state changes to that listener. notifyListener clears notified before calling the listener, so
 * each time notified is set true at most one state is delivered; the listener must be assigned
 * before that. cancel clears the saved route info and then finishes with a user-cancel state.
 */
package unnamed;

import android.content.Context;

import com.google.android.factoryota.route.RouteInfo;

import java.time.Duration;
import java.util.Optional;

import java.util.function.Supplier;

public final class OtaStateMachine implements Cancellable {
    public static final LoggerFactory logger = LoggerFactory.forTag("ach");
    public static final Duration DELAY = Duration.ofSeconds(1);
    public final Context context;
    public boolean notified;
    public final Supplier supplier = new ExecutorSupplier(2);
    public final ConnectionFactory serverConnector;
	public StateListener listener;
	public final OtaPackage config;
		   
	public OtaStateMachine(
	Context context,
	ConnectionFactory serverConnector,
	OtaPackage config
	) {
	super();
	this.context = context;
	this.serverConnector = serverConnector;
	this.config = config;
	}
	
	/**
	 * Errors go both to the severe log and into ClientLog.
	 */
	public static void logMessage(String message) {
		((LogBuilder)((LogBuilder)logger.atSevere()).withLogSiteId(527)).log("%s", message);
		ClientLog.addErrorMessage(Optional.of(message));
	}
    
	public final void notifyListener(OtaState state, InQueueInfo info) {
		if (this.notified) {
			 this.notified = false;
			 this.listener.onStateChanged(state, info);
		}
	}
    
	@Override
	public final void cancel() {
		   RouteInfo.clearSavedRouteInfo(this.context);
		   finish(OtaState.CANCEL_PROCESS_BY_USER);
		}
   	public final void finish(OtaState state) {
		   notifyListener(state, (InQueueInfo)null);
		}
}
