// Stand-in for material carousel's Keyline: a type only.
package app.carousel;

public final class KeylineItem {
}
