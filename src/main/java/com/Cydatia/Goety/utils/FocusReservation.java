package com.Cydatia.Goety.utils;

import com.Cydatia.Goety.api.items.magic.IFocus;
import com.Cydatia.Goety.api.items.magic.IWand;
import com.Cydatia.Goety.common.items.handler.FocusBagItemHandler;
import com.Cydatia.Goety.common.items.handler.SoulUsingItemHandler;
import com.Cydatia.Goety.init.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Single source of truth for which focus is locked to this wand.
 * <p>
 * A focus is linked to a specific wand via NBT tags:
 * <ul>
 *   <li>{@code ReservedBy} on the focus specifies the wand's {@code WandId}.</li>
 *   <li>{@code WandId} on the wand identifies the wand instance.</li>
 *   <li>{@code BindToken} on both must match for the binding to be current.</li>
 * </ul>
 * The reserved focus is resolved at runtime via {@link #findReservedFocus}.
 * Reservations persist on the focus while its wand is carried; when the wand
 * leaves the inventory another wand may lock the same focus.
 */
public class FocusReservation {
    public static final String WAND_ID = "WandId";
    public static final String RESERVED_BY = "ReservedBy";
    public static final String DISPLAY_FOCUS = "FocusDisplay";
    public static final String BIND_TOKEN = "BindToken";

    public static boolean renderUndimmed = false;

    public enum Source { INVENTORY, BAG }

    public record FocusSlot(Source source, int slot, ItemStack stack) {}

    // ---- wand id ---------------------------------------------------------

    @Nullable
    public static UUID getWandId(ItemStack wand) {
        CompoundTag tag = wand.getTag();
        return tag != null && tag.hasUUID(WAND_ID) ? tag.getUUID(WAND_ID) : null;
    }

    public static UUID getOrCreateWandId(ItemStack wand) {
        UUID id = getWandId(wand);
        if (id == null) {
            id = UUID.randomUUID();
            // The id is created once and kept, so reservations made later stay tied to this wand.
            wand.getOrCreateTag().putUUID(WAND_ID, id);
        }
        return id;
    }

    @Nullable
    public static UUID getBindToken(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.hasUUID(BIND_TOKEN) ? tag.getUUID(BIND_TOKEN) : null;
    }

    private static UUID renewBindToken(ItemStack wand) {
        UUID token = UUID.randomUUID();
        wand.getOrCreateTag().putUUID(BIND_TOKEN, token);
        return token;
    }

    private static boolean isCurrentBinding(ItemStack focus, UUID wandId, @Nullable UUID wandToken) {
        // Objects.equals lets a wand without a token match a focus without one, since both sides
        // are null.
        return wandId.equals(getReservedBy(focus))
                && Objects.equals(wandToken, getBindToken(focus));
    }

    // ---- focus side ------------------------------------------------------

    @Nullable
    public static UUID getReservedBy(ItemStack focus) {
        CompoundTag tag = focus.getTag();
        return tag != null && tag.hasUUID(RESERVED_BY) ? tag.getUUID(RESERVED_BY) : null;
    }

    public static boolean isReserved(ItemStack focus) {
        return !focus.isEmpty() && focus.getItem() instanceof IFocus && getReservedBy(focus) != null;
    }

    public static boolean isReservedBy(ItemStack focus, ItemStack wand) {
        if (focus.isEmpty() || wand.isEmpty()) return false;
        UUID id = getWandId(wand);
        return id != null && isCurrentBinding(focus, id, getBindToken(wand));
    }

    private static void setReservedBy(ItemStack focus, @Nullable UUID id) {
        setReservedBy(focus, id, null);
    }

    private static void setReservedBy(ItemStack focus, @Nullable UUID id, @Nullable UUID wandToken) {
        if (id == null) {
            CompoundTag tag = focus.getTag();
            if (tag != null) {
                tag.remove(RESERVED_BY);
                tag.remove(BIND_TOKEN);
                // strip empty tag so the focus is genuinely "no reservation"
                if (tag.isEmpty()) {
                    focus.setTag(null);
                }
            }
        } else {
            CompoundTag tag = focus.getOrCreateTag();
            tag.putUUID(RESERVED_BY, id);
            if (wandToken != null) {
                tag.putUUID(BIND_TOKEN, wandToken);
            } else {
                // A reservation written without a token drops any old BindToken, so a leftover
                // token cannot keep matching.
                tag.remove(BIND_TOKEN);
            }
        }
    }

    /** Find every IFocus the player is carrying: focus bag first, then main inventory. */
    public static List<FocusSlot> collectFocuses(Player player) {
        List<FocusSlot> result = new ArrayList<>();

        ItemStack bag = TotemFinder.findBag(player);
        if (!bag.isEmpty()) {
            FocusBagItemHandler handler = FocusBagItemHandler.get(bag);
            // Bag slot 0 is never collected; getStackAt also rejects slot 0 for BAG, so both treat
            // bag slots as 1 up to getSlots() - 1. The bag is scanned before the main inventory,
            // so a bag focus wins when both match.
            for (int i = 1; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStackInSlot(i);
                if (!stack.isEmpty() && stack.getItem() instanceof IFocus) {
                    result.add(new FocusSlot(Source.BAG, i, stack));
                }
            }
        }

        for (int i = 0; i < player.getInventory().items.size(); i++) {
            ItemStack stack = player.getInventory().items.get(i);
            if (!stack.isEmpty() && stack.getItem() instanceof IFocus) {
                result.add(new FocusSlot(Source.INVENTORY, i, stack));
            }
        }

        return result;
    }

    public static Set<UUID> carriedWandIds(Player player) {
        Set<UUID> ids = new HashSet<>();
        // This covers every inventory slot, including armour and offhand. The cursor stack is
        // added below, so a wand picked up in a menu still counts as carried. collectFocuses only
        // scans the main item list.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            addWandId(ids, player.getInventory().getItem(i));
        }
        addWandId(ids, player.containerMenu.getCarried());
        return ids;
    }

    public static Map<UUID, UUID> carriedWandTokens(Player player) {
        Map<UUID, UUID> tokens = new HashMap<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            addWandToken(tokens, player.getInventory().getItem(i));
        }
        addWandToken(tokens, player.containerMenu.getCarried());
        return tokens;
    }

    private static void addWandToken(Map<UUID, UUID> tokens, ItemStack stack) {
        if (!stack.isEmpty() && stack.getItem() instanceof IWand) {
            UUID wandId = getWandId(stack);
            if (wandId != null) {
                // The value is null when the wand has no BindToken; HashMap stores it so the wand
                // still counts as carried.
                tokens.put(wandId, getBindToken(stack));
            }
        }
    }

    private static void addWandId(Set<UUID> ids, ItemStack stack) {
        if (!stack.isEmpty() && stack.getItem() instanceof IWand) {
            UUID id = getWandId(stack);
            if (id != null) {
                ids.add(id);
            }
        }
    }

    /**
     * Authoritative resolver: find the focus reserved by {@code wand}.
     * Returns the first current match. On the server, later duplicates and
     * reservations with an outdated bind token are cleared.
     */
    @Nullable
    public static FocusSlot findReservedSlot(Player player, ItemStack wand) {
        UUID id = getWandId(wand);
        if (id == null) return null;
        UUID wandToken = getBindToken(wand);

        boolean server = !player.level.isClientSide;
        FocusSlot match = null;

        for (FocusSlot entry : collectFocuses(player)) {
            ItemStack focus = entry.stack();
            if (!id.equals(getReservedBy(focus))) continue;

            // The first focus with a current binding wins; any later one carrying this wand id, or
            // any with a different bind token, is skipped. Stale entries are skipped on the client
            // too, but only the server rewrites them.
            if (match != null || !isCurrentBinding(focus, id, wandToken)) {
                // duplicate or stale reservation — clean up
                if (server) {
                    // This removes both ReservedBy and BindToken, and may reset the focus tag to
                    // null.
                    setReservedBy(focus, null);
                    markChanged(player, entry);
                }
                continue;
            }

            match = entry;
            // The server keeps scanning after a match so it can strip every later duplicate in the
            // same pass.
            if (!server) break; // client just needs the first match
        }

        return match;
    }

    public static ItemStack findReservedFocus(Player player, ItemStack wand) {
        FocusSlot slot = findReservedSlot(player, wand);
        return slot != null ? slot.stack() : ItemStack.EMPTY;
    }

    /** True when the focus is reserved by another carried wand whose bind token still matches. */
    public static boolean isLockedForWand(Player player, ItemStack focus, ItemStack wand) {
        UUID id = getReservedBy(focus);
        if (id == null) return false;
        UUID myId = getWandId(wand);
        if (id.equals(myId)) return false;
        Map<UUID, UUID> carriedWands = carriedWandTokens(player);
        // containsKey is required because a carried wand without a token maps to null. Without it,
        // a focus with no token reserved by an absent wand would compare null to null and look
        // locked.
        return carriedWands.containsKey(id)
                && Objects.equals(carriedWands.get(id), getBindToken(focus));
    }

    // ---- slot accessors --------------------------------------------------

    @Nullable
    private static ItemStack getStackAt(Player player, Source source, int slot) {
        if (source == Source.BAG) {
            ItemStack bag = TotemFinder.findBag(player);
            if (bag.isEmpty()) return null;
            FocusBagItemHandler handler = FocusBagItemHandler.get(bag);
            // Slot 0 and out-of-range bag slots return null, the same as a missing bag.
            if (slot < 1 || slot >= handler.getSlots()) return null;
            return handler.getStackInSlot(slot);
        } else {
            if (slot < 0 || slot >= player.getInventory().items.size()) return null;
            return player.getInventory().items.get(slot);
        }
    }

    private static void markChanged(Player player, FocusSlot entry) {
        if (entry.source() == Source.BAG) {
            ItemStack bag = TotemFinder.findBag(player);
            if (!bag.isEmpty()) {
                // Bag slots are set again through the handler so the edited stack is stored back;
                // the main inventory only needs to be flagged as changed.
                FocusBagItemHandler.get(bag).setStackInSlot(entry.slot(), entry.stack());
            }
        } else {
            player.getInventory().setChanged();
        }
    }

    // ---- public actions --------------------------------------------------

    public static void toggle(Player player, Source source, int slot) {
        // Pairing state is only changed on the server.
        if (player.level.isClientSide) return;
        ItemStack wand = WandUtil.findWand(player);
        if (wand.isEmpty()) return;

        // Migration can add a reserved focus to the inventory and renew the wand token, so it runs
        // before the clicked slot is read and checked.
        migrateLegacyFocus(player, wand);
        ItemStack clicked = getStackAt(player, source, slot);
        if (clicked == null || clicked.isEmpty() || !(clicked.getItem() instanceof IFocus)) return;
        FocusSlot clickedSlot = new FocusSlot(source, slot, clicked);

        if (isReservedBy(clicked, wand)) {
            // unpair
            setReservedBy(clicked, null);
            markChanged(player, clickedSlot);
            playSound(player);
            return;
        }

        // A focus reserved by a wand that is not carried, or whose token no longer matches, is not
        // locked and can be taken over.
        if (isLockedForWand(player, clicked, wand)) {
            player.displayClientMessage(Component.translatable("info.goety.focus.reserved_other"), true);
            return;
        }

        // pair: clear any reservation held by this wand first
        release(player, wand);
        UUID wandId = getOrCreateWandId(wand);

        // A fresh token makes every other focus still tagged with this wand id stale, so
        // findReservedSlot clears it even if release() never reached it.
        setReservedBy(clicked, wandId, renewBindToken(wand));
        markChanged(player, clickedSlot);
        playSound(player);
    }

    /**
     * Release every focus currently reserved by {@code wand}, anywhere in the inventory or bag.
     */
    public static void release(Player player, ItemStack wand) {
        UUID id = getWandId(wand);
        if (id == null) return;

        for (FocusSlot entry : collectFocuses(player)) {
            if (id.equals(getReservedBy(entry.stack()))) {
                setReservedBy(entry.stack(), null);
                markChanged(player, entry);
            }
        }
    }

    /**
     * Releases the focus reserved by the player's wand and plays a sound.
     * Does nothing if nothing is reserved.
     */
    public static void releaseHeld(Player player) {
        ItemStack wand = WandUtil.findWand(player);
        if (wand.isEmpty()) return;
        migrateLegacyFocus(player, wand);
        // The sound plays only when a focus was reserved. On the server this lookup also clears
        // stale and duplicate reservations first.
        if (findReservedFocus(player, wand).isEmpty()) return;
        release(player, wand);
        playSound(player);
    }

    /**
     * Moves a focus stored in the wand's legacy slot into the player's inventory,
     * reserving it for the wand if the wand has no reserved focus yet. Whatever
     * does not fit is dropped without a reservation.
     */
    public static void migrateLegacyFocus(Player player, ItemStack wand) {
        if (player.level.isClientSide || wand.isEmpty() || !(wand.getItem() instanceof IWand)) return;

        SoulUsingItemHandler soulStorage = SoulUsingItemHandler.get(wand);
        ItemStack storedFocus = soulStorage.getStackInSlot(0);
        if (storedFocus.isEmpty() || !(storedFocus.getItem() instanceof IFocus)) return;

        // The copy is taken before the wand slot is emptied, and any reservation it carried is
        // cleared before it is rebound.
        ItemStack legacyFocus = storedFocus.copy();
        soulStorage.setStackInSlot(0, ItemStack.EMPTY);
        setReservedBy(legacyFocus, null);
        // This is checked before the legacy focus enters the inventory, so an existing reservation
        // is kept and the legacy focus stays unbound.
        boolean preserveSelection = findReservedSlot(player, wand) == null;
        if (preserveSelection) {
            UUID wandId = getOrCreateWandId(wand);
            setReservedBy(legacyFocus, wandId, renewBindToken(wand));
        }

        // Insert only when a free slot exists; any remainder is dropped.
        if (player.getInventory().getFreeSlot() >= 0) {
            player.getInventory().add(legacyFocus);
        }
        // A dropped remainder loses its reservation, so a focus on the ground is never bound.
        if (!legacyFocus.isEmpty()) {
            setReservedBy(legacyFocus, null);
            player.drop(legacyFocus, false);
        }
    }

    /** Intentionally does nothing. */
    public static void tick(Player player) {
    }

    /** Focus reserved by the wand for the given holder, or empty if the holder is not a player. */
    public static ItemStack resolve(ItemStack wand, @Nullable LivingEntity user) {
        if (user instanceof Player player) return findReservedFocus(player, wand);
        return ItemStack.EMPTY;
    }

    /** Store the focus's item id on the wand for display. */
    public static void updateDisplayFocus(ItemStack wand, ItemStack focus) {
        String nextId = null;
        if (!focus.isEmpty()) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(focus.getItem());
            if (key != null) nextId = key.toString();
        }

        CompoundTag tag = wand.getTag();
        String previousId = tag != null && tag.contains(DISPLAY_FOCUS) ? tag.getString(DISPLAY_FOCUS) : null;
        if (nextId == null) {
            // previousId is non-null only when tag is non-null, so this dereference cannot fail.
            if (previousId != null) tag.remove(DISPLAY_FOCUS);
        } else if (!nextId.equals(previousId)) {
            wand.getOrCreateTag().putString(DISPLAY_FOCUS, nextId);
        }
    }

    /**
     * Reconstruct the cosmetic focus from the display id stored on the wand,
     * reusing {@code previous} when it still matches the item and current binding.
     */
    public static ItemStack getDisplayFocus(ItemStack wand, ItemStack previous) {
        CompoundTag tag = wand.getTag();
        UUID wandId = getWandId(wand);
        // Without a wand id no binding can be built, so nothing is displayed.
        if (tag == null || wandId == null || !tag.contains(DISPLAY_FOCUS)) return ItemStack.EMPTY;

        ResourceLocation key =
                ResourceLocation.tryParse(tag.getString(DISPLAY_FOCUS));
        Item item = key != null ? ForgeRegistries.ITEMS.getValue(key) : null;
        if (!(item instanceof IFocus)) return ItemStack.EMPTY;
        UUID wandToken = getBindToken(wand);

        // Returning the same instance when item and binding still match keeps the display stack
        // stable between calls.
        if (!previous.isEmpty()
                && previous.is(item)
                && isCurrentBinding(previous, wandId, wandToken)) {
            return previous;
        }

        ItemStack stack = new ItemStack(item);
        // The cosmetic stack carries the wand's id and token, so on the next call it passes
        // isCurrentBinding and is reused.
        setReservedBy(stack, wandId, wandToken);
        return stack;
    }

    public static boolean isInBag(Player player, ItemStack wand) {
        FocusSlot s = findReservedSlot(player, wand);
        return s != null && s.source() == Source.BAG;
    }

    // ---- internals -------------------------------------------------------

    private static void playSound(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The packet goes only to this player rather than being played in the level.
            serverPlayer.connection.send(new ClientboundSoundPacket(ModSounds.FOCUS_PICK.getHolder().get(),
                    SoundSource.PLAYERS, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                    1.0f, 1.0f, serverPlayer.getLevel().getRandom().nextLong()));
        }
    }
}
