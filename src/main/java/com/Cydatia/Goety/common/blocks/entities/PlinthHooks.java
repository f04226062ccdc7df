package com.Cydatia.Goety.common.blocks.entities;

import com.Cydatia.Goety.api.entities.IGolem;
import com.Cydatia.Goety.api.entities.IOwned;
import com.Cydatia.Goety.api.entities.ally.IServant;
import com.Cydatia.Goety.common.blocks.PlinthBlock;
import com.Cydatia.Goety.common.entities.ally.Summoned;
import com.Cydatia.Goety.common.entities.neutral.AbstractHauntedArmor;
import com.Cydatia.Goety.common.items.WaystoneItem;
import com.Cydatia.Goety.init.ModTags;
import com.Cydatia.Goety.mixin.LivingEntityAccessor;
import com.Cydatia.Goety.utils.MobUtil;
import com.Cydatia.Goety.utils.ServerParticleUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Plinth logic outside the block and block entity: which mobs can rest, binding them with a waystone,
 * resting and waking, mending while resting, and holding resting mobs still on the client.
 *
 * <p>A mob's plinth is stored as a {@code GlobalPos} in a nested {@code "Plinth"} tag on its persistent
 * data. A plinth sits at the centre of a square of plinth blocks sized by the mob's width (see
 * {@link #footprint}).
 */
public final class PlinthHooks {

    private static final String TAG_PLINTH = "Plinth";
    private static final String TAG_POS = "PlinthPos";
    private static final String TAG_DIM = "PlinthDim";
    private static final String TAG_RESTING = "Resting";
    /** Game time the mob last woke. */
    private static final String TAG_WOKE = "WokeAt";
    private static final String TAG_FROZEN = "PlinthFrozen";

    /** Fraction of an item's max durability restored per mending pass. */
    public static final float REPAIR_SHARE_PER_SECOND = 0.02F;

    /** Fraction of max health healed per mending pass. */
    public static final float HEAL_SHARE_PER_SECOND = 0.02F;

    /** Ticks after waking before a mob may be put to rest again. */
    public static final int RETURN_DELAY = 100;

    /** Horizontal distance (blocks) within which a mob counts as standing over the plinth's centre. */
    public static final double CENTER_TOLERANCE = 0.20D;

    private PlinthHooks() {
    }

    /** Whether a mob may rest on a plinth: golems, haunted armor, and entity types tagged as plinthable. */
    public static boolean canRest(Entity entity) {
        return entity instanceof IGolem || entity instanceof AbstractHauntedArmor || entity.m_6095_().m_204039_(ModTags.EntityTypes.PLINTHABLE);
    }

    /**
     * The side length in blocks of the square of plinths a mob needs: {@code 1} for a width up to
     * {@code 1.5}, {@code 3} for a width up to {@code 3}, else {@code 5}.
     */
    public static int footprint(Mob mob) {
        float width = mob.m_20205_();
        // Example: width 0.6 or 1.5 gives 1, width 2 gives 3, and width 4 gives 5.
        return width <= 1.5F ? 1 : width <= 3F ? 3 : 5;
    }

    /**
     * The {@code GlobalPos} of the plinth a mob is bound to, or {@code null} if none or if the stored
     * dimension cannot be parsed.
     */
    @Nullable
    public static GlobalPos getPlinth(Mob mob) {
        if (!mob.getPersistentData().m_128441_(TAG_PLINTH)) return null;
        CompoundTag data = mob.getPersistentData().m_128469_(TAG_PLINTH);
        if (!data.m_128441_(TAG_POS) || !data.m_128441_(TAG_DIM)) return null;
        // A malformed dimension string parses to null, and getPlinth then returns null.
        ResourceLocation dimension = ResourceLocation.m_135820_(data.m_128461_(TAG_DIM));
        if (dimension == null) return null;
        // The position is stored as a packed long and unpacked here.
        return GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, dimension), BlockPos.m_122022_(data.m_128454_(TAG_POS)));
    }

    /** Binds {@code mob} to a plinth by position and dimension and clears its resting flag. Does not mark
     * the plinth occupied. */
    public static void setPlinth(Mob mob, GlobalPos plinth) {
        CompoundTag data = mob.getPersistentData();
        // Reuses the existing compound so other plinth entries, such as the wake time, are kept.
        CompoundTag tag = !data.m_128441_(TAG_PLINTH) ? new CompoundTag() : data.m_128469_(TAG_PLINTH);
        tag.m_128356_(TAG_POS, plinth.m_122646_().m_121878_());
        tag.m_128359_(TAG_DIM, plinth.m_122640_().m_135782_().toString());
        // Binding always clears the resting flag.
        tag.m_128379_(TAG_RESTING, false);
        data.m_128365_(TAG_PLINTH, tag);
    }

    /** Removes the mob's plinth data. */
    public static void clearPlinth(Mob mob) {
        if (mob.getPersistentData().m_128441_(TAG_PLINTH)) mob.getPersistentData().m_128473_(TAG_PLINTH);
    }

    /**
     * Whether {@code entity} is a mob whose plinth data marks it as resting.
     */
    public static boolean isResting(Entity entity) {
        return entity instanceof Mob mob && mob.getPersistentData().m_128441_(TAG_PLINTH)
                && mob.getPersistentData().m_128469_(TAG_PLINTH).m_128471_(TAG_RESTING);
    }

    private static void setResting(Mob mob, boolean resting) {
        CompoundTag data = mob.getPersistentData();
        CompoundTag tag = !data.m_128441_(TAG_PLINTH) ? new CompoundTag() : data.m_128469_(TAG_PLINTH);
        tag.m_128379_(TAG_RESTING, resting);
        data.m_128365_(TAG_PLINTH, tag);
    }

    /** Whether {@code mob} woke within the last {@value #RETURN_DELAY} ticks, so should not be put straight back to rest. */
    public static boolean recentlyWoke(Mob mob) {
        CompoundTag tag = mob.getPersistentData().m_128469_(TAG_PLINTH);
        // Missing plinth data reads as an empty tag, so a mob that never woke is never "recent".
        // Example: woke at game time 1000, so at 1099 it is still recent and at 1100 it is not.
        return tag.m_128441_(TAG_WOKE) && mob.f_19853_.m_46467_() - tag.m_128454_(TAG_WOKE) < RETURN_DELAY;
    }

    /**
     * Whether a plinth-capable mob without AI should be held still: always on the client, and on the
     * server only while it is resting.
     */
    public static boolean isFrozen(Entity entity) {
        // On the client the resting flag is not consulted; any plinth-capable mob without AI is
        // held still there.
        return entity instanceof Mob mob && PlinthHooks.canRest(mob) && mob.m_21525_() && (mob.f_19853_.f_46443_ || PlinthHooks.isResting(mob));
    }

    /** Holds a resting mob still on the client: applies any pending interpolation, pins its rotation and
     * resets its walk animation once. */
    public static void freezeClient(Mob mob) {
        LivingEntityAccessor accessor = (LivingEntityAccessor) mob;
        // Applies the pending target position at once before dropping the steps, so the mob lands
        // where the server put it rather than stopping partway.
        if (accessor.goety$getLerpSteps() > 0) {
            mob.m_6034_(accessor.goety$getLerpX(), accessor.goety$getLerpY(), accessor.goety$getLerpZ());
            mob.m_146922_((float) accessor.goety$getLerpYRot());
            accessor.goety$setLerpSteps(0);
        }
        accessor.goety$setLerpHeadSteps(0);
        // Previous position equals the current one, so no movement is interpolated between frames.
        mob.f_19854_ = mob.m_20185_();
        mob.f_19855_ = mob.m_20186_();
        mob.f_19856_ = mob.m_20189_();

        float yaw = mob.m_146908_();
        mob.m_146922_(yaw);
        mob.f_19859_ = yaw;
        mob.f_20883_ = yaw;
        mob.f_20884_ = yaw;
        mob.m_5616_(yaw);
        mob.f_20886_ = yaw;
        mob.m_146926_(0F);
        mob.f_19860_ = 0F;
        mob.f_19797_ = 0;

        CompoundTag data = mob.getPersistentData();
        // The walk animation is reset only once per freeze. thawClient clears the marker so the
        // next freeze resets it again.
        if (!data.m_128471_(TAG_FROZEN)) {
            mob.f_267362_.m_267771_(0F);
            mob.f_267362_.m_267566_(0F, 1F);
            data.m_128379_(TAG_FROZEN, true);
        }
    }

    /** Clears the client freeze marker. */
    public static void thawClient(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        if (data.m_128471_(TAG_FROZEN)) {
            data.m_128473_(TAG_FROZEN);
        }
    }

    /** Whether {@code mob} stands within {@link #CENTER_TOLERANCE} of the plinth's rest position and
     * less than half a block from its height. */
    public static boolean isOverCenter(Mob mob, PlinthBlockEntity plinth) {
        Vec3 rest = plinth.restPosition();
        double dx = rest.f_82479_ - mob.m_20185_();
        double dz = rest.f_82481_ - mob.m_20189_();
        // Example: tolerance 0.2 gives 0.04 squared. dx 0.1 and dz 0.15 give 0.0325, which passes.
        return dx * dx + dz * dz <= CENTER_TOLERANCE * CENTER_TOLERANCE && Math.abs(rest.f_82480_ - mob.m_20186_()) < 0.5D;
    }

    /** The plinth block entity at {@code pos} in {@code level} if its chunk is loaded, or {@code null}. */
    @Nullable
    public static PlinthBlockEntity plinthAt(Level level, BlockPos pos) {
        // Unloaded positions yield null rather than being read.
        return level.m_46749_(pos) && level.m_7702_(pos) instanceof PlinthBlockEntity plinth ? plinth : null;
    }

    /**
     * Whether every cell of the {@link #footprint}-sized square centred at {@code center} is a plinth block.
     */
    public static boolean footprintComplete(Level level, BlockPos center, Mob mob) {
        // half is 0, 1 or 2, so the loops cover 1, 9 or 25 cells.
        int half = footprint(mob) / 2;
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                BlockPos cell = center.m_7918_(dx, 0, dz);
                BlockState state = level.m_8055_(cell);
                if (!(state.m_60734_() instanceof PlinthBlock)) return false;
            }
        }
        return true;
    }

    /**
     * The centre, nearest to {@code plate}, of a complete square of plinths for {@code mob} that holds a
     * plinth block entity and contains {@code plate}, or {@code null} if none fits.
     */
    @Nullable
    public static BlockPos squareCenter(Level level, BlockPos plate, Mob mob) {
        int half = footprint(mob) / 2;
        BlockPos best = null;
        int bestD = Integer.MAX_VALUE;
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                BlockPos center = plate.m_7918_(dx, 0, dz);
                int d = dx * dx + dz * dz;
                // A strict comparison keeps the first centre found among equally near ones. The
                // plate itself has distance 0, so it wins whenever its own square is complete.
                // Lookups are skipped for offsets that could not beat the current best.
                if (d < bestD) {
                    PlinthBlockEntity plinth = plinthAt(level, center);
                    // A rejected centre leaves bestD unchanged, so later centres at the same
                    // distance are still tried.
                    if (plinth == null || !footprintComplete(level, center, mob)) continue;
                    best = center;
                    bestD = d;
                }
            }
        }
        return best;
    }

    /**
     * Binds one of the player's own plinth-capable mobs to the plinth a waystone points at, storing it on
     * the mob ({@link #setPlinth}). Returns {@link InteractionResult#SUCCESS} on a bind, or
     * {@link InteractionResult#PASS} otherwise.
     *
     * <p>If the plinth lies in a complete square for the mob, the square's centre is stored; otherwise the
     * waystone's position is stored and the player is told the square is too small.
     */
    public static InteractionResult tryBindToPlinth(ItemStack crystal, Player player, LivingEntity target) {
        // Only the mob's true owner can bind it.
        if (!(target instanceof Mob mob) || !canRest(mob) || !(mob instanceof IOwned owned) || owned.getTrueOwner() != player) {
            return InteractionResult.PASS;
        }
        GlobalPos waystone = WaystoneItem.getPosition(crystal);
        // The waystone must point into the player's current dimension.
        if (waystone == null || waystone.m_122640_() != player.f_19853_.m_46472_()) return InteractionResult.PASS;
        PlinthBlockEntity plinth = plinthAt(player.f_19853_, waystone.m_122646_());
        if (plinth == null) return InteractionResult.PASS;

        BlockPos square = squareCenter(player.f_19853_, waystone.m_122646_(), mob);
        boolean onSquare = square != null;
        // Stores the square's centre so the mob rests in the middle of its footprint. When no
        // square fits, the waystone position is kept and the bind still counts as SUCCESS, with
        // only the message differing.
        if (onSquare) waystone = GlobalPos.m_122643_(waystone.m_122640_(), square);

        // Release any plinth the mob currently holds.
        leaveCurrentPlinth(mob);

        // Must follow leaveCurrentPlinth, which reads the old binding to release that claim and
        // wake the mob. Binding first would point it at the new plinth and leave the old claim
        // held.
        setPlinth(mob, waystone);
        if (mob instanceof IServant servant) {
            servant.setBoundPos(waystone.m_122646_());
            servant.setWandering(false);
            servant.setStaying(false);
        }
        player.m_5661_(
                Component.m_237110_(
                        (onSquare ? "info.goety.plinth.bind" : "info.goety.plinth.too_small"),
                        target.m_5446_(), footprint(mob)),
                true);
        player.m_5496_(SoundEvents.f_11686_, 1.0F, 0.45F);
        return InteractionResult.SUCCESS;
    }

    /** Releases {@code mob}'s hold on its current plinth — clears the occupied claim and wakes it
     * if it is resting. */
    private static void leaveCurrentPlinth(Mob mob) {
        GlobalPos pedestal = getPlinth(mob);
        // A plinth in another dimension is not touched here. Its own upkeep drops the claim once
        // the mob is gone or bound elsewhere.
        if (pedestal != null && pedestal.m_122640_() == mob.f_19853_.m_46472_()) {
            PlinthBlockEntity plinth = plinthAt(mob.f_19853_, pedestal.m_122646_());
            // Only this mob's own claim is released; another mob's claim on the same plinth is
            // left.
            if (plinth != null && mob.m_20148_().equals(plinth.getOccupant())) {
                plinth.setOccupant(null);
            }
        }
        if (isResting(mob)) wake(mob, null);
    }

    /**
     * Whether an owned servant is no longer guarding an area, or has been commanded or set to patrol.
     */
    public static boolean stopResting(Mob occupant) {
        // Mobs that are not servants, and servants without an owner, never stop resting on orders.
        return occupant instanceof IServant servant && servant.getTrueOwner() != null
                && (!servant.isGuardingArea() || servant.isCommanded() || servant.isPatrolling());
    }


    /**
     * Upkeep for one plinth. Drops a stale or mismatched occupant claim; for a resting occupant, keeps it
     * facing the plinth, mends it on {@code accrue} ticks, lights the plinth while it needs mending and
     * wakes it on orders or a nearby enemy. An empty plinth tries to adopt a mob standing on it.
     */
    public static void tickPlinth(ServerLevel level, PlinthBlockEntity plinth, boolean accrue) {
        BlockPos pos = plinth.m_58899_();
        Mob occupant = plinth.getOccupantMob();
        // The claim is kept while the entity with that UUID still exists and is alive, even though
        // it is not available as the occupant mob. Returning here also stops another mob being
        // adopted meanwhile.
        if (plinth.getOccupant() != null && occupant == null) {
            // The claimed occupant isn't available here; drop the claim only once the entity is gone.
            Entity byUuid = level.m_8791_(plinth.getOccupant());
            if (byUuid == null || !byUuid.m_6084_()) plinth.setOccupant(null);
            return;
        }
        if (occupant != null) {
            GlobalPos bound = PlinthHooks.getPlinth(occupant);
            boolean sameAssignedSpot = bound != null && bound.m_122646_().equals(pos)
                    && bound.m_122640_() == level.m_46472_();
            // The occupant was rebound elsewhere or moved dimension. Releasing the claim lets
            // adoption run on a later tick.
            if (!sameAssignedSpot) {
                plinth.setOccupant(null);
                return;
            }
        }
        if (occupant != null && PlinthHooks.isResting(occupant)) {
            face(occupant, plinth);
            boolean working = needsMending(occupant);
            if (working && accrue) {
                mend(occupant);
            }
            // Charge follows the need for mending on every tick, not only on accrue ticks.
            plinth.setCharged(working);
            // Wake for new orders or an enemy in range.
            LivingEntity hostile = findEnemy(level, plinth, occupant);
            if (PlinthHooks.stopResting(occupant) || hostile != null) {
                wake(occupant, hostile);
            }
            return;
        }
        // An awake occupant keeps its claim, so no other mob is adopted here while it is bound to
        // this plinth.
        if (occupant != null) {
            plinth.setCharged(false);
            return;
        }
        plinth.setCharged(false);
        adopt(level, plinth);
    }

    /** Whether {@code mob} is hurt or holds a damaged item. */
    private static boolean needsMending(Mob mob) {
        if (mob.m_21223_() < mob.m_21233_()) return true;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = mob.m_6844_(slot);
            if (stack.m_41763_() && stack.m_41768_()) return true;
        }
        return false;
    }

    /**
     * Heals {@value #HEAL_SHARE_PER_SECOND} of max health and repairs {@value #REPAIR_SHARE_PER_SECOND}
     * of each damaged item's max durability, at least one point per item.
     */
    private static void mend(Mob mob) {
        if (mob.m_21223_() < mob.m_21233_()) {
            // Example: max health 20 heals 0.4 per pass, so 50 passes take it from near zero to
            // full if nothing else changes its health.
            mob.m_5634_(mob.m_21233_() * HEAL_SHARE_PER_SECOND);
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = mob.m_6844_(slot);
            if (stack.m_41763_() && stack.m_41768_()) {
                // Example: max damage 250 gives 5 points. A max of 25 gives round(0.5) = 1, and a
                // max of 10 gives round(0.2) = 0, which is raised to 1, so repair always
                // progresses.
                int share = Math.max(1, Math.round(stack.m_41776_() * REPAIR_SHARE_PER_SECOND));
                // Clamped so damage never goes below zero. Example: damage 3 with a share of 5
                // gives 0.
                stack.m_41721_(Math.max(0, stack.m_41773_() - share));
            }
        }
    }

    /**
     * Turns {@code mob} to the plinth's facing if its yaw, body or head rotation has drifted from it.
     */
    private static void face(Mob mob, PlinthBlockEntity plinth) {
        BlockState state = plinth.m_58900_();
        if (!state.m_61138_(PlinthBlock.FACING)) return;
        float facing = state.m_61143_(PlinthBlock.FACING).m_122435_();
        // Skips the writes while yaw, body and head already match the facing.
        if (mob.m_146908_() != facing || mob.f_20883_ != facing || mob.m_6080_() != facing) {
            setRotation(mob, facing);
        }
    }

    /** Sets yaw, body and head rotation (current and previous) to {@code facing} and pitch to zero. */
    private static void setRotation(Mob mob, float facing) {
        mob.m_146922_(facing);
        // Previous-tick rotations match the new ones, so no turn is interpolated from the old
        // angle.
        mob.f_19859_ = facing;
        mob.f_20883_ = facing;
        mob.f_20884_ = facing;
        mob.m_5616_(facing);
        mob.f_20886_ = facing;
        mob.m_146926_(0F);
        mob.f_19860_ = 0F;
    }

    /**
     * Puts the first eligible mob standing over an empty plinth to rest. Mobs bound to another plinth are
     * skipped, and owned servants only rest on the plinth they are bound to.
     */
    private static void adopt(ServerLevel level, PlinthBlockEntity plinth) {
        BlockPos pos = plinth.m_58899_();
        // Skip if a mob already rests on this plinth.
        if (!level.m_6443_(Mob.class, new AABB(pos).m_165897_(0.1, 0, 0.1).m_82363_(0, 3, 0),
                PlinthHooks::isResting).isEmpty()) return;
        // The block's box is widened half a block on each side and raised 3 blocks. isOverCenter
        // then narrows the candidates to mobs standing over the centre.
        AABB area = new AABB(pos).m_82377_(0.5, 0, 0.5).m_82363_(0, 3, 0);
        for (Mob mob : level.m_6443_(Mob.class, area, PlinthHooks::canRest)) {
            // Recently woken mobs are skipped so a mob that has just woken is not put straight
            // back to rest.
            if (!mob.m_6084_() || mob.m_5448_() != null || isResting(mob) || recentlyWoke(mob)
                    || mob instanceof Raider raider && raider.m_37886_()) continue;
            GlobalPos bound = PlinthHooks.getPlinth(mob);
            // Unbound mobs may rest on any plinth; rest() then binds them to it.
            if (bound != null && (!bound.m_122646_().equals(pos) || bound.m_122640_() != level.m_46472_())) {
                continue; // bound to another plinth
            }
            boolean owned = mob instanceof IOwned owner && owner.getTrueOwner() != null;
            // An owned mob rests here only as a servant whose bound position is this plinth, so
            // owned non-servants are never adopted.
            if (owned) {
                if (!(mob instanceof IServant servant) || servant.getBoundPos() == null
                        || !servant.getBoundPos().equals(pos)) {
                    continue;
                }
            }
            // Stops at the first mob that rests, keeping one occupant per plinth. A mob whose
            // footprint is incomplete is passed over for the next one.
            if (isOverCenter(mob, plinth) && rest(mob, plinth)) return;
        }
    }

    /**
     * Puts {@code mob} to rest on {@code plinth} if the mob's footprint there is complete: binds it to the
     * plinth, places it at the rest position facing the plinth, clears its target, disables its AI and
     * claims the plinth. Returns whether it rested.
     */
    public static boolean rest(Mob mob, PlinthBlockEntity plinth) {
        Level level = plinth.m_58904_();
        // No level means nothing to place the mob in, and the footprint must be complete before
        // anything is changed.
        if (level == null || !footprintComplete(level, plinth.m_58899_(), mob)) return false;
        GlobalPos pedestal = GlobalPos.m_122643_(level.m_46472_(), plinth.m_58899_());
        GlobalPos current = getPlinth(mob);
        // setPlinth is skipped when the binding already matches, since it rewrites the tag and
        // clears the resting flag.
        if (current == null || !current.equals(pedestal)) setPlinth(mob, pedestal);
        Vec3 rest = plinth.restPosition();
        BlockState state = plinth.m_58900_();
        float facing = state.m_61138_(PlinthBlock.FACING) ? state.m_61143_(PlinthBlock.FACING).m_122435_() : mob.m_146908_();
        mob.m_21573_().m_26573_();
        // Motion is zeroed before the move so the mob does not drift off the rest position.
        mob.m_20256_(Vec3.f_82478_);
        mob.m_7678_(rest.f_82479_, rest.f_82480_, rest.f_82481_, facing, 0F);
        setRotation(mob, facing);
        // Summoned mobs take their target and bound position through their own setters.
        if (mob instanceof Summoned summoned) {
            summoned.overrideSetTarget(null);
            summoned.setBoundPos(plinth.m_58899_());
            summoned.setWandering(false);
            summoned.setStaying(false);
        } else {
            mob.m_6710_(null);
        }
        // Disabling AI is what isFrozen relies on. wake reverts this and the next call, but not
        // the one after.
        mob.m_21557_(true);
        mob.m_20225_(true);
        mob.m_21530_();
        // Set after setPlinth, which clears the resting flag.
        setResting(mob, true);
        plinth.setOccupant(mob.m_20148_());
        if (level instanceof ServerLevel serverLevel) {
            ServerParticleUtil.summonUndeadParticles(serverLevel, mob);
        }
        level.m_5594_(null, plinth.m_58899_(), SoundEvents.f_12447_, SoundSource.BLOCKS, 0.8F, 0.6F);
        return true;
    }

    /**
     * Wakes the mob if it is resting: restores its AI, records the wake time and plays a sound. A supplied
     * {@code target} becomes the mob's target either way.
     */
    public static void wake(Mob mob, @Nullable LivingEntity target) {
        // A mob that is not resting keeps its state, but a supplied target is still applied.
        if (!isResting(mob)) {
            if (target != null) {
                setTarget(mob, target);
            }
            return;
        }
        mob.m_21557_(false);
        mob.m_20225_(false);
        setResting(mob, false);
        CompoundTag data = mob.getPersistentData();
        CompoundTag tag = data.m_128469_(TAG_PLINTH);
        // Read by recentlyWoke to hold the mob off the plinth for RETURN_DELAY ticks.
        tag.m_128356_(TAG_WOKE, mob.f_19853_.m_46467_());
        data.m_128365_(TAG_PLINTH, tag);
        if (target != null) {
            setTarget(mob, target);
        }
        mob.f_19853_.m_5594_(null, mob.m_20183_(), SoundEvents.f_12442_, SoundSource.BLOCKS, 0.8F, 0.7F);
    }

    /** Points {@code mob} at {@code target}, through {@code overrideSetTarget} for a {@link Summoned}. */
    private static void setTarget(Mob mob, LivingEntity target) {
        if (mob instanceof Summoned summoned) {
            summoned.overrideSetTarget(target);
        } else {
            mob.m_6710_(target);
        }
    }

    /**
     * The nearest living entity within the plinth's radius of its rest position that the occupant counts
     * as an enemy, or {@code null}.
     */
    @Nullable
    private static LivingEntity findEnemy(ServerLevel level, PlinthBlockEntity plinth, Mob occupant) {
        int guardRange = plinth.getRadius();
        Vec3 origin = plinth.restPosition();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : level.m_6443_(LivingEntity.class,
                new AABB(plinth.m_58899_()).m_82400_(guardRange), EntitySelector.f_20406_)) {
            double dist = candidate.m_20238_(origin);
            // Candidates no nearer than the current best are dropped before the costlier enemy
            // test, and ties keep the first found.
            if (dist > (double) guardRange * guardRange || dist >= bestDist) continue;
            if (!isEnemy(occupant, candidate, guardRange)) continue;
            best = candidate;
            bestDist = dist;
        }
        return best;
    }

    /**
     * Whether {@code candidate} is a live, non-resting entity other than the occupant that passes the
     * combat targeting conditions with {@link MobUtil#isOwnedTargetable} and that the occupant can see.
     */
    public static boolean isEnemy(Mob occupant, LivingEntity candidate, double guardRange) {
        // Resting candidates are ignored, so two resting mobs never wake each other.
        if (candidate == occupant || !candidate.m_6084_() || isResting(candidate)) return false;
        TargetingConditions condition = TargetingConditions.m_148352_()
                .m_26883_(guardRange).m_148355_()
                .m_26888_(target -> MobUtil.isOwnedTargetable(occupant, target));
        // Line of sight from the occupant is required on top of the targeting conditions.
        return condition.m_26885_(occupant, candidate) && occupant.m_142582_(candidate);
    }

    /**
     * Wakes {@code mob} if it is resting.
     */
    public static void onDisturbed(Mob mob) {
        if (isResting(mob)) wake(mob, null);
    }

    /** The facing a block state carries, defaulting to north where the property is absent. */
    public static Direction facingOf(BlockState state) {
        return state.m_61138_(PlinthBlock.FACING) ? state.m_61143_(PlinthBlock.FACING) : Direction.NORTH;
    }
}
