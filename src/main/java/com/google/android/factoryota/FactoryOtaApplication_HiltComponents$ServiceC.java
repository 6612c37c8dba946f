/*
 * Service-scoped Hilt component whose HceServiceInjector interface lets the graph inject service
 * fields.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import unnamed.HceServiceInjector;

public abstract class FactoryOtaApplication_HiltComponents$ServiceC implements ServiceComponent, GeneratedComponent, HceServiceInjector {
}
