package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.google.common.base.Optional;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds channels to gRPC services that other apps on the device export as Android services. The
 * target is the service's intent URI; the channel comes from the gRPC channel provider installed for
 * such targets (the on-device transport). Every call first checks the server against the security
 * policy.
 */
public final class ChannelBuilder {
    private final CrossProcessChannelFactory channelFactory;
    private final Optional interceptors;
    private final Optional idleTimeoutSeconds;

    public ChannelBuilder(CrossProcessChannelFactory channelFactory, Optional interceptors,
            Optional idleTimeoutSeconds) {
        this.channelFactory = channelFactory;
        this.interceptors = interceptors;
        this.idleTimeoutSeconds = idleTimeoutSeconds;
    }

    public Channel build(ComponentName endpoint, RemoteChannelFactory securityPolicy) {
        String target = new Intent().setComponent(endpoint).toUri(Intent.URI_INTENT_SCHEME);
        ManagedChannelBuilder<?> builder =
                ManagedChannelBuilder.forTarget(target).executor(channelFactory.lightweightExecutor);
        if (interceptors.isPresent()) {
            builder.intercept((List<ClientInterceptor>) interceptors.get());
        }
        if (idleTimeoutSeconds.isPresent()) {
            builder.idleTimeout((Long) idleTimeoutSeconds.get(), TimeUnit.SECONDS);
        }
        return ClientInterceptors.intercept(
                builder.build(), new PolicyInterceptor(endpoint.getPackageName(), securityPolicy));
    }

    /** Applies the security policy to the uid of the server's package. */
    private final class PolicyInterceptor implements ClientInterceptor {
        private final String packageName;
        private final RemoteChannelFactory securityPolicy;

        PolicyInterceptor(String packageName, RemoteChannelFactory securityPolicy) {
            this.packageName = packageName;
            this.securityPolicy = securityPolicy;
        }

        @Override
        public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
                MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
            Status status;
            try {
                status = securityPolicy.checkAuthorization(
                        channelFactory.context.getPackageManager().getPackageUid(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                status = Status.UNAVAILABLE.withDescription(packageName + " is not installed").withCause(e);
            }
            if (!status.isOk()) {
                return new FailedCall<>(status);
            }
            return next.newCall(method, callOptions);
        }
    }

    /** A call refused before it starts: it closes at once with the refusal. */
    private static final class FailedCall<ReqT, RespT> extends ClientCall<ReqT, RespT> {
        private final Status status;

        FailedCall(Status status) {
            this.status = status;
        }

        @Override
        public void start(Listener<RespT> listener, Metadata headers) {
            listener.onClose(status, new Metadata());
        }

        @Override
        public void request(int numMessages) {}

        @Override
        public void cancel(String message, Throwable cause) {}

        @Override
        public void halfClose() {}

        @Override
        public void sendMessage(ReqT message) {}
    }
}
