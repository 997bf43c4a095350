// Stand-in for FML's ModConfig (not served): a spec, its type and its file name.
package net.neoforged.fml.config;

import java.util.Locale;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public final ModConfigSpec spec;
    public final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public enum Type {
        COMMON
    }
}
