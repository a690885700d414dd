// Stand-in for Cloth Config's Requirement.
package me.shedaniel.clothconfig2.api;

@FunctionalInterface
public interface Requirement {
    boolean check();
}
