/* Stand-in for AndEngine (GLES1), written for this game, which only declares lines. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

public class Line extends Entity {
}
