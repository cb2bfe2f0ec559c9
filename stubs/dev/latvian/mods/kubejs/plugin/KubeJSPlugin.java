// Stand-in for KubeJS's KubeJSPlugin.
package dev.latvian.mods.kubejs.plugin;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;

public interface KubeJSPlugin {
    default void registerEvents(EventGroupRegistry registry) {}
}
