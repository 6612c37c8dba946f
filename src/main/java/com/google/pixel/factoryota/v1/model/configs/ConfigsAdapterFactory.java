/*
 * Abstract TypeAdapterFactory base with no members; the generated configs factory extends it.
 */
package com.google.pixel.factoryota.v1.model.configs;

import com.google.gson.TypeAdapterFactory;

abstract class ConfigsAdapterFactory implements TypeAdapterFactory {
}
