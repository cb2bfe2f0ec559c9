/*
 * Lets KubeJS client scripts describe on-screen hints through a chained builder, and turns the
 * result into the set that Hints draws. reload posts a fresh HintsEvent, and each script call to
 * add or addItem creates a HintBuilder. Calling line() starts a LineBuilder that appends elements,
 * and line() on a LineBuilder goes back to its hint to open the next line. After posting, only
 * builders whose block and item were both found become immutable Hint records, which are handed to
 * Hints.replace to replace the previous set.
 */
package dev.jalvatec.guide;

import com.mojang.logging.LogUtils;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.KubeEvent;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * KubeJS-плагин: регистрирует клиентское событие, через которое скрипты описывают подсказки.
 */
public class GuideKubeJSPlugin implements KubeJSPlugin {

  static final EventGroup GROUP = EventGroup.of("JalvatecGuideClientEvents");
  /** Клиентское событие подсказок; reload пересобирает Hints целиком. */
  static final EventHandler HINTS = GROUP.client("hints", () -> HintsEvent.class);

  @Override
  public void registerEvents(EventGroupRegistry registry) {
    // HINTS is declared in GROUP, so registering the group here is what exposes the hints event to
    // scripts.
    registry.register(GROUP);
  }

  /** Перепостить событие и собрать полный набор подсказок. Вызывается на reload ресурсов. */
  static void reload() {
    // A new event is created on every reload, so builders from the previous reload never carry
    // over.
    var event = new HintsEvent();
    HINTS.post(event);
    var hints = new ArrayList<Hints.Hint>();
    for (var b : event.builders) {
      // Builders with an unknown block or item are still collected by HintsEvent after a warning,
      // and they are dropped only here.
      if (b.valid) {
        // Each line's elements are copied so that later calls on a builder cannot change the
        // published hint.
        hints.add(new Hints.Hint(b.block, b.item,
          b.lines.stream().map(l -> List.copyOf(l.elements)).toList()));
      }
    }
    Hints.replace(hints);
  }

  private static ResourceLocation rl(String id) {
    return ResourceLocation.parse(id);
  }

  public static class HintsEvent implements KubeEvent {
    final List<HintBuilder> builders = new ArrayList<>();

    /** Подсказка на блок, на который смотрит игрок. */
    public HintBuilder add(String block) {
      // An unknown block id gives null, which marks the hint invalid; the item stays EMPTY, so
      // this is a block-only hint.
      var b = BuiltInRegistries.BLOCK.getOptional(rl(block)).orElse(null);
      return add(new HintBuilder(b, ItemStack.EMPTY, b != null, block));
    }

    /** Подсказка на блок, пока этот предмет в главной руке. */
    public HintBuilder add(String block, String item) {
      var b = BuiltInRegistries.BLOCK.getOptional(rl(block)).orElse(null);
      var stack = BuiltInRegistries.ITEM.getOptional(rl(item)).map(ItemStack::new).orElse(ItemStack.EMPTY);
      // Used only in the warning. If block "a" is missing and item "b" exists, it is "a"; if both
      // are missing, it is "a, b"; if only the item is missing, it is "b".
      var missing = b == null ? (stack.isEmpty() ? block + ", " + item : block) : item;
      // A block-with-item hint is valid only when both ids resolve.
      return add(new HintBuilder(b, stack, b != null && !stack.isEmpty(), missing));
    }

    /** Подсказка на предмет: показывается, пока он в главной руке. */
    public HintBuilder addItem(String item) {
      var stack = BuiltInRegistries.ITEM.getOptional(rl(item)).map(ItemStack::new).orElse(ItemStack.EMPTY);
      // block is null here, so Hints.replace files this hint under item hints, keyed by the
      // stack's item.
      return add(new HintBuilder(null, stack, !stack.isEmpty(), item));
    }

    private HintBuilder add(HintBuilder builder) {
      if (!builder.valid) {
        LogUtils.getLogger().warn("jalvatec_guide: нет такого блока/предмета {}, подсказка пропущена", builder.id);
      }
      // The builder is kept and returned even when invalid, so a script can still chain line()
      // calls on it; reload filters it out later.
      builders.add(builder);
      return builder;
    }
  }

  public static class HintBuilder {
    final Block block;
    final ItemStack item;
    final boolean valid;
    final String id;
    final List<LineBuilder> lines = new ArrayList<>();

    HintBuilder(Block block, ItemStack item, boolean valid, String id) {
      this.block = block;
      this.item = item;
      this.valid = valid;
      this.id = id;
    }

    /**
     * Each call opens a new line, and lines are shown top to bottom in the order they were opened.
     */
    public LineBuilder line() {
      var line = new LineBuilder(this);
      lines.add(line);
      return line;
    }
  }

  public static class LineBuilder {
    private final HintBuilder hint;
    final List<Hints.Element> elements = new ArrayList<>();

    LineBuilder(HintBuilder hint) {
      this.hint = hint;
    }

    /**
     * Opens the next line on the owning hint, not a line nested in this one, so scripts can chain
     * .line() straight off the previous line.
     */
    public LineBuilder line() {
      return hint.line();
    }

    public LineBuilder text(Object text) {
      // A Component is kept with its own styling; anything else goes through String.valueOf and
      // gets the 7-pixel font from the Text(String) constructor.
      elements.add(text instanceof Component c ? new Hints.Text(c) : new Hints.Text(String.valueOf(text)));
      return this;
    }

    public LineBuilder button(String key) {
      elements.add(new Hints.Key(key));
      return this;
    }

    public LineBuilder mouseLeft() {
      elements.add(Hints.Mouse.LEFT);
      return this;
    }

    public LineBuilder mouseRight() {
      elements.add(Hints.Mouse.RIGHT);
      return this;
    }

    public LineBuilder mouseCenter() {
      elements.add(Hints.Mouse.CENTER);
      return this;
    }

    public LineBuilder item(String item) {
      // An unknown item id adds nothing and logs nothing, and the chain continues.
      BuiltInRegistries.ITEM.getOptional(rl(item))
        .ifPresent(i -> elements.add(new Hints.ItemIcon(new ItemStack(i), null)));
      return this;
    }

    /** Предмет по тегу с листанием раз в секунду: "#forge:rubber" или "forge:rubber". */
    public LineBuilder tag(String tag) {
      // Both "#forge:rubber" and "forge:rubber" become the tag forge:rubber; the stack stays EMPTY
      // because ItemIcon looks up the tag's items when it draws.
      elements.add(new Hints.ItemIcon(ItemStack.EMPTY,
        TagKey.create(Registries.ITEM, rl(tag.startsWith("#") ? tag.substring(1) : tag))));
      return this;
    }
  }
}
