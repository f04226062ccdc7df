/*
 * Drives the tesseract radial menu end to end with a client player and a server player joined
 * through the mod channel. A stack storing servant keys is held on both sides; the wand circle key
 * event opens the screen, and render records draw calls. Client ticks advance the screen, and a
 * key release or click sends the selection packet. Its effect is read back from the server
 * player's held stack. Players and the channel link are set up once per run; each test resets both
 * players' hands, the screen, the key state and played sounds.
 */
package com.Cydatia.Goety.client.gui.screen.inventory;

import com.Cydatia.Goety.LoadedMod;
import com.Cydatia.Goety.api.items.magic.IWand;
import com.Cydatia.Goety.client.gui.overlay.SoulChangePopup;
import com.Cydatia.Goety.common.items.magic.EsotericTesseract;
import com.Cydatia.Goety.common.network.ModNetwork;
import com.Cydatia.Goety.common.network.client.CSelectTesseractServantPacket;
import com.Cydatia.Goety.init.ModItems;
import com.Cydatia.Goety.init.ModKeybindings;
import com.Cydatia.Goety.init.ModSounds;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TesseractRadialMenuScreenTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Any item implementing IWand, used to show that a wand in the other hand can block the menu.
     */
    private static final Item WAND = new Wand();
    private static LocalPlayer player;
    private static ServerPlayer serverPlayer;

    static class Servant extends Mob {
        Servant(EntityType<Servant> type, Level level) {
            super(type, level);
        }
    }

    static class Wand extends Item implements IWand {
        Wand() {
            super(new Item.Properties());
        }
    }

    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
        // Registered as test:servant, the id every servant tag built by tesseract() names, so the
        // menu can create an entity from each stored tag.
        ForgeRegistries.ENTITY_TYPES.vanilla().register(new ResourceLocation("test", "servant"),
                new EntityType<>(Servant::new, 0.6F, 2.0F));
        // The client level must exist before the LocalPlayer is made from it.
        MC.f_91073_ = new ClientLevel(Level.f_46428_, 3L);
        player = new LocalPlayer(MC.f_91073_);
        serverPlayer = new ServerPlayer(new ServerLevel(Level.f_46428_, 3L));
        // Links the channel to serverPlayer, so packets sent from the client are consumed with it
        // as sender.
        ModNetwork.INSTANCE.connect(serverPlayer);
    }

    @BeforeEach
    void reset() {
        MC.f_91074_ = player;
        MC.m_91152_(null);
        // A key release up front means no test starts with the key held.
        key(0);
        // Cleared because one test asserts that no sound played.
        MC.m_91106_().played.clear();
        // Both hands of both players are emptied, so no held item carries over between tests.
        for (Player each : List.of(player, serverPlayer)) {
            each.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            each.m_8061_(net.minecraft.world.entity.EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        }
    }

    /** A tesseract storing servants under these keys, the i-th with health 5 + i, the next one named. */
    static ItemStack tesseract(String next, String... keys) {
        ItemStack stack = new ItemStack(ModItems.ESOTERIC_TESSERACT.get());
        ListTag list = new ListTag();
        for (int i = 0; i < keys.length; i++) {
            list.add(StringTag.m_129297_(keys[i]));
            CompoundTag servant = new CompoundTag();
            servant.m_128359_("id", "test:servant");
            // The i-th servant's health is 5 + i, so the second key gets 6, which the hub check
            // reads.
            servant.m_128350_("Health", 5 + i);
            // Each servant's tag sits in the stack tag under its own key, beside the ordered key
            // list.
            stack.m_41784_().m_128365_(keys[i], servant);
        }
        stack.m_41784_().m_128365_(EsotericTesseract.SERVANT_KEYS, list);
        stack.m_41784_().m_128359_(EsotericTesseract.NEXT_SERVANT, next);
        return stack;
    }

    static void key(int action) {
        // Posts a raw key event for the wand circle key's code: action 1 is a press and 0 a
        // release, as in GLFW.
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(ModKeybindings.wandCircle().getKey().m_84873_(), 0, action, 0));
    }

    /** Holds the tesseract on both sides, presses the key and returns the screen it opened. */
    static TesseractRadialMenuScreen open(ItemStack stack) {
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
        // The server side holds its own stack made from the client one, and the tests read the
        // server's next key to see what a packet changed.
        serverPlayer.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack.m_41777_());
        key(1);
        // Fails unless the press opened the menu within this call.
        return assertInstanceOf(TesseractRadialMenuScreen.class, MC.f_91080_);
    }

    /**
     * Renders once into a recording GuiGraphics and keeps only the draws of one kind, such as
     * entity or fill.
     */
    static List<GuiGraphics.Drawn> render(TesseractRadialMenuScreen screen, String call, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return graphics.drawn.stream().filter(drawn -> drawn.call().equals(call)).toList();
    }

    /** Where the i-th of n items sits once the menu is open: round the centre from the top, at radius 40. */
    static int[] place(TesseractRadialMenuScreen screen, int i, int n) {
        // Item 0 sits at the top, angle -π/2. For 3 items, item 1 is at angle π/6, so (w/2 + 34,
        // h/2 + 20) after truncation, and item 2 at 5π/6, so (w/2 - 34, h/2 + 20). For 2 items,
        // item 1 is straight below at (w/2, h/2 + 40).
        double angle = Math.PI * 2.0D * i / n - Math.PI / 2.0D;
        return new int[]{(int) (screen.f_96543_ / 2.0F + Math.cos(angle) * 40.0D), (int) (screen.f_96544_ / 2.0F + Math.sin(angle) * 40.0D)};
    }

    /**
     * Five client ticks; a key release before these ticks is ignored, as the ready-only test
     * shows.
     */
    static void ready() {
        for (int tick = 0; tick < 5; tick++) {
            MC.tick();
        }
    }

    @Test
    void theKeyOpensTheMenuWithEachServantAndTheNextSpinningInTheHub() {
        TesseractRadialMenuScreen screen = open(tesseract("b", "a", "b", "c"));
        // Before the menu is ready, only the three ring entities are drawn.
        assertEquals(3, render(screen, "entity", 0, 0).size());
        ready();
        List<GuiGraphics.Drawn> entities = render(screen, "entity", 0, 0);
        // Once ready, a fourth entity is drawn in the hub at the centre x. It is the next servant
        // b, stored second, so its health is 6.
        GuiGraphics.Drawn hub = entities.get(3);
        assertEquals(screen.f_96543_ / 2, hub.x());
        assertEquals(6.0F, ((LivingEntity) hub.subject()).m_21223_());
        // The fill marker sits 16 left of item 1's position, following the next key b.
        assertEquals(place(screen, 1, 3)[0] - 16, render(screen, "fill", 0, 0).get(0).x());
    }

    @Test
    void releasingTheKeyOverAnItemMakesItNextOnTheServerAndTheScreenGoesNextTick() {
        TesseractRadialMenuScreen screen = open(tesseract("a", "a", "b", "c"));
        ready();
        int[] c = place(screen, 2, 3);
        // Rendering at item 2's position makes c the hovered item.
        render(screen, "entity", c[0], c[1]);
        key(0);
        // The tick after the release sends the packet and plays the tock sound, but the screen
        // stays until the following tick.
        MC.tick();
        assertEquals("c", EsotericTesseract.getNextServantKey(serverPlayer.m_21205_()));
        assertEquals(ModSounds.TOCK.getId(), MC.m_91106_().played.get(0).m_7904_());
        assertSame(screen, MC.f_91080_);
        MC.tick();
        assertNull(MC.f_91080_);
        // Opening again after the close shows the screen can be reopened.
        assertInstanceOf(TesseractRadialMenuScreen.class, open(tesseract("a", "a")));
    }

    @Test
    void opensWithServantsInEitherHandUnlessTheOffHandOneYieldsToAWand() {
        ItemStack stack = tesseract("a", "a");
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.OFFHAND, stack);
        // A tesseract in the off hand alone is enough to open the menu.
        assertTrue(TesseractRadialMenuScreen.canOpen(player));
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, new ItemStack(WAND));
        // A wand in the main hand takes precedence over an off-hand tesseract.
        assertFalse(TesseractRadialMenuScreen.canOpen(player));
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, stack);
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.OFFHAND, new ItemStack(WAND));
        // A main-hand tesseract opens even with a wand in the off hand.
        assertTrue(TesseractRadialMenuScreen.canOpen(player));
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, tesseract(""));
        // A tesseract with no stored keys cannot open the menu, and the key press does nothing.
        assertFalse(TesseractRadialMenuScreen.canOpen(player));
        key(1);
        assertNull(MC.f_91080_);
    }

    @Test
    void itemsAreRebuiltOnlyWhenTheKeysChangeAndTheMarkerFollowsTheNext() {
        ItemStack stack = tesseract("a", "a", "b");
        TesseractRadialMenuScreen screen = open(stack);
        List<Object> first = render(screen, "entity", 0, 0).stream().map(GuiGraphics.Drawn::subject).toList();
        // Two renders draw the same entity objects, so unchanged keys reuse the built items.
        assertEquals(first, render(screen, "entity", 0, 0).stream().map(GuiGraphics.Drawn::subject).toList());
        stack.m_41784_().m_128359_(EsotericTesseract.NEXT_SERVANT, "b");
        // Changing only the next key moves the marker to item 1 without a rebuild.
        assertEquals(place(screen, 1, 2)[0] - 16, render(screen, "fill", 0, 0).get(0).x());
        ListTag reordered = new ListTag();
        reordered.add(StringTag.m_129297_("b"));
        reordered.add(StringTag.m_129297_("a"));
        stack.m_41784_().m_128365_(EsotericTesseract.SERVANT_KEYS, reordered);
        List<Object> rebuilt = render(screen, "entity", 0, 0).stream().map(GuiGraphics.Drawn::subject).toList();
        // Reordering the key list rebuilds every item, so neither new entity is the old first one.
        assertNotSame(first.get(0), rebuilt.get(0));
        assertNotSame(first.get(0), rebuilt.get(1));
    }

    @Test
    void releaseSelectsOnlyOnceReadyAndOverNothingJustCloses() {
        TesseractRadialMenuScreen screen = open(tesseract("a", "a", "b"));
        key(0);
        MC.tick();
        // A release before ready is ignored and the screen stays open.
        assertSame(screen, MC.f_91080_);
        ready();
        render(screen, "entity", 0, 0);
        MC.tick();
        // Once ready with the key up and nothing hovered, the next tick closes the screen without
        // selecting anything or playing a sound.
        assertNull(MC.f_91080_);
        assertEquals("a", EsotericTesseract.getNextServantKey(serverPlayer.m_21205_()));
        assertTrue(MC.m_91106_().played.isEmpty());
    }

    @Test
    void aClickPicksTheHoveredItemAndTheServerTakesOnlyStoredKeys() {
        TesseractRadialMenuScreen screen = open(tesseract("a", "a", "b"));
        int[] b = place(screen, 1, 2);
        ready();
        render(screen, "entity", b[0], b[1]);
        // The screen's mouse handler at b's position picks b and sends it to the server.
        screen.m_6348_(b[0], b[1], 0);
        assertEquals("b", EsotericTesseract.getNextServantKey(serverPlayer.m_21205_()));
        ModNetwork.sendToServer(new CSelectTesseractServantPacket("gone"));
        // A key the server's tesseract does not store leaves the next servant unchanged.
        assertEquals("b", EsotericTesseract.getNextServantKey(serverPlayer.m_21205_()));
    }

    @Test
    void eachClientTickFadesTheSoulPopup() {
        SoulChangePopup.push(5);
        // Client ticks drive the popup too: DURATION ticks make it inactive.
        for (int tick = 0; tick < SoulChangePopup.DURATION; tick++) {
            MC.tick();
        }
        assertFalse(SoulChangePopup.isActive());
    }

    @Test
    void theScreenGoesOnceTheServantsAreGone() {
        TesseractRadialMenuScreen screen = open(tesseract("a", "a"));
        player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        // With the main hand emptied there are no servants, so nothing is drawn and the next tick
        // closes the screen.
        assertTrue(render(screen, "entity", 0, 0).isEmpty());
        MC.tick();
        assertNull(MC.f_91080_);
    }
}
