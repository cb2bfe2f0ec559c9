// Stand-in for KubeJS's EventGroupRegistry.
package dev.latvian.mods.kubejs.event;

public interface EventGroupRegistry {
    void register(EventGroup group);
}
