/* Stand-in for AndEngine (GLES1), written for this game: a scene in camera coordinates, over the game. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
