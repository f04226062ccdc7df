/*
 * Checks that a sealer linked by a waystone holds its target while powered and lets go when it
 * loses power, is broken, has its level unloaded, or is player placed and cannot pay its cursed
 * cage. Held chests carry SealerHooks.SEAL as their lock, a crypt chest shows LOCKED, and doors
 * are checked through SealerHooks.isSealed. Each test builds a fresh ServerLevel with server(),
 * sets up blocks, links sealers with link() or sealer(), then advances time with tick() and checks
 * locks between steps. Holds are kept per level, so every test works in its own dimension. The
 * cage test changes MainConfig.SealerCost and sets it back to 1 in a finally block.
 */
package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.LoadedMod;
import com.Cydatia.Goety.common.blocks.CryptChestBlock;
import com.Cydatia.Goety.common.blocks.ModBlocks;
import com.Cydatia.Goety.common.blocks.SealerBlock;
import com.Cydatia.Goety.config.MainConfig;
import com.Cydatia.Goety.init.ModItems;
import com.Cydatia.Goety.mixin.BaseContainerBlockEntityAccessor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.LockCode;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SealerTest {
    private static final BlockPos SEALER = new BlockPos(0, 64, 0);
    private static final BlockPos CHEST = new BlockPos(5, 64, 0);
    /**
     * Suffix for each new dimension's path, shared by all tests; it only grows, so no two levels
     * made here share a key.
     */
    private static int levels;

    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
    }

    /** A server level of its own dimension, so holds left by one test do not reach another. */
    private static ServerLevel server() {
        // levels++ yields its old value, so the first call gives goety:test0, the next
        // goety:test1, and so on.
        return new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("goety", "test" + levels++)), 1L);
    }

    private static Player player(Level level) {
        // An anonymous subclass with an empty body; it is the acting player for placement and item
        // use in the given level.
        return new Player(level) {
        };
    }

    /** Places the block as a player does, through its placement hooks. */
    private static void place(Level level, BlockPos pos, Block block) {
        Player player = player(level);
        ItemStack stack = ItemStack.f_41583_;
        // The state comes from the block's own call on a placement context at pos and is set in
        // the level before the second call on the block, which gets the same player and stack; the
        // cage test relies on this path to get a player-placed sealer.
        BlockState state = block.m_5573_(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(pos)));
        level.m_7731_(pos, state, 3);
        block.m_6402_(level, pos, state, player, stack);
    }

    /** A waystone used on target in its level, then used on the sealer at pos. */
    private static SealerBlockEntity link(ServerLevel level, BlockPos pos, Level targetLevel, BlockPos target) {
        Player player = player(level);
        ItemStack waystone = new ItemStack(ModItems.WAYSTONE.get());
        // The waystone is used first on target in targetLevel, which need not be level; this is
        // how a test links a sealer to another dimension.
        waystone.m_41720_().m_6225_(new UseOnContext(targetLevel, player, InteractionHand.MAIN_HAND, waystone, new BlockHitResult(target)));
        player.m_21008_(InteractionHand.MAIN_HAND, waystone);
        level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        // The sealer must have taken the waystone, leaving the hand empty; the breaking test later
        // expects that waystone to drop.
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        // The cast throws ClassCastException if the block entity at pos is not a
        // SealerBlockEntity.
        return (SealerBlockEntity) level.m_7702_(pos);
    }

    private static SealerBlockEntity sealer(ServerLevel level, BlockPos pos, BlockPos target) {
        // Sets the sealer's default state directly, skipping the calls place() makes, so these
        // sealers hold without a cage below them, as the first test shows.
        level.m_7731_(pos, ModBlocks.SEALER.get().m_49966_(), 3);
        return link(level, pos, level, target);
    }

    /**
     * The tests advance in steps of 20 ticks, one refresh interval of the sealer.
     */
    private static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static LockCode lock(Level level, BlockPos pos) {
        // The tests compare this value with assertSame, so identity with SealerHooks.SEAL or
        // LockCode.f_19102_ is what is checked, not equality.
        return ((BaseContainerBlockEntityAccessor) level.m_7702_(pos)).goety$getLockKey();
    }

    @Test
    void poweredSealerLocksChestUntilPowerGoesAndBreakingDropsItsWaystone() {
        ServerLevel level = server();
        level.m_7731_(CHEST, Blocks.f_50087_.m_49966_(), 3);
        SealerBlockEntity sealer = sealer(level, SEALER, CHEST);
        // Linked but not yet powered, the chest keeps LockCode.f_19102_.
        assertSame(LockCode.f_19102_, lock(level, CHEST));
        level.setPowered(SEALER, true);
        tick(level, 20);
        // The seal shows only after the 20 ticks, one refresh.
        assertSame(SealerHooks.SEAL, lock(level, CHEST));
        assertTrue(level.m_8055_(SEALER).m_61143_(SealerBlock.LIT));
        level.setPowered(SEALER, false);
        tick(level, 20);
        assertSame(LockCode.f_19102_, lock(level, CHEST));
        assertFalse(level.m_8055_(SEALER).m_61143_(SealerBlock.LIT));
        // The lit sealer kept its block entity; breaking it lets go and drops the waystone.
        level.setPowered(SEALER, true);
        tick(level, 20);
        // The same object is still there after the lit state went off and on again.
        assertSame(sealer, level.m_7702_(SEALER));
        // Replacing the sealer must free the chest at once, with no tick between, and leave the
        // waystone as the level's only entity.
        level.m_7731_(SEALER, Blocks.f_50016_.m_49966_(), 3);
        assertSame(LockCode.f_19102_, lock(level, CHEST));
        assertFalse(SealerHooks.isSealed(level, CHEST));
        ItemEntity dropped = (ItemEntity) level.entities().get(0);
        assertSame(ModItems.WAYSTONE.get(), dropped.m_32055_().m_41720_());
        assertEquals(1, level.entities().size());
    }

    @Test
    void locksCryptChestAndHoldsTouchingDoors() {
        ServerLevel level = server();
        level.m_7731_(CHEST, ModBlocks.CRYPT_CHEST.get().m_49966_(), 3);
        // Of the four doors, door.m_7918_(3, 0, 0) has no door between it and the others and must
        // stay free; the other three must be held together.
        BlockPos door = new BlockPos(0, 64, 5);
        for (BlockPos pos : new BlockPos[]{door, door.m_7494_(), door.m_7918_(1, 0, 0), door.m_7918_(3, 0, 0)}) {
            level.m_7731_(pos, ModBlocks.APPARITION_DOOR.get().m_49966_(), 3);
        }
        // Power is set before the sealers are placed, so they hold as soon as they are linked; the
        // checks below come with no tick in between.
        level.setPowered(SEALER, true);
        level.setPowered(SEALER.m_7494_(), true);
        sealer(level, SEALER, CHEST);
        // This sealer is linked only to door.m_7494_(), yet the hold must also reach door and
        // door.m_7918_(1, 0, 0).
        sealer(level, SEALER.m_7494_(), door.m_7494_());
        assertTrue(level.m_8055_(CHEST).m_61143_(CryptChestBlock.LOCKED));
        assertTrue(SealerHooks.isSealed(level, door) && SealerHooks.isSealed(level, door.m_7494_())
                && SealerHooks.isSealed(level, door.m_7918_(1, 0, 0)));
        assertFalse(SealerHooks.isSealed(level, door.m_7918_(3, 0, 0)));
        level.setPowered(SEALER, false);
        level.setPowered(SEALER.m_7494_(), false);
        // One interval after both lose power, the crypt chest unlocks and the touching doors are
        // freed.
        tick(level, 20);
        assertFalse(level.m_8055_(CHEST).m_61143_(CryptChestBlock.LOCKED));
        assertFalse(SealerHooks.isSealed(level, door.m_7918_(1, 0, 0)));
    }

    @Test
    void playerPlacedSealerPaysTheCageEachIntervalAndLetsGoWhenItRunsShort() {
        ServerLevel level = server();
        level.m_7731_(CHEST, Blocks.f_50087_.m_49966_(), 3);
        level.setPowered(SEALER, true);
        // With no cage below, a player-placed sealer has nothing to pay with.
        place(level, SEALER, ModBlocks.SEALER.get());
        SealerBlockEntity sealer = link(level, SEALER, level, CHEST);
        assertTrue(sealer.isPlayerPlaced());
        // Linked and powered, it still does not seal while no cage is below it.
        assertFalse(sealer.isSealing());
        level.m_7731_(SEALER.m_7495_(), ModBlocks.CURSED_CAGE.get().m_49966_(), 3);
        CursedCageBlockEntity cage = (CursedCageBlockEntity) level.m_7702_(SEALER.m_7495_());
        CompoundTag souls = new CompoundTag();
        souls.m_128405_("Souls", 3);
        // The cage starts with 3 souls, read from the tag.
        cage.m_142466_(souls);
        // Cost 2 per interval: with 3 souls the first payment leaves 1, which cannot cover the
        // second.
        MainConfig.SealerCost.set(2);
        try {
            // 5 seconds are 100 ticks; each refresh (every 20 ticks) adds 20 to the timer.
            tick(level, 99);
            // After 99 ticks it seals already, but no payment has been taken yet; the first falls
            // on tick 100.
            assertTrue(sealer.isSealing());
            assertEquals(3, cage.getSouls());
            tick(level, 1);
            assertEquals(1, cage.getSouls());
            // The saved tag shows 1 as well, so the payment is written to the cage's data, not
            // only to its field.
            assertEquals(1, cage.m_187482_().m_128451_("Souls"));
            tick(level, 99);
            // Tick 199: the seal still runs on the first payment.
            assertSame(SealerHooks.SEAL, lock(level, CHEST));
            // One soul is short of the cost of two: nothing is paid and the hold ends.
            tick(level, 1);
            assertEquals(1, cage.getSouls());
            assertFalse(sealer.isSealing());
            assertSame(LockCode.f_19102_, lock(level, CHEST));
            // A failed payment keeps the interval due: the chest stays open until the cage can pay again.
            tick(level, 200);
            assertEquals(1, cage.getSouls());
            assertSame(LockCode.f_19102_, lock(level, CHEST));
            // Back up to 3, the next refresh within 20 ticks pays 2, leaving 1, and the seal
            // returns.
            souls.m_128405_("Souls", 3);
            cage.m_142466_(souls);
            tick(level, 20);
            assertEquals(1, cage.getSouls());
            assertSame(SealerHooks.SEAL, lock(level, CHEST));
        } finally {
            MainConfig.SealerCost.set(1);
        }
    }

    @Test
    void waystoneInAnotherDimensionOutOfRangeOrUnloadedGivesNoTarget() {
        ServerLevel level = server();
        // Three targets: CHEST, linked from another level; far, linked by the sealer at (0, 64,
        // 2); and unloaded, whose chunk is set unloaded before the sealer at (14, 64, 2) links it.
        BlockPos far = SEALER.m_7918_(33, 0, 0);
        BlockPos unloaded = new BlockPos(17, 64, 0);
        for (BlockPos pos : new BlockPos[]{CHEST, far, unloaded}) {
            level.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);
        }
        level.setChunkLoaded(unloaded, false);
        BlockPos[] sealers = {SEALER, new BlockPos(0, 64, 2), new BlockPos(14, 64, 2)};
        for (BlockPos pos : sealers) {
            // Each sealer is powered before it is placed, so only the bad target can explain why
            // it does not seal.
            level.setPowered(pos, true);
            level.m_7731_(pos, ModBlocks.SEALER.get().m_49966_(), 3);
        }
        // This server() call makes a second level, so the waystone records a target in a dimension
        // other than the sealer's.
        SealerBlockEntity otherDimension = link(level, sealers[0], server(), CHEST);
        SealerBlockEntity outOfRange = link(level, sealers[1], level, far);
        SealerBlockEntity notLoaded = link(level, sealers[2], level, unloaded);
        tick(level, 20);
        assertFalse(otherDimension.isSealing() || outOfRange.isSealing() || notLoaded.isSealing());
        assertSame(LockCode.f_19102_, lock(level, CHEST));
        // The unloaded chest is not checked; only the two that are loaded are.
        assertSame(LockCode.f_19102_, lock(level, far));
    }

    @Test
    void relativeTargetTurnsWithTheSealer() {
        ServerLevel level = server();
        BlockPos north = SEALER.m_7918_(0, 0, -3);
        BlockPos east = SEALER.m_7918_(3, 0, 0);
        level.m_7731_(north, Blocks.f_50087_.m_49966_(), 3);
        level.m_7731_(east, Blocks.f_50087_.m_49966_(), 3);
        level.m_7731_(SEALER, ModBlocks.SEALER.get().m_49966_(), 3);
        SealerBlockEntity sealer = (SealerBlockEntity) level.m_7702_(SEALER);
        // The link is stored relative to the sealer through toRelative, computed against the
        // default state's facing, not as the absolute position of north.
        sealer.setRelativeTarget(sealer.toRelative(north));
        level.setPowered(SEALER, true);
        tick(level, 20);
        assertSame(SealerHooks.SEAL, lock(level, north));
        // Turned to face east, the same relative link names the chest to the east; the old one is let go.
        level.m_7731_(SEALER, level.m_8055_(SEALER).m_61124_(SealerBlock.FACING, Direction.EAST), 3);
        tick(level, 20);
        // One interval after turning, the sealed position follows the new facing.
        assertEquals(east, sealer.getSealedPos());
        assertSame(SealerHooks.SEAL, lock(level, east));
        assertSame(LockCode.f_19102_, lock(level, north));
    }

    @Test
    void chestHeldByTwoSealersOpensOnlyWhenTheLastLetsGoAlsoAfterAReload() {
        ServerLevel level = server();
        BlockPos second = SEALER.m_7918_(0, 0, 2);
        level.m_7731_(CHEST, Blocks.f_50087_.m_49966_(), 3);
        level.setPowered(SEALER, true);
        level.setPowered(second, true);
        // Both sealers hold the same chest; after the first loses power, the chest must stay
        // sealed while the second still holds it.
        sealer(level, SEALER, CHEST);
        sealer(level, second, CHEST);
        level.setPowered(SEALER, false);
        tick(level, 20);
        assertSame(SealerHooks.SEAL, lock(level, CHEST));
        // Both tags are saved while the chest is sealed and the second sealer powered, then loaded
        // into a fresh level below.
        CompoundTag chestData = level.m_7702_(CHEST).m_187482_();
        CompoundTag sealerData = level.m_7702_(second).m_187482_();
        level.setPowered(second, false);
        tick(level, 20);
        assertSame(LockCode.f_19102_, lock(level, CHEST));
        // Loaded, the chest's lock is a new LockCode of the seal's key; the loaded sealer, unpowered, still clears it.
        ServerLevel loaded = server();
        // States are copied before the tags are loaded, so each tag lands on a block entity of the
        // right kind.
        loaded.m_7731_(CHEST, level.m_8055_(CHEST), 3);
        loaded.m_7731_(second, level.m_8055_(second), 3);
        loaded.m_7702_(CHEST).m_142466_(chestData);
        loaded.m_7702_(second).m_142466_(sealerData);
        assertNotSame(SealerHooks.SEAL, lock(loaded, CHEST));
        // No sealer in the new level ever set SEAL, yet one interval is enough for the loaded
        // sealer to clear the lock it loaded.
        tick(loaded, 20);
        assertSame(LockCode.f_19102_, lock(loaded, CHEST));
    }

    @Test
    void unloadDropsTheHoldsAndTheClientMirrorsTheSealerFromItsUpdate() {
        ServerLevel level = server();
        level.m_7731_(CHEST, Blocks.f_50087_.m_49966_(), 3);
        level.setPowered(SEALER, true);
        SealerBlockEntity sealer = sealer(level, SEALER, CHEST);
        assertTrue(SealerHooks.isSealed(level, CHEST));
        // Posting Forge's unload event clears the level's holds, with no tick and with the sealer
        // still in place.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertFalse(SealerHooks.isSealed(level, CHEST));

        // A client level with the same dimension key as the server level.
        ClientLevel client = new ClientLevel(level.m_46472_(), 1L);
        client.m_7731_(SEALER, level.m_8055_(SEALER), 3);
        // Only the update packet carries the sealer over, so the client must rebuild its hold,
        // sealing state and waystone from it alone.
        client.handleBlockEntityData((ClientboundBlockEntityDataPacket) sealer.m_58483_());
        SealerBlockEntity mirrored = (SealerBlockEntity) client.m_7702_(SEALER);
        // The client reports the chest sealed right after the packet, with no tick.
        assertTrue(SealerHooks.isSealed(client, CHEST));
        assertTrue(mirrored.isSealing());
        assertSame(ModItems.WAYSTONE.get(), mirrored.getWaystone().m_41720_());
        // Removed on the client, the sealer's mirrored hold goes with it.
        client.m_7731_(SEALER, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(SealerHooks.isSealed(client, CHEST));
    }
}
