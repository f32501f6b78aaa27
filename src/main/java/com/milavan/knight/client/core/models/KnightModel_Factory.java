/*
 * Dagger factory for KnightModel: get delegates to provideInstance, which calls the no-argument
 * constructor.
 */
package com.milavan.knight.client.core.models;

import dagger.internal.Factory;

public final class KnightModel_Factory implements Factory<KnightModel> {
  /**
   * One stateless instance is shared by every caller of create.
   */
  private static final KnightModel_Factory INSTANCE = new KnightModel_Factory();

  @Override
  public KnightModel get() {
    return provideInstance();
  }

  public static KnightModel provideInstance() {
    // A new model is built on each call; this factory keeps no instance of its own.
    return new KnightModel();
  }

  public static KnightModel_Factory create() {
    return INSTANCE;
  }
}
