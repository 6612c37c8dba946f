/*
 * Service-level component for HostCardEmulatorService. It keeps only the singleton component, and
 * it injects the service from two of that component's providers plus a SequentialExecutorFactory
 * it constructs on each injection.
 */
package com.google.android.factoryota;

import android.app.Service;

import com.google.android.factoryota.hce.HostCardEmulatorService;

import unnamed.SequentialExecutorFactory;

public final class DaggerFactoryOtaApplication_HiltComponents_SingletonC$ServiceCImpl
        extends FactoryOtaApplication_HiltComponents$ServiceC {
  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl;

  private final DaggerFactoryOtaApplication_HiltComponents_SingletonC$ServiceCImpl serviceCImpl = this;

  /**
   * serviceParam is accepted but not stored.
   */
  public DaggerFactoryOtaApplication_HiltComponents_SingletonC$ServiceCImpl(
      DaggerFactoryOtaApplication_HiltComponents_SingletonC$ComponentImpl componentImpl,
      Service serviceParam) {
    this.componentImpl = componentImpl;
  }

  @Override
  public void injectHostCardEmulatorService(HostCardEmulatorService hostCardEmulatorService) {
    // Delegates to injectHostCardEmulatorService2 and ignores the instance it returns.
    injectHostCardEmulatorService2(hostCardEmulatorService);
  }

  /**
   * The parser and the card emulation wrapper are singletons. sequentialExecutorFactory is new on
   * each injection, so it is not shared between service instances.
   */
  private HostCardEmulatorService injectHostCardEmulatorService2(HostCardEmulatorService instance) {
    instance.apduParser = componentImpl.bindApduParserProvider.get();
    instance.cardEmulationWrapper = componentImpl.bindCardEmulationProvider.get();
    instance.sequentialExecutorFactory = new SequentialExecutorFactory();
    return instance;
  }
}
