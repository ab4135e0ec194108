package com.mob.tools.a;

// the scrollable body of a pull layout
public interface y {
}
