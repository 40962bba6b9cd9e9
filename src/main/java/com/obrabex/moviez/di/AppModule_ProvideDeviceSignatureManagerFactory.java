/*
 * Supplies DeviceSignatureManager instances to Dagger by pulling a Context from the injected
 * provider and passing it to the shared AppModule instance's provideDeviceSignatureManager.
 * Callers either build one through create and call get, or call the static provider method
 * directly with a Context they already hold.
 */
package com.obrabex.moviez.di;

import android.content.Context;

import com.obrabex.moviez.util.DeviceSignatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeviceSignatureManagerFactory implements Factory<DeviceSignatureManager> {
    private final Provider<Context> contextProvider;

    public AppModule_ProvideDeviceSignatureManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceSignatureManager get() {
        // Each call fetches the Context again and asks the module again, so get returns whatever
        // the module returns on that call.
        return provideDeviceSignatureManager(contextProvider.get());
    }

    public static AppModule_ProvideDeviceSignatureManagerFactory create(Provider<Context> contextProvider) {
        return new AppModule_ProvideDeviceSignatureManagerFactory(contextProvider);
    }

    public static DeviceSignatureManager provideDeviceSignatureManager(Context context) {
        // Throws if the module returns null instead of passing null into the graph.
        return Preconditions.<DeviceSignatureManager>checkNotNullFromProvides(com.obrabex.moviez.di.AppModule.INSTANCE.provideDeviceSignatureManager(context));
    }
}
