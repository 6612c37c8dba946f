package unnamed;

import android.content.Context;

/** Where channels to gRPC services of other apps come from: the app context and the channel builder. */
public final class FilePair {
    public final Context context;
    public final ChannelBuilder channelBuilder;

    public FilePair(Context context, ChannelBuilder channelBuilder) {
        this.context = context;
        this.channelBuilder = channelBuilder;
    }
}
