// Stand-in for KubeJS's EventGroup: the group's handlers by name.
package dev.latvian.mods.kubejs.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public record EventGroup(String name, Map<String, EventHandler> handlers) {
    public static EventGroup of(String name) { return new EventGroup(name, new LinkedHashMap<>()); }

    /**
     * Ignores the type supplier, unlike KubeJS, which keeps it on the handler.
     */
    public EventHandler client(String name, Supplier<Class<? extends KubeEvent>> type) {
        return handlers.computeIfAbsent(name, n -> new EventHandler());
    }
}
