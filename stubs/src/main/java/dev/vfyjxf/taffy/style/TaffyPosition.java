// Stand-in for taffy's position type: in normal flow, or placed by offsets inside the parent.
package dev.vfyjxf.taffy.style;

public enum TaffyPosition {
    RELATIVE, ABSOLUTE
}
