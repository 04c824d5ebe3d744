/*
 * Sends one Bundle to every entry of the inherited map. For each source-to-listener pair it
 * launches a separate job in the stored scope, and that job carries the source, the listener and
 * the bundle inside an EntryTask. One launch is made per map entry, in the map's iteration order.
 */
package ads.util;

import android.os.Bundle;

import async.Launcher;
import async.Scope;

import base.ScopedMap;

import continuation.EmptyContext;
import continuation.Resumable;

import java.util.Iterator;
import java.util.Map;

import task.EntryTask;

import unit.VoidResult;

import work.DeferredBlock;

public final class EventForwarder extends ScopedMap implements BundleForwarder {
    @Override
    public final Object forwardBundle(Bundle event, Resumable r) {
        Map mapping = (Map) entries;
        Iterator it = mapping.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry obj = (Map.Entry) it.next();
            String source = (String) obj.getKey();
            Object listener = obj.getValue();
            Scope scope = (Scope) this.scope;
            Launcher.launch(scope, EmptyContext.INSTANCE, null,
                    new DeferredBlock(new EntryTask(source, listener, null, event, 19), null), 2);
        }
        // An empty map launches nothing and still returns the unit value.
        return VoidResult.INSTANCE;
    }

    public EventForwarder(Scope scope, Map map) {
        super(scope, map);
    }
}
