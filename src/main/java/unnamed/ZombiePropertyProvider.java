/*
 * Lazily creates one FactoryOtaPropertyImpl in a static field shared by all providers. setContext
 * must run before the first getZombieProperty call; later context changes do not replace the
 * existing instance.
 */
package unnamed;

import android.content.Context;

public final class ZombiePropertyProvider
{
    private static FactoryOtaPropertyImpl zombieProperty;
    public Object context;

    public final FactoryOtaPropertyImpl getZombieProperty() {
        if (zombieProperty == null) {
            ((LogBuilder)((LogBuilder)FactoryOtaPropertyImpl.logger.atInfo()).withLogSiteId(494)).log("create new zombiePropertyImpl");
             zombieProperty = new FactoryOtaPropertyImpl((Context)context);
        }

        ((LogBuilder)((LogBuilder)FactoryOtaPropertyImpl.logger.atInfo()).withLogSiteId(493)).log("Return zombiePropertyImpl");
        return zombieProperty;

    }

    public final void setContext(Context newContext) {
        context = newContext.getApplicationContext();
    }
}
