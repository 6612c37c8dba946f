/*
 * On application start, builds a backend from the application context and installs it once into a
 * shared atomic slot, guarded by two one-shot flags; once installed it runs a follow-up call, sets
 * a shared reference and logs that setup finished.
 */
package com.google.android.factoryota.main;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.abq;
import unnamed.adx;
import unnamed.aef;
import unnamed.aeg;
import unnamed.aen;
import unnamed.xk;
import unnamed.xl;
import unnamed.xu;

public final class FactoryOtaApplication extends xu  {
    @Override
    public final void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();

        // getAndSet means only the first call in the process runs this setup; any later onCreate
        // skips it.
        if (!xl.b.getAndSet(true)) {
            xk backend = new xk(context);
            // Throws if this second flag was already set, even though the first flag was clear.
            if (!adx.a.compareAndSet(false, true)) {
                throw new IllegalStateException("Logger backend configuration may only occur once.");
            }
            AtomicReference backendRef = aef.a;
            // Install the backend, retrying while the slot is still empty; fail if another backend got there first
            do {
                if (backendRef.compareAndSet(null, backend)) {
                    aef.e();
                    aeg.a.b.set(aen.a);
                    ((abq) ((abq) xl.a.b()).H(122)).n("Finish setting up the flogger backend");
                    return;
                }
            } while (backendRef.get() == null);
            throw new IllegalStateException("Logger backends can only be configured once.");
        }
    }
}
