/*
 * Runs the plinth block and PlinthHooks on server levels and, in one case, on a client level,
 * ticking the level to drive the rest logic. A mob standing on a placed plinth rests from the next
 * tick: it is centred on the block, turned to the block's facing, has m_21525_ true and is
 * recorded as the plinth's occupant. Later ticks mend the mob and its worn gear and light the
 * block, while a nearby enemy, damage, breaking the block or orders wake it. The waystone item
 * ties an owner's servant to a plinth, and binding needs a full square of plinths as wide as the
 * mob's footprint.
 */
package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.LoadedMod;
import com.Cydatia.Goety.api.entities.IGolem;
import com.Cydatia.Goety.client.particles.ModParticleTypes;
import com.Cydatia.Goety.common.blocks.ModBlocks;
import com.Cydatia.Goety.common.blocks.PlinthBlock;
import com.Cydatia.Goety.common.entities.ally.Summoned;
import com.Cydatia.Goety.init.ModItems;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlinthTest {
    /** Plinthable by the mod's tag data. */
    private static final EntityType<Mob> ZOMBIE = EntityType.register("minecraft:zombie", (type, level) -> new Mob(type, level) {
    }, 0.6F, 1.95F);
    /**
     * HOSTILE is never registered. Its Hostile class implements Enemy and serves as the foe that
     * wakes the resting zombie.
     */
    private static final EntityType<Mob> HOSTILE = new EntityType<>((type, level) -> new Hostile(type, level), 0.6F, 1.95F);
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static class Hostile extends Mob implements Enemy {
        Hostile(EntityType<Mob> type, Level level) {
            super(type, level);
        }
    }

    /**
     * A Summoned that also implements IGolem, giving tests a mob with an owner and a bound
     * position.
     */
    private static class Golem extends Summoned implements IGolem {
        Golem(EntityType<Golem> type, Level level) {
            super(type, level);
        }
    }

    @BeforeAll
    static void load() throws Exception {
        LoadedMod.load();
    }

    private static PlinthBlockEntity plinth(Level level, BlockPos pos) {
        // Sets an east-facing plinth with flag 3 and returns the block entity at that spot. The
        // cast throws if something else ends up there.
        level.m_7731_(pos, ModBlocks.PLINTH.get().m_49966_().m_61124_(PlinthBlock.FACING, Direction.EAST), 3);
        return (PlinthBlockEntity) level.m_7702_(pos);
    }

    private static <T extends Mob> T spawn(Level level, EntityType<T> type, double x, double y, double z) {
        // The mob is created, placed with zero rotation and added to the level, but it does not
        // rest until the level ticks.
        T mob = type.m_20615_(level);
        mob.m_7678_(x, y, z, 0.0F, 0.0F);
        level.m_7967_(mob);
        return mob;
    }

    private static void tickTo(Level level, long gameTime) {
        // The loop ticks until game time reaches the target and does nothing if time is already
        // there.
        while (level.m_46467_() < gameTime) {
            level.tick();
        }
    }

    /** A zombie standing on a plinth of its own, already put to rest. */
    private static Mob resting(ServerLevel level) {
        plinth(level, POS);
        // x = 0.55 starts the mob off centre, so the snap to 0.5 when it comes to rest can be
        // seen.
        Mob zombie = spawn(level, ZOMBIE, 0.55D, 65.0D, 0.5D);
        level.tick();
        assertTrue(PlinthHooks.isResting(zombie));
        return zombie;
    }

    @Test
    void adoptsMendsAndWakesForAnEnemy() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        PlinthBlockEntity plinth = plinth(level, POS);
        Mob zombie = spawn(level, ZOMBIE, 0.55D, 65.0D, 0.5D);
        // Health is lowered to 10 before the first tick, so mending shows as the rise to 10.8 by
        // game time 40.
        zombie.m_21153_(10.0F);
        level.tick();
        assertTrue(PlinthHooks.isResting(zombie) && zombie.m_21525_());
        // Coming to rest moves the mob from x 0.55 to the block centre 0.5 and onto the block's
        // top at y 65. It also turns it to yaw 270, the east facing that plinth() sets.
        assertEquals(0.5D, zombie.m_20185_());
        assertEquals(65.0D, zombie.m_20186_());
        assertEquals(270.0F, zombie.m_146908_());
        assertEquals(zombie.m_20148_(), plinth.getOccupant());
        // The first entry the server sends is the soul emitter that coming to rest produces.
        assertSame(ModParticleTypes.SOUL_EMITTER.get(), level.sentParticles.get(0).options().m_6012_());

        tickTo(level, 40L);
        assertEquals(10.8F, zombie.m_21223_(), 1.0E-4F);
        assertTrue(level.m_8055_(POS).m_61143_(PlinthBlock.LIT));

        // The hostile appears six blocks east of the plinth, and one tick is enough to wake the
        // zombie and make the hostile its target.
        Mob hostile = spawn(level, HOSTILE, 6.5D, 65.0D, 0.5D);
        level.tick();
        assertFalse(PlinthHooks.isResting(zombie) || zombie.m_21525_());
        assertSame(hostile, zombie.m_5448_());
    }

    @Test
    void bindsOwnServantsWithAWaystone() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Player owner = new Player(level) {
        };
        // A golem two blocks wide needs a three-by-three footprint, as footprintsAndSquareCentres
        // shows.
        EntityType<Golem> wide = new EntityType<>(Golem::new, 2.0F, 2.0F);
        Golem golem = spawn(level, wide, 5.0D, 65.0D, 5.0D);
        golem.setTrueOwner(owner);
        // This builds a three-by-three field of plinths centred on (10, 64, 10), and a lone plinth
        // at (30, 64, 30) follows.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                plinth(level, new BlockPos(10 + dx, 64, 10 + dz));
            }
        }
        plinth(level, new BlockPos(30, 64, 30));

        // Using the waystone on the corner cell (11, 64, 9) still binds to the square's centre
        // (10, 64, 10). The bind message's second argument is the side, 3.
        assertEquals(InteractionResult.SUCCESS, bind(level, owner, golem, new BlockPos(11, 64, 9)));
        assertEquals(new BlockPos(10, 64, 10), golem.getBoundPos());
        assertEquals(GlobalPos.m_122643_(Level.f_46428_, new BlockPos(10, 64, 10)), PlinthHooks.getPlinth(golem));
        MutableComponent message = (MutableComponent) owner.messages.get(0);
        assertEquals("info.goety.plinth.bind", message.key());
        assertEquals(3, message.args()[1]);

        // The lone plinth cannot hold a three-wide mob. The use still returns SUCCESS but sends
        // the too-small message and leaves the earlier binding in place.
        assertEquals(InteractionResult.SUCCESS, bind(level, owner, golem, new BlockPos(30, 64, 30)));
        assertEquals("info.goety.plinth.too_small", ((MutableComponent) owner.messages.get(1)).key());

        Player stranger = new Player(level) {
        };
        // A player who is not the owner gets PASS and no message.
        assertEquals(InteractionResult.PASS, bind(level, stranger, golem, new BlockPos(10, 64, 10)));
        assertTrue(stranger.messages.isEmpty());
    }

    private static InteractionResult bind(Level level, Player player, Mob mob, BlockPos plinth) {
        ItemStack waystone = new ItemStack(ModItems.WAYSTONE.get());
        // The item is used first on the block and then on the mob, and the mob call's result is
        // what the helper returns.
        waystone.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, waystone, new BlockHitResult(plinth)));
        return waystone.m_41720_().m_6880_(waystone, player, mob, InteractionHand.MAIN_HAND);
    }

    @Test
    void clientHoldsARestingMobStillAndAHurtOneWakes() {
        ClientLevel client = new ClientLevel(Level.f_46428_, 1L);
        Mob still = spawn(client, ZOMBIE, 0.5D, 65.0D, 0.5D);
        // Resting is marked with m_21557_(true) and a walk speed of 1 is set, so the tick below
        // shows both being overridden.
        still.m_21557_(true);
        still.f_267362_.m_267771_(1.0F);
        still.m_6453_(3.5D, 65.0D, 0.5D, 90.0F, 0.0F, 3, false);
        // The resting mob jumps straight to the target x of 3.5, with its old x, body yaw and walk
        // speed all set to match.
        client.tick();
        assertEquals(3.5D, still.m_20185_());
        assertEquals(3.5D, still.f_19854_);
        assertEquals(90.0F, still.f_20883_);
        assertEquals(0.0F, still.f_267362_.m_267731_());
        Mob free = spawn(client, ZOMBIE, 0.5D, 65.0D, 0.5D);
        free.m_6453_(3.5D, 65.0D, 0.5D, 90.0F, 0.0F, 3, false);
        client.tick();
        // The free mob moves only part of the way: from 0.5 toward 3.5 over 3 steps gives 0.5 + 3
        // / 3 = 1.5 after one tick.
        assertEquals(1.5D, free.m_20185_(), 1.0E-9D);

        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Mob zombie = resting(level);
        // One point of damage from a source built with null wakes the resting zombie at once,
        // without a tick.
        zombie.m_6469_(new DamageSource(null), 1.0F);
        assertFalse(PlinthHooks.isResting(zombie) || zombie.m_21525_());
    }

    @Test
    void footprintsAndSquareCentres() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        float[] widths = {0.6F, 1.5F, 2.0F, 3.0F, 4.0F};
        int[] sides = {1, 1, 3, 3, 5};
        for (int i = 0; i < widths.length; i++) {
            // Widths up to 1.5 give a one-block side, widths 2 and 3 give three blocks, and width
            // 4 gives five, so the side is always odd.
            assertEquals(sides[i], PlinthHooks.footprint(new EntityType<>(Golem::new, widths[i], 1.0F).m_20615_(level)));
        }
        Golem wide = new EntityType<>(Golem::new, 2.0F, 2.0F).m_20615_(level);
        // This builds a field of plinths four wide on x (0 to 3) and three deep on z (0 to 2).
        for (int dx = 0; dx <= 3; dx++) {
            for (int dz = 0; dz <= 2; dz++) {
                plinth(level, new BlockPos(dx, 64, dz));
            }
        }
        // A 4 by 3 field: from an edge cell the nearest full square is centred inward, and the plate's own wins.
        assertEquals(new BlockPos(1, 64, 1), PlinthHooks.squareCenter(level, new BlockPos(0, 64, 0), wide));
        assertEquals(new BlockPos(2, 64, 1), PlinthHooks.squareCenter(level, new BlockPos(2, 64, 1), wide));
        // Removing (0, 64, 2) leaves only the square centred at (2, 64, 1). Cell (1, 64, 0) falls
        // inside it, but (0, 64, 0) does not, so that lookup returns null.
        level.m_7731_(new BlockPos(0, 64, 2), Blocks.f_50016_.m_49966_(), 3);
        assertEquals(new BlockPos(2, 64, 1), PlinthHooks.squareCenter(level, new BlockPos(1, 64, 0), wide));
        assertNull(PlinthHooks.squareCenter(level, new BlockPos(0, 64, 0), wide));
    }

    @Test
    void aMobThatWokeWaitsOneHundredTicks() {
        // Binding a resting servant again releases its claim and wakes it where it stands.
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Player owner = new Player(level) {
        };
        Golem golem = servant(level, owner);
        bind(level, owner, golem, POS);
        // The wait counts from the game time of the second bind: 99 ticks later the golem is still
        // awake, and the hundredth tick puts it back to rest.
        long woke = level.m_46467_();
        tickTo(level, woke + 99L);
        assertFalse(PlinthHooks.isResting(golem));
        level.tick();
        assertTrue(PlinthHooks.isResting(golem));
    }

    /** The owner's servant, bound to and resting on a plinth at POS. */
    private static Golem servant(ServerLevel level, Player owner) {
        plinth(level, POS);
        Golem golem = spawn(level, new EntityType<>(Golem::new, 0.6F, 1.0F), 0.5D, 65.0D, 0.5D);
        golem.setTrueOwner(owner);
        // The bound position is set before the first tick, so that tick rests the golem on its own
        // plinth.
        golem.setBoundPos(POS);
        level.tick();
        assertTrue(PlinthHooks.isResting(golem));
        return golem;
    }

    @Test
    void staleAndMovedClaimsAreDropped() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Mob zombie = resting(level);
        PlinthBlockEntity plinth = (PlinthBlockEntity) level.m_7702_(POS);
        // Pointing the zombie's record at another position leaves the plinth's occupant stale, and
        // one tick clears it.
        PlinthHooks.setPlinth(zombie, GlobalPos.m_122643_(Level.f_46428_, new BlockPos(9, 64, 9)));
        level.tick();
        assertNull(plinth.getOccupant());

        // An occupant UUID that matches no mob in the level is also cleared on the next tick.
        plinth.setOccupant(UUID.randomUUID());
        level.tick();
        assertNull(plinth.getOccupant());
    }

    @Test
    void breakingThePlinthLetsItsMobGoToRestOnAnother() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Mob zombie = resting(level);
        // Replacing the plinth with air wakes the zombie and clears its stored plinth at once,
        // with no tick needed.
        level.m_7731_(POS, Blocks.f_50016_.m_49966_(), 3);
        assertFalse(PlinthHooks.isResting(zombie) || zombie.m_21525_());
        assertNull(PlinthHooks.getPlinth(zombie));
        BlockPos other = new BlockPos(10, 64, 0);
        plinth(level, other);
        // Moving the zombie onto the second plinth and ticking once rests it there and records the
        // new position.
        zombie.m_7678_(10.5D, 65.0D, 0.5D, 0.0F, 0.0F);
        level.tick();
        assertTrue(PlinthHooks.isResting(zombie));
        assertEquals(GlobalPos.m_122643_(Level.f_46428_, other), PlinthHooks.getPlinth(zombie));
    }

    @Test
    void aServantOnOrdersStopsResting() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Golem golem = servant(level, new Player(level) {
        });
        // Putting the servant on orders ends its rest on the next tick.
        golem.setCommanded(true);
        level.tick();
        assertFalse(PlinthHooks.isResting(golem));
    }

    @Test
    void repairMendsAtLeastOnePoint() {
        ServerLevel level = new ServerLevel(Level.f_46428_, 1L);
        Mob zombie = resting(level);
        ItemStack small = new ItemStack(new Item(new Item.Properties().m_41503_(10)));
        ItemStack large = new ItemStack(new Item(new Item.Properties().m_41503_(250)));
        // The small item starts 5 damaged out of 10 and the large one 100 out of 250. By game time
        // 20 they lose 1 and 5. Since 5 is 2% of 250 and 2% of 10 would be 0.2, this fits a share
        // of max damage raised to at least one point.
        small.m_41721_(5);
        large.m_41721_(100);
        zombie.m_8061_(EquipmentSlot.HEAD, small);
        zombie.m_8061_(EquipmentSlot.CHEST, large);
        tickTo(level, 20L);
        assertEquals(4, small.m_41773_());
        assertEquals(95, large.m_41773_());
        assertTrue(level.m_8055_(POS).m_61143_(PlinthBlock.LIT));
    }
}
