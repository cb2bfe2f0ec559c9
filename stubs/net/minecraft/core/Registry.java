// Stand-in for Minecraft's Registry: values and item tags by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<ResourceLocation, List<T>> tags = new HashMap<>();

    public T register(String id, T value) {
        values.put(ResourceLocation.parse(id), value);
        return value;
    }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(values.get(id)); }

    /**
     * Unregistered values give null, whereas Minecraft's item registry falls back to its default
     * key.
     */
    public ResourceLocation getKey(T value) {
        return values.keySet().stream().filter(id -> values.get(id) == value).findFirst().orElse(null);
    }

    public void bindTag(String id, List<T> members) { tags.put(ResourceLocation.parse(id), members); }

    public Optional<List<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag.location())); }
}
