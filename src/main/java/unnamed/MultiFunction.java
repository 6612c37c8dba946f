/*
 * Function whose apply is chosen by an integer id fixed at construction: id 0 wraps a string in
 * double quotes, 1 and 4 return the FactoryOtaConfiguration and FactoryOtaWifiConfig singletons
 * for a context, 2 picks a default sound URI for a charger event, 3 returns OtaUtils device info,
 * 6 trims a string, and 5 or any other id returns a Path's string form. The andThen and compose
 * overrides return the interface defaults in every branch.
 */
package unnamed;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import java.nio.file.Path;
import java.util.function.Function;


public final class MultiFunction implements Function {

    /**
     * Selects the branch in apply only; andThen and compose ignore it.
     */
    private final int id;

    public MultiFunction(int id) {
        this.id = id;
    }

    public final java.util.function.Function andThen(java.util.function.Function function) {
        switch (id) {
            case 0:

                return Function.super.andThen(function);

            case 1:

                return Function.super.andThen(function);

            case 2:

                return Function.super.andThen(function);

            case 3:

                return Function.super.andThen(function);

            case 4:

                return Function.super.andThen(function);

            case 5:

                return Function.super.andThen(function);

            case 6:

                return Function.super.andThen(function);

            default:

                return Function.super.andThen(function);
        }

    }

    @Override
    public final java.lang.Object apply(java.lang.Object o) {
        switch (id) {
            case 0: {
                String s = (String) o;
                Logger logger = FactoryOtaWifiConfig.LOGGER;
                // A null string becomes the quoted text "null", since string concatenation prints
                // null that way.
                return "\"" + s + "\"";
            }
            case 1:
                return FactoryOtaConfiguration.getInstance((Context) o);
            case 2: {
                ChargerEvent event = (ChargerEvent) o;
                int[] types;
                // Charger removal tries only type 1; any other event tries 4, then 1. The first
                // non-null default URI wins, and if all are null the URI for type 2 is returned,
                // which can also be null.
                if (event == ChargerEvent.REMOVE_CHARGER) {
                    types = new int[]{1};
                } else {
                    types = new int[]{4, 1};
                }
                for (int i = 0; i < types.length; i++) {
                    Uri defaultUri = RingtoneManager.getDefaultUri(types[i]);
                    if (defaultUri != null) {
                        return defaultUri;
                    }
                }
                return RingtoneManager.getDefaultUri(2);
            }
            case 3: {
                Context context = (Context) o;
                LoggerFactory logger = DeviceStateImpl.logger;
                return OtaUtils.getDeviceInfo(context);
            }
            case 4:
                return FactoryOtaWifiConfig.getInstance((Context) o);
            case 6:
                return ((String) o).trim();
            // Id 5 has no case of its own and lands here, so its input must be a Path.
            default:
                return ((Path) o).toString();
        }
    }

    @Override // java.util.function.Function
    public final java.util.function.Function compose(java.util.function.Function function) {
        switch (id) {
            case 0:

                return Function.super.compose(function);

            case 1:

                return Function.super.compose(function);

            case 2:

                return Function.super.compose(function);

            case 3:

                return Function.super.compose(function);

            case 4:

                return Function.super.compose(function);

            case 5:

                return Function.super.compose(function);

            case 6:

                return Function.super.compose(function);

            default:

                return Function.super.compose(function);
        }

    }
}
