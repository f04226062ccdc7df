// Stand-in for Minecraft's TagLoader: reads a tag's data file, data/<namespace>/tags/<registry>s/<path>.json, from the
// classpath, as the game loads its data packs.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    /** The entries of "values": plain ids, or {"id": ..., "required": false}; nested tags ("#...") are not read. */
    private static final Pattern ENTRY = Pattern.compile("\"([a-z0-9_.-]+:[a-z0-9_./-]+)\"");
    private static final Map<TagKey<?>, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    private TagLoader() {
    }

    /** Stand-in only: the ids the tag lists, read once; none when no data file ships it. */
    public static Set<ResourceLocation> values(TagKey<?> tag) {
        return LOADED.computeIfAbsent(tag, key -> {
            String file = "/data/" + key.location().m_135827_() + "/tags/" + key.registry().m_135782_().m_135815_() + "s/"
                    + key.location().m_135815_() + ".json";
            Set<ResourceLocation> ids = new HashSet<>();
            try (InputStream in = TagLoader.class.getResourceAsStream(file)) {
                if (in != null) {
                    String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    Matcher entry = ENTRY.matcher(json.substring(json.indexOf("\"values\"")));
                    while (entry.find()) {
                        ids.add(new ResourceLocation(entry.group(1)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
            return ids;
        });
    }
}
