// Stand-in for taffy's position type: placed by offsets inside the parent.
package dev.vfyjxf.taffy.style;

public enum TaffyPosition {
    ABSOLUTE
}
