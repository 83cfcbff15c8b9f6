/*
 * Supplies the video player's render view factory, here one that draws video onto a TextureView.
 */
package com.lanrilor.manfabz.toktik;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

public final class RenderViewFactoryProvider {

    private RenderViewFactoryProvider() {
    }

    public static RenderViewFactory create() {
        return TextureRenderViewFactory.create();
    }
}
