// Stand-in for Minecraft's Player: hands, a 36-slot inventory, XP levels, sneaking, creative mode,
// and the messages and screens it was shown.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    /** Messages shown to the player, in order. */
    public final List<Component> messages = new ArrayList<>();
    /** Titles of the screens opened for the player, in order. */
    public final List<Component> openedMenus = new ArrayList<>();
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final List<ItemStack> inventory = new ArrayList<>();
    private ItemStack offhand = ItemStack.EMPTY;
    private boolean shiftKeyDown;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId() == null ? UUID.randomUUID() : gameProfile.getId());
        for (int i = 0; i < 36; i++) inventory.add(ItemStack.EMPTY);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Component getDisplayName() { return Component.literal(gameProfile.getName()); }
    public Abilities getAbilities() { return abilities; }
    public List<ItemStack> getInventory() { return inventory; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isSecondaryUseActive() { return shiftKeyDown; }

    /**
     * The main hand is always inventory slot 0 here, while Minecraft uses the selected hotbar
     * slot.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.get(0) : offhand; }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.set(0, stack); else offhand = stack;
    }

    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void openMenu(Component title) { openedMenus.add(title); }

    /** Fills matching stacks, then empty slots; true when the whole stack went in. */
    public boolean addItem(ItemStack stack) {
        // Skips the offhand and does not favour the selected slot, while Minecraft's inventory
        // tries both first when they hold the same item.
        for (int i = 0; i < inventory.size() && !stack.isEmpty(); i++) {
            ItemStack slot = inventory.get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < inventory.size() && !stack.isEmpty(); i++) {
            if (inventory.get(i).isEmpty()) {
                inventory.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }

    /**
     * Makes an entity even for an empty stack and sets no motion or pick-up delay, while Minecraft
     * returns null for an empty stack.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity entity = new ItemEntity(level, getX(), getY() + 1.3D, getZ(), stack.copy());
        stack.setCount(0);
        level.addFreshEntity(entity);
        return entity;
    }
}
