// Stand-in for Brigadier's Suggestions: what a suggestion provider completes with.
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
