package com.google.pixel.factoryota.v1.model.configs;

import unnamed.TypeAdapterFactory;

/**
 * Abstract base for the generated configs factory. It adds nothing to TypeAdapterFactory beyond a
 * package-private type.
 */
abstract class ConfigsAdapterFactory implements TypeAdapterFactory {
}
