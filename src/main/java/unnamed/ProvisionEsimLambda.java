/*
 * Coroutine body that calls the server-streaming eSIM provisioning RPC, waits for the first
 * streamed response that is no longer in progress, and turns it into an EsimResult. label tracks
 * the resume point: 0 starts the call, 1 resumes after first() with the response, and 2 resumes
 * after wipeOutEsim with the response kept in result. A successful status returns wipeOutEsim's
 * result. Any other status, or a null result from wipeOutEsim, builds a failure of type 2 that
 * carries the response as payload.
 */
package unnamed;

import io.grpc.CallOptions;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.kotlin.ClientCalls;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.ResultKt;

final class ProvisionEsimLambda extends SuspendLambda implements Function2<Object, Object, Object> {

  final ProvisioningExecutorImpl provisioner;
  final ProtoLiteMessageOne request;
  /**
   * Keeps the response across the wipeOutEsim suspension, so the failure path after resuming can
   * still attach it.
   */
  Object result;
  int label;

  public ProvisionEsimLambda(
      ProvisioningExecutorImpl provisioningExecutorImpl,
      ProtoLiteMessageOne esimRequest,
      Continuation continuation) {
    super(2, continuation);
    this.provisioner = provisioningExecutorImpl;
    this.request = esimRequest;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((ProvisionEsimLambda) create((CoroutineScope) obj, (Continuation) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // COROUTINE_SUSPENDED is returned by a suspending call that will resume later. Returning it
    // here yields control, and this method is re-entered later with the next label.
    Object obj3 = CoroutineSingletons.COROUTINE_SUSPENDED;
    Object response;
    // Breaking out of this block jumps straight to building the failure result. Reaching its end
    // with a null wipeOutEsim result does the same.
    buildErrorResult:
    {
      if (label == 0 || label == 1) {
        if (label == 0) {
          ResultKt.throwOnFailure(obj);
          ((LogBuilder) ProvisioningExecutorImpl.Companion.getLOGGER().atInfo().withSiteId(267))
              .log("Calling RDM Core provisionEsim");
          ProvisioningExecutorImpl provisioningExecutorImpl = provisioner;
          ProtoLiteMessageOne esimRequest = this.request;

          Metadata requestMetadata = new Metadata();
          // The method descriptor is built once and cached in a shared static field. The second
          // null check inside the lock stops two threads that both saw null from building it
          // twice.
          MethodDescriptor serviceMethod = JsonUtils.cachedAdapter;
          if (serviceMethod == null) {
            synchronized (JsonUtils.class) {
              serviceMethod = JsonUtils.cachedAdapter;
              if (serviceMethod == null) {
                MethodDescriptor.Builder serviceMethodBuilder = MethodDescriptor.newBuilder();
                serviceMethodBuilder.setType(MethodDescriptor.MethodType.SERVER_STREAMING);
                serviceMethodBuilder.setFullMethodName(
                    MethodDescriptor.generateFullMethodName(
                        "com.google.android.apps.retaildemo.core.setup.secondstage.esim.EsimProvisionService",
                        "ProvisionEsim"));
                serviceMethodBuilder.setSampledToLocalTracing(true);
                ProtoLiteMessageOne protoLiteMessage1 = ProtoLiteMessageOne.DEFAULT_INSTANCE;
                serviceMethodBuilder.setRequestMarshaller(ProtoLiteUtils.marshaller(protoLiteMessage1));
                ProtoLiteMessageTwo protoLiteMessage2 = ProtoLiteMessageTwo.DEFAULT_INSTANCE;
                serviceMethodBuilder.setResponseMarshaller(ProtoLiteUtils.marshaller(protoLiteMessage2));
                serviceMethod = serviceMethodBuilder.build();
                JsonUtils.cachedAdapter = serviceMethod;
              }
            }
          }
          ChannelProvider channelHolder = provisioningExecutorImpl.getRdmService();
          // serverStreamingRpc needs a server-streaming method, so a cached descriptor of any
          // other type fails fast with IllegalArgumentException.
          if (serviceMethod.getType() != MethodDescriptor.MethodType.SERVER_STREAMING) {
            Objects.toString(serviceMethod);
            String str =
                "Expected a server streaming RPC method, but got ".concat(serviceMethod.toString());
            throw new IllegalArgumentException(str);
          }
          CallOptions callOptions = channelHolder.getCallOptions();
          Flow call =
              ClientCalls.INSTANCE.serverStreamingRpc(
                  channelHolder.getChannel(),
                  serviceMethod,
                  esimRequest,
                  callOptions,
                  requestMetadata);
          // first() collects the stream until the predicate is true, so in-progress updates are
          // skipped. If the stream ends with no match, first() throws NoSuchElementException.
          EsimInProgressPredicate predicate = new EsimInProgressPredicate(null);
          // label is set before the call, so a suspended first() resumes at the else branch with
          // the response in obj.
          this.label = 1;
          obj = FlowKt.first(call, predicate, this);
          if (obj == obj3) {
            return obj3;
          }
        } else {
          // Resume path for label 1: any failure carried in obj is rethrown, otherwise obj is the
          // response from first().
          ResultKt.throwOnFailure(obj);
        }
        ProtoLiteMessageTwo provisionResponse = (ProtoLiteMessageTwo) obj;
        response = provisionResponse;

        LogBuilder logBuilder = (LogBuilder) ProvisioningExecutorImpl.Companion.getLOGGER().atInfo().withSiteId(268);
        EsimProvisionStatus esimProvisionStatusFromCode2 =
            EsimProvisionStatus.fromCode(provisionResponse.revision);
        logBuilder.log(
            "RDM Core provisionEsim finished with status: %s",
            esimProvisionStatusFromCode2 == null
                ? EsimProvisionStatus.UNRECOGNIZED
                : esimProvisionStatusFromCode2);
        EsimProvisionStatus esimProvisionStatusFromCode3 =
            EsimProvisionStatus.fromCode(provisionResponse.revision);
        if (esimProvisionStatusFromCode3 == null) {
          esimProvisionStatusFromCode3 = EsimProvisionStatus.UNRECOGNIZED;
        }
        ProvisioningExecutorImpl provisioningExecutorImpl2 = provisioner;
        // Any final status other than ESIM_SUCCESS, including UNRECOGNIZED, reports a failure to
        // the client and leaves the block to build the failure result.
        if (esimProvisionStatusFromCode3 != EsimProvisionStatus.ESIM_SUCCESS) {
          provisioningExecutorImpl2.getRdmClient().onRdmcoreResponseFail();
          break buildErrorResult;
        }
        provisioningExecutorImpl2.getRdmClient().onRdmcoreResponseSuccess();
        this.result = response;
        this.label = 2;
        obj = provisioningExecutorImpl2.wipeOutEsim(provisionResponse, this);
        if (obj == obj3) {
          return obj3;
        }
      } else {
        // Resume path for label 2: the saved response is restored, so the failure builder still
        // has it if wipeOutEsim produced null.
        response = this.result;
        ResultKt.throwOnFailure(obj);
      }
      EsimResult status = (EsimResult) obj;
      if (status != null) {
        return status;
      }
    }
    MessageBuilder messageBuilder = EsimResult.DEFAULT_INSTANCE.newBuilderForType();
    RequestHeaders.setType(2, messageBuilder);
    RequestHeaders.setPayload((ProtoLiteMessageTwo) response, messageBuilder);
    return RequestHeaders.buildEvent(messageBuilder);
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    // Each created instance carries the same executor and request with label 0, so each run starts
    // from the beginning.
    return new ProvisionEsimLambda(this.provisioner, this.request, continuation);
  }
}
