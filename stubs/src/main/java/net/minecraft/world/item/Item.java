// Stand-in for Minecraft's Item: properties, the default components of its stacks, its tags and
// the use hooks the host calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.ItemAbility;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Set<TagKey<Item>> tags = new HashSet<>();
    private final int maxStackSize;
    /**
     * Holds no max stack size entry; Minecraft keeps the stack size as a default component too.
     */
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.components = new LinkedHashMap<>(properties.components);
        if (properties.maxDamage > 0) {
            components.put(DataComponents.MAX_DAMAGE, properties.maxDamage);
            components.put(DataComponents.DAMAGE, 0);
        }
    }

    @Override public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    Map<DataComponentType<?>, Object> defaultComponents() { return components; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /** As 1.21.1: a single, damageable item can be enchanted. */
    public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE); }

    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /**
         * The rarity is dropped here; Minecraft stores it as the item's rarity component.
         */
        public Properties rarity(Rarity rarity) {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
