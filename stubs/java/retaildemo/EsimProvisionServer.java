/*
 * Stand-in for the retail-demo app's eSIM provisioning service (another program, on the device): a small
 * gRPC server on grpc's in-process transport that serves the same service,
 * com.google.android.apps.retaildemo.core.setup.secondstage.esim.EsimProvisionService:
 *   ProvisionEsim (server streaming): ESIM_IN_PROGRESS, then the outcome for the eUICC it models:
 *     no usable eUICC -> ESIM_EUICC_FAILED; a profile already on it -> ESIM_ALREADY_PROVISIONED;
 *     else the profile is installed -> ESIM_SUCCESS.
 *   WipeOutEsim (unary): removes the installed profile -> ESIM_WIPE_OUT_SUCCESS, none -> ESIM_WIPE_OUT_FAILED.
 * Requests and replies are the app's own message classes. Every request is kept in received().
 *
 * The app reaches the service over a binder channel (grpc-binder, not served here): its ChannelBuilder
 * asks grpc's channel registry for the service's intent target. start() registers a channel provider for
 * that target that hands out an in-process channel to this server; stop() removes it.
 */
package retaildemo;

import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.ManagedChannelRegistry;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.inprocess.InProcessSocketAddress;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import unnamed.EsimProvisionStatus;
import unnamed.EsimWipeOutStatus;
import unnamed.MessageBuilder;
import unnamed.ProtoLiteMessageFour;
import unnamed.ProtoLiteMessageOne;
import unnamed.ProtoLiteMessageThree;
import unnamed.ProtoLiteMessageTwo;

public final class EsimProvisionServer {
  public static final String SERVICE =
      "com.google.android.apps.retaildemo.core.setup.secondstage.esim.EsimProvisionService";
  /** The service's intent target, as the app's ChannelBuilder names it. */
  public static final String TARGET =
      "intent:#Intent;component=com.google.android.retaildemo/"
          + "com.google.android.apps.retaildemo.core.setup.secondstage.esim.server.EsimProvisionEndpointService;end";

  private final boolean euiccUsable;
  private boolean profileInstalled;
  private final List<Object> received = Collections.synchronizedList(new ArrayList<>());
  private final String name = "retaildemo-esim-" + System.nanoTime();
  private Server server;
  private ManagedChannelProvider provider;

  /** @param euiccUsable whether the modelled device has an eUICC that can take a profile */
  public EsimProvisionServer(boolean euiccUsable, boolean profileInstalled) {
    this.euiccUsable = euiccUsable;
    this.profileInstalled = profileInstalled;
  }

  public EsimProvisionServer start() throws IOException {
    MethodDescriptor<ProtoLiteMessageOne, ProtoLiteMessageTwo> provision =
        MethodDescriptor.<ProtoLiteMessageOne, ProtoLiteMessageTwo>newBuilder()
            .setType(MethodDescriptor.MethodType.SERVER_STREAMING)
            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE, "ProvisionEsim"))
            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProtoLiteMessageOne.DEFAULT_INSTANCE))
            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProtoLiteMessageTwo.DEFAULT_INSTANCE))
            .build();
    MethodDescriptor<ProtoLiteMessageThree, ProtoLiteMessageFour> wipeOut =
        MethodDescriptor.<ProtoLiteMessageThree, ProtoLiteMessageFour>newBuilder()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE, "WipeOutEsim"))
            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProtoLiteMessageThree.DEFAULT_INSTANCE))
            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProtoLiteMessageFour.DEFAULT_INSTANCE))
            .build();
    ServerServiceDefinition service =
        ServerServiceDefinition.builder(SERVICE)
            .addMethod(provision, ServerCalls.asyncServerStreamingCall(this::provisionEsim))
            .addMethod(wipeOut, ServerCalls.asyncUnaryCall(this::wipeOutEsim))
            .build();
    server = InProcessServerBuilder.forName(name).addService(service).build().start();
    provider = new Provider();
    ManagedChannelRegistry.getDefaultRegistry().register(provider);
    return this;
  }

  public void stop() {
    ManagedChannelRegistry.getDefaultRegistry().deregister(provider);
    server.shutdownNow();
  }

  public List<Object> received() {
    return new ArrayList<>(received);
  }

  public synchronized boolean profileInstalled() {
    return profileInstalled;
  }

  private void provisionEsim(ProtoLiteMessageOne request, StreamObserver<ProtoLiteMessageTwo> out) {
    received.add(request);
    out.onNext(status(EsimProvisionStatus.ESIM_IN_PROGRESS));
    EsimProvisionStatus outcome;
    synchronized (this) {
      if (!euiccUsable) {
        outcome = EsimProvisionStatus.ESIM_EUICC_FAILED;
      } else if (profileInstalled) {
        outcome = EsimProvisionStatus.ESIM_ALREADY_PROVISIONED;
      } else {
        profileInstalled = true;
        outcome = EsimProvisionStatus.ESIM_SUCCESS;
      }
    }
    out.onNext(status(outcome));
    out.onCompleted();
  }

  private void wipeOutEsim(ProtoLiteMessageThree request, StreamObserver<ProtoLiteMessageFour> out) {
    received.add(request);
    EsimWipeOutStatus outcome;
    synchronized (this) {
      outcome = profileInstalled ? EsimWipeOutStatus.ESIM_WIPE_OUT_SUCCESS : EsimWipeOutStatus.ESIM_WIPE_OUT_FAILED;
      profileInstalled = false;
    }
    MessageBuilder builder = ProtoLiteMessageFour.DEFAULT_INSTANCE.newBuilderForType();
    builder.ensureMutable();
    ((ProtoLiteMessageFour) builder.instance()).revision = outcome.getNumber();
    out.onNext((ProtoLiteMessageFour) builder.build());
    out.onCompleted();
  }

  private static ProtoLiteMessageTwo status(EsimProvisionStatus status) {
    MessageBuilder builder = ProtoLiteMessageTwo.DEFAULT_INSTANCE.newBuilderForType();
    builder.ensureMutable();
    ((ProtoLiteMessageTwo) builder.instance()).revision = status.getNumber();
    return (ProtoLiteMessageTwo) builder.build();
  }

  /** Hands out in-process channels to this server for the service's intent target. */
  private final class Provider extends ManagedChannelProvider {
    @Override
    protected boolean isAvailable() {
      return true;
    }

    @Override
    protected int priority() {
      return 10;
    }

    @Override
    protected ManagedChannelBuilder<?> builderForAddress(String host, int port) {
      return null;
    }

    @Override
    protected ManagedChannelBuilder<?> builderForTarget(String target) {
      return TARGET.equals(target) ? InProcessChannelBuilder.forName(name) : null;
    }

    @Override
    protected Collection<Class<? extends SocketAddress>> getSupportedSocketAddressTypes() {
      return Collections.singleton(InProcessSocketAddress.class);
    }
  }
}
