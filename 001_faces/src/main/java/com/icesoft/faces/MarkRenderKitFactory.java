/*
 * Extends the JSF render kit factory so that every render kit registration and lookup is printed
 * to the console, and a fresh MarkRenderKit is put in place whenever the HTML_BASIC id is
 * registered.
 */
package com.icesoft.faces;

import com.sun.faces.renderkit.RenderKitFactoryImpl;

import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;

public class MarkRenderKitFactory extends RenderKitFactoryImpl
{
    public MarkRenderKitFactory()
    {
        System.out.println("MarkRenderKitFactory.ctor()");
    }

    public void addRenderKit(final String renderKitId, RenderKit renderKit)
    {
        System.out.println(
            "MarkRenderKitFactory.addRenderKit()" +
            "  renderKitId: " + renderKitId +
            "  renderKit: " + renderKit);

        // A null id skips the swap and goes to the superclass unchanged; for HTML_BASIC the kit
        // passed in is dropped rather than wrapped.
        if (renderKitId!= null &&
            renderKitId.equals(RenderKitFactory.HTML_BASIC_RENDER_KIT))
        {
            System.out.println(
                "MarkRenderKitFactory.addRenderKit()  HTML_BASIC_RENDER_KIT");
            renderKit = new MarkRenderKit();
        }
        super.addRenderKit(renderKitId, renderKit);
    }

    public RenderKit getRenderKit(final FacesContext context, final String renderKitId)
    {
        // The lookup runs before logging so that the kit printed is the same one returned.
        final RenderKit rk = super.getRenderKit(context, renderKitId);

        System.out.println(
            "MarkRenderKitFactory.getRenderKit()" +
            "  renderKitId: " + renderKitId +
            "  renderKit: " + rk);
        // Dump the current stack trace onto the console.
        Thread.dumpStack();
        return rk;
    }
}
