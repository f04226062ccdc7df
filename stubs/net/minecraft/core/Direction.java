// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** getClockWise(): seen from above, north turns to east. */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** getOpposite(). */
    public Direction m_122424_() {
        return values()[this.ordinal() ^ 1];
    }

    /** getStepX(). */
    public int m_122429_() {
        return this.stepX;
    }

    /** getStepY(). */
    public int m_122430_() {
        return this.stepY;
    }

    /** getStepZ(). */
    public int m_122431_() {
        return this.stepZ;
    }

    /** toYRot(): south 0, west 90, north 180, east 270. */
    public float m_122435_() {
        return switch (this) {
            case SOUTH -> 0.0F;
            case WEST -> 90.0F;
            case NORTH -> 180.0F;
            case EAST -> 270.0F;
            // UP and DOWN give 0 here, while the game gives 270 for them.
            default -> 0.0F;
        };
    }
}
