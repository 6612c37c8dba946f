/*
 * Declares the Hilt component scoped to a view model. HiltViewModelFactory reaches view model
 * factories through its entry point.
 */
package com.google.android.factoryota;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FactoryOtaApplication_HiltComponents$ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
