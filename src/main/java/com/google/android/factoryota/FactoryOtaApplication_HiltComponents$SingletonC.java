/*
 * Root, application-wide Hilt component offering builders for activity-retained and service child
 * components and the fragment context flag entry point. It also extends the application,
 * notification receiver and OtaDependencies interfaces, so one graph serves them all.
 */
package com.google.android.factoryota;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import unnamed.FactoryOtaApplicationInjector;
import unnamed.NotificationReceiverInjector;
import unnamed.OtaDependencies;

public abstract class FactoryOtaApplication_HiltComponents$SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, FactoryOtaApplicationInjector, NotificationReceiverInjector, OtaDependencies {
}
