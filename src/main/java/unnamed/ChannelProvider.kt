package unnamed

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls
import io.grpc.protobuf.lite.ProtoLiteUtils

/**
 * Coroutine stub of the retail-demo app's eSIM provisioning service, over the on-device channel it
 * is built with. ProvisionEsim (server streaming) is called from the provisioning executor with
 * this stub's channel and call options; WipeOutEsim is the unary call here.
 */
class ChannelProvider(channel: Channel, callOptions: CallOptions = CallOptions.DEFAULT) :
    AbstractCoroutineStub<ChannelProvider>(channel, callOptions) {

    override fun build(channel: Channel, callOptions: CallOptions): ChannelProvider =
        ChannelProvider(channel, callOptions)

    suspend fun wipeOutEsim(
        request: ProtoLiteMessageThree,
        headers: Metadata = Metadata()
    ): ProtoLiteMessageFour =
        ClientCalls.unaryRpc(channel, wipeOutEsimMethod(), request, callOptions, headers)

    companion object {
        /** The WipeOutEsim method descriptor, built once and kept beside the ProvisionEsim one. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun wipeOutEsimMethod(): MethodDescriptor<ProtoLiteMessageThree, ProtoLiteMessageFour> {
            var method = JsonUtils.cachedSerializer
            if (method == null) {
                synchronized(JsonUtils::class.java) {
                    method = JsonUtils.cachedSerializer
                    if (method == null) {
                        method = MethodDescriptor.newBuilder<ProtoLiteMessageThree, ProtoLiteMessageFour>()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(
                                MethodDescriptor.generateFullMethodName(
                                    "com.google.android.apps.retaildemo.core.setup.secondstage.esim.EsimProvisionService",
                                    "WipeOutEsim"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(ProtoLiteMessageThree.DEFAULT_INSTANCE))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ProtoLiteMessageFour.DEFAULT_INSTANCE))
                            .build()
                        JsonUtils.cachedSerializer = method
                    }
                }
            }
            return method as MethodDescriptor<ProtoLiteMessageThree, ProtoLiteMessageFour>
        }
    }
}
