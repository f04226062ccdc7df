package com.Cydatia.Goety.common.items.magic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Stores servants. Each stored servant's saved entity data sits in the stack's tag under its own key; the keys'
 * order is kept in {@link #SERVANT_KEYS}, since a tag's own keys have none, and {@link #NEXT_SERVANT} names the
 * servant that comes out next.
 */
public class EsotericTesseract extends Item {
    public static final String SERVANT_KEYS = "ServantKeys";
    public static final String NEXT_SERVANT = "NextServant";
    /** The tag type id of a string, for reading the key list. */
    private static final int STRING_TAG = 8;

    public EsotericTesseract(Properties properties) {
        super(properties);
    }

    /** The tesseract in the main hand, else in the off hand, else empty. */
    public static ItemStack getHeldTesseract(Player player) {
        if (player.m_21205_().m_41720_() instanceof EsotericTesseract) {
            return player.m_21205_();
        }
        return player.m_21206_().m_41720_() instanceof EsotericTesseract ? player.m_21206_() : ItemStack.f_41583_;
    }

    /** The stored servants' keys in order; empty for an empty or untagged stack. */
    public static List<String> getServantKeys(ItemStack stack) {
        List<String> keys = new ArrayList<>();
        CompoundTag tag = stack.m_41619_() ? null : stack.m_41783_();
        if (tag != null) {
            ListTag list = tag.m_128437_(SERVANT_KEYS, STRING_TAG);
            for (int i = 0; i < list.size(); i++) {
                keys.add(list.m_128778_(i));
            }
        }
        return keys;
    }

    /** The next servant's key; the first stored key when none is set or it is gone, "" with none stored. */
    public static String getNextServantKey(ItemStack stack) {
        List<String> keys = getServantKeys(stack);
        if (keys.isEmpty()) {
            return "";
        }
        String next = stack.m_41784_().m_128461_(NEXT_SERVANT);
        return keys.contains(next) ? next : keys.get(0);
    }

    /** Makes the key the next servant, when it is stored in this stack; returns whether it did. */
    public static boolean setNextServantKey(ItemStack stack, String key) {
        if (!getServantKeys(stack).contains(key)) {
            return false;
        }
        stack.m_41784_().m_128359_(NEXT_SERVANT, key);
        return true;
    }
}
