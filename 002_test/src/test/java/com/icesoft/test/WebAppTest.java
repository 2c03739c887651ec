package com.icesoft.test;

import static org.junit.Assert.*;

import com.icesoft.faces.MarkRenderKit;
import com.sun.faces.renderkit.RenderKitImpl;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.faces.FactoryFinder;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts this module's web app in embedded Jetty, as jetty:run does, and reads its console. */
public class WebAppTest {
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static Server server;
    private static WebAppContext app;

    @BeforeClass
    public static void start() throws Exception {
        PrintStream out = new PrintStream(console, true);
        System.setOut(out);
        System.setErr(out);
        server = new Server(0);
        Configuration.ClassList.setServerDefault(server).addBefore(
                JettyWebXmlConfiguration.class.getName(), AnnotationConfiguration.class.getName());
        app = new WebAppContext("src/main/webapp", "/");
        app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/javax\\.faces-[^/]*\\.jar$");
        server.setHandler(app);
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void startInstallsMarkRenderKitForHtmlBasicOnly() throws Exception {
        String out = console.toString();
        assertTrue(out, out.matches("(?s).*addRenderKit\\(\\)  renderKitId: HTML_BASIC  renderKit: com.sun.faces.renderkit.RenderKitImpl@\\w+\\R"
                + "MarkRenderKitFactory.addRenderKit\\(\\)  HTML_BASIC_RENDER_KIT\\RMarkRenderKit.ctor\\(\\)\\RMarkRenderKitFactory.ctor\\(\\)\\R"
                + ".*renderer: com.sun.faces.renderkit.html_basic.TextRenderer\\R.*getRenderKit\\(\\)  renderKitId: HTML_BASIC  "
                + "renderKit: com.icesoft.faces.MarkRenderKit@\\w+\\Rjava.lang.Exception: Stack trace.*"));

        Thread.currentThread().setContextClassLoader(app.getClassLoader());
        RenderKitFactory factory = (RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
        RenderKit basic = factory.getRenderKit(null, RenderKitFactory.HTML_BASIC_RENDER_KIT);
        assertTrue(basic instanceof MarkRenderKit);
        assertNotNull(basic.getRenderer("javax.faces.Input", "javax.faces.Text"));
        RenderKit other = new RenderKitImpl();
        factory.addRenderKit("OTHER", other);
        assertSame(other, factory.getRenderKit(null, "OTHER"));
    }
}
