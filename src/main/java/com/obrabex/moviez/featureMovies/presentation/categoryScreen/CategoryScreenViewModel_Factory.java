/*
 * Builds a CategoryScreenViewModel from two providers: the constructor keeps them, get() pulls a
 * GetMoviesUseCase and a SavedStateHandle from them on every call and passes both to newInstance,
 * which calls the view-model constructor. create() is the static way to build the factory, and
 * newInstance serves callers that already hold both dependencies.
 */
package com.obrabex.moviez.featureMovies.presentation.categoryScreen;

import androidx.lifecycle.SavedStateHandle;

import com.obrabex.moviez.featureMovies.domain.useCases.GetMoviesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryScreenViewModel_Factory implements Factory<CategoryScreenViewModel> {
  // Read once per get() call and never cached here, so whether view models share a use case
  // depends only on how this provider is scoped.
  private final Provider<GetMoviesUseCase> getMoviesUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CategoryScreenViewModel_Factory(Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getMoviesUseCaseProvider = getMoviesUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CategoryScreenViewModel get() {
    // The argument order must match the view-model constructor: the use case first, then the saved
    // state.
    return newInstance(getMoviesUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static CategoryScreenViewModel_Factory create(
      Provider<GetMoviesUseCase> getMoviesUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CategoryScreenViewModel_Factory(getMoviesUseCaseProvider, savedStateHandleProvider);
  }

  public static CategoryScreenViewModel newInstance(GetMoviesUseCase getMoviesUseCase,
      SavedStateHandle savedStateHandle) {
    return new CategoryScreenViewModel(getMoviesUseCase, savedStateHandle);
  }
}
