// Stand-in for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

import org.jetbrains.annotations.Nullable;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** A bare path is in the "minecraft" namespace. */
    public ResourceLocation(String text) {
        // Unvalidated here, unlike the game, which throws on bad characters; ":x" gets namespace
        // "" rather than "minecraft".
        this(text.contains(":") ? text.substring(0, text.indexOf(':')) : "minecraft",
                text.substring(text.indexOf(':') + 1));
    }

    /** tryParse(text): null when malformed. */
    @Nullable
    public static ResourceLocation m_135820_(String text) {
        return text.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? new ResourceLocation(text) : null;
    }

    /** getNamespace(). */
    public String m_135827_() {
        return this.namespace;
    }

    /** getPath(). */
    public String m_135815_() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.namespace.equals(this.namespace)
                && location.path.equals(this.path);
    }

    @Override
    public int hashCode() {
        return 31 * this.namespace.hashCode() + this.path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        // The game compares paths first; this compares the namespace first.
        return this.toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
