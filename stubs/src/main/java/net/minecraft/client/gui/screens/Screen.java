// Stand-in for Minecraft's GUI Screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
