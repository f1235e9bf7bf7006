// Stand-in for DataFixerUpper's Type: the data fixer type a block entity type may name (always
// null in mods).
package com.mojang.datafixers.types;

public interface Type<A> {
}
