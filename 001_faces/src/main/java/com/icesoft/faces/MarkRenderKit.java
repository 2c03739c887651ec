package com.icesoft.faces;

import com.sun.faces.renderkit.RenderKitImpl;

import javax.faces.render.Renderer;

/** Render kit that logs every renderer registration and lookup to the
 * console.  Installed in place of the HTML_BASIC render kit by
 * {@link MarkRenderKitFactory}.
 */
public class MarkRenderKit extends RenderKitImpl
{
    /** Create a new default <code>MarkRenderKit</code> instance. */
    public MarkRenderKit()
    {
        // Runs once per kit; the factory creates a new one on each HTML_BASIC registration.
        System.out.println("MarkRenderKit.ctor()");
    }
    /**
     * Logs before delegating, so registrations still reach the superclass and later lookups find
     * them.
     */
    public void addRenderer(String family, String rendererType, Renderer renderer)
    {
        System.out.println(
            "MarkRenderKit.addRenderer()\n" +
            "  family: " + family + '\n' +
            "  rendererType: " + rendererType + '\n' +
            "  renderer: " + renderer.getClass().getName());
        super.addRenderer(family, rendererType, renderer);
    }
    public Renderer getRenderer(String family, String rendererType)
    {
        // Looks up first so the log names the class the superclass actually returns.
        final Renderer r = super.getRenderer(family, rendererType);
        System.out.println(
            "MarkRenderKit.getRenderer()\n" +
            "  family: " + family + '\n' +
            "  rendererType: " + rendererType + '\n' +
            "  renderer: " + (r == null ? null : r.getClass().getName()));
        return r;
    }

}
