/*
 * Runs one of two deferred jobs, chosen by mode when run executes. Mode 0 builds a REWARDED-format
 * request around the string argument and wires it, together with a PlaybackControls made from the
 * PrefStore target, through provider wrappers into one load component. It then hands that
 * component to the loader's scope. Every other mode passes the Typeface argument to the q0_2
 * target's b method. The target and argument types must match the mode, or the casts throw
 * ClassCastException.
 */
package app.web;

import ads_mobile_sdk.a3_2;
import ads_mobile_sdk.ah0;
import ads_mobile_sdk.av2;
import ads_mobile_sdk.b_2;
import ads_mobile_sdk.dw;
import ads_mobile_sdk.fq2;
import ads_mobile_sdk.gq2;
import ads_mobile_sdk.gw2;
import ads_mobile_sdk.lw2;
import ads_mobile_sdk.n90;
import ads_mobile_sdk.nj0;
import ads_mobile_sdk.np;
import ads_mobile_sdk.ob1;
import ads_mobile_sdk.rf1;
import ads_mobile_sdk.ru0;
import ads_mobile_sdk.sb0;

import android.graphics.Typeface;
import android.os.Bundle;

import a5.e_2;
import ads.util.i1_2;
import ads.util.l9_2;
import ads.util.SdkError;
import ads.util.v0_2;
import app.flow.d_2;
import c9.i_2;
import games.core.PrefStore;
import n.q0_2;
import v6.PlaybackControls;
import y9.b0_2;
import y9.z;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class BackgroundTask implements Runnable {
    /**
     * Picks the branch in run: 0 runs the load, and any other value delivers the Typeface.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    public BackgroundTask(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Any mode other than 0 ends here, so the target must be a q0_2 and the argument a
            // Typeface or null.
            default: {
                ((q0_2) this.target).b((Typeface) this.argument);
                return;
            }
            case 0:
                PrefStore prefStore = (PrefStore) this.target;
                String string2 = (String) this.argument;
                // Dereferences the argument so that a null string throws NullPointerException
                // before anything is built.
                string2.getClass();
                // These empty collections and the bundle fill the request's other slots; of the
                // request's inputs, only the string argument carries data.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Bundle bundle = new Bundle();
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                e_2 adRequest = new e_2(string2, linkedHashSet, null, linkedHashMap, bundle, hashSet, hashSet2, linkedHashMap2, null);
                PlaybackControls playbackControls = new PlaybackControls(prefStore, string2);
                // These getClass calls only dereference the static fields, failing early if either
                // is null; their results are unused.
                lw2.d.getClass();
                l9_2.a.getClass();
                // The loader and the component both come from the same shared object returned by
                // ru0.a().
                rf1 loader = (rf1) ((sb0) ru0.a()).T2.get();
                sb0 component = ((sb0) ru0.a()).c;
                av2 adFormat = av2.REWARDED;
                // The same FALSE value feeds both flagFactory and otherFlagFactory below.
                Boolean disabled = Boolean.FALSE;
                ob1 emptyFactory = v0_2.a;
                a3_2 emptyConfig = new a3_2(emptyFactory, emptyFactory, emptyFactory);
                nj0 emptyConfigProvider = new nj0(emptyConfig);
                i1_2 dependency = component.v0;
                b_2 dependencyFactory = new b_2(dependency, 28);
                nj0 dependencyProvider = new nj0(dependencyFactory);
                ob1 formatFactory = ob1.a(adFormat);
                ob1 flagFactory = ob1.a(disabled);
                ob1 requestFactory = ob1.a(adRequest);
                n90 requestProvider = new n90(requestFactory);
                ob1 otherFlagFactory = ob1.a(disabled);
                np loadParams = new np(component.g1, formatFactory, requestProvider, dependencyProvider, otherFlagFactory, component.h);
                nj0 loadParamsProvider = new nj0(loadParams);
                // The same request is wrapped a second time: once inside the load parameters
                // through requestProvider, and here directly for the component factory.
                ob1 adRequestFactory = ob1.a(adRequest);
                b.c_2 defaultDependency = SdkError.h;
                nj0 defaultDependencyProvider = new nj0(defaultDependency);
                ah0 sharedDependency = component.u;
                dw dependencyWrapper = new dw(sharedDependency, defaultDependencyProvider, 1);
                nj0 wrapperProvider = new nj0(dependencyWrapper);
                gq2 componentFactory = new gq2(component.a3, sharedDependency, emptyConfigProvider, component.t, component.G,
                        dependencyProvider, formatFactory, component.d, flagFactory, loadParamsProvider, adRequestFactory,
                        component.f3, wrapperProvider, 0);
                // Because get() is called on a fresh nj0, each run builds a new load component
                // instead of reusing one.
                fq2 loadComponent = (fq2) new nj0(componentFactory).get();
                // The task pairs the new component with the PlaybackControls made above from the
                // PrefStore and string.
                gw2 loadTask = new gw2(loadComponent, playbackControls, null, 0);
                loader.getClass();
                z scope = loader.b_3;
                a1.c_2 loadBlock = new a1.c_2(loader, loadTask, null, 21);
                scope.getClass();
                d_2 launchBlock = new d_2(loadBlock, null);
                // Passes the loader's scope and the wrapped load block to b0_2.v; run returns
                // without waiting on any result.
                b0_2.v(scope, i_2.a, null, launchBlock, 2);
                return;
        }
    }
}
