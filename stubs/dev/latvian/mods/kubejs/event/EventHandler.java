// Stand-in for KubeJS's EventHandler: scripts' listeners, called in order.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventHandler {
    public final List<Consumer<KubeEvent>> listeners = new ArrayList<>();

    public void post(KubeEvent event) { listeners.forEach(l -> l.accept(event)); }
}
