// Stand-in for Brigadier's Suggestions: the suggested strings for one position in the input.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
