/*
 * Creates a FilterScreenViewModel, which takes no dependencies, so each get() call goes to
 * newInstance and returns a new view model. create() returns one shared factory, built lazily by
 * the holder class.
 */
package com.obrabex.moviez.featureMovies.presentation.filterScreen;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterScreenViewModel_Factory implements Factory<FilterScreenViewModel> {
  @Override
  public FilterScreenViewModel get() {
    return newInstance();
  }

  public static FilterScreenViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterScreenViewModel newInstance() {
    return new FilterScreenViewModel();
  }

  private static final class InstanceHolder {
    private static final FilterScreenViewModel_Factory INSTANCE = new FilterScreenViewModel_Factory();
  }
}
