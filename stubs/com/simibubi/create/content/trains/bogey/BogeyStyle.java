// Stand-in for Create's BogeyStyle (not served).
package com.simibubi.create.content.trains.bogey;

public record BogeyStyle(String name) {
}
