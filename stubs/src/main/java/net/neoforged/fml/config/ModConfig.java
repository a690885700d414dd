// Stand-in for FML's ModConfig.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec, String fileName) {
    public enum Type {
        CLIENT
    }
}
