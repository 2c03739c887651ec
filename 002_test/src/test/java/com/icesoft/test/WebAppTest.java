/*
 * Boots the module's web app in embedded Jetty on a free local port and redirects stdout and
 * stderr into one buffer, so tests can inspect the app's console output. One test checks the
 * startup log and that the JSF render kit factory returns a MarkRenderKit for HTML_BASIC. The
 * other drives the form over HTTP, carrying each response's view state into the next post. Both
 * tests rely on the single server started in start.
 */
package com.icesoft.test;

import static org.junit.Assert.*;

import com.icesoft.faces.MarkRenderKit;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.faces.FactoryFinder;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts this module's web app in embedded Jetty, as jetty:run does, and reads its console. */
public class WebAppTest {
    /**
     * Shared by both tests and never reset, so each check sees all output so far.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static Server server;
    private static WebAppContext app;

    @BeforeClass
    public static void start() throws Exception {
        // Autoflush pushes each println into the buffer before a test reads it.
        PrintStream out = new PrintStream(console, true);
        System.setOut(out);
        System.setErr(out);
        // Port 0 lets the system choose a free port; server.getURI() later reports the real one.
        server = new Server(new InetSocketAddress("localhost", 0));
        // Annotation scanning is inserted ahead of JettyWebXmlConfiguration so annotated classes
        // are discovered.
        Configuration.ClassList.setServerDefault(server).addBefore(
                JettyWebXmlConfiguration.class.getName(), AnnotationConfiguration.class.getName());
        app = new WebAppContext("src/main/webapp", "/");
        // Only container-classpath jars named javax.faces-*.jar are scanned for annotations and
        // initializers.
        app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/javax\\.faces-[^/]*\\.jar$");
        server.setHandler(app);
        server.start();
    }

    @Test
    public void startInstallsMarkRenderKitForHtmlBasicOnly() throws Exception {
        String out = console.toString();
        // (?s) lets .* cross lines and \R matches any line break, so the three constructor lines
        // must appear consecutively.
        assertTrue(out, out.matches("(?s).*HTML_BASIC_RENDER_KIT\\RMarkRenderKit.ctor\\(\\)\\RMarkRenderKitFactory.ctor\\(\\)\\R"
                + ".*renderer: com.sun.faces.renderkit.html_basic.TextRenderer\\R.*renderKitId: HTML_BASIC  "
                + "renderKit: com.icesoft.faces.MarkRenderKit@\\w+\\Rjava.lang.Exception: Stack trace.*"));

        // FactoryFinder keys factories by context class loader, so this fetches the web app's
        // factory, not one for the test.
        Thread.currentThread().setContextClassLoader(app.getClassLoader());
        RenderKitFactory factory = (RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
        RenderKit basic = factory.getRenderKit(null, RenderKitFactory.HTML_BASIC_RENDER_KIT);
        assertTrue(basic instanceof MarkRenderKit);
        assertNotNull(basic.getRenderer("javax.faces.Input", "javax.faces.Text"));
        assertNull(basic.getRenderer("javax.faces.Input", "none"));
        factory.addRenderKit("OTHER", basic);
        assertSame(basic, factory.getRenderKit(null, "OTHER"));
    }

    @Test
    public void pageShowsEditsClearsAndFillsMessages() throws Exception {
        // Keeps the session cookie between requests, so the fresh GET below still sees the cleared
        // values.
        CookieHandler.setDefault(new CookieManager());
        String page = send(null, null);
        assertEquals("Hello|Hola|Bonjour|", fields(page));
        page = send(page, "f:one=Hi&f:two=&f:three=Salut&f:save=Save");
        assertEquals("Hi||Salut|", fields(page));
        assertEquals("null|null|null|", fields(send(page, "f:clear=Clear")));
        page = send(null, null);
        assertEquals("null|null|null|", fields(page));
        assertEquals("Hello|Hola|Bonjour|", fields(send(page, "f:fill=Fill")));
        String out = console.toString();
        assertTrue(out, out.contains("TestBean.setMessageTwo") && out.contains("MarkRenderKit.getRenderer()"));
    }

    private static String send(String page, String form) throws Exception {
        // The first request is a GET on the root; every later request posts back to /index.xhtml.
        URLConnection http = server.getURI().resolve(page == null ? "/" : "/index.xhtml").toURL().openConnection();
        if (page != null) {
            Matcher state = Pattern.compile("ViewState:0\" value=\"([^\"]+)").matcher(page);
            state.find();
            http.setDoOutput(true);
            // Appending f=f tells JSF which form was submitted.
            http.getOutputStream().write((form + "&f=f&javax.faces.ViewState=" + state.group(1)).getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole response body.
            return in.useDelimiter("\\A").next();
        }
    }

    /** "null" stands for a field with no value. */
    private static String fields(String page) {
        StringBuilder values = new StringBuilder();
        // The value group is optional; when it is absent, group(1) is null and appends "null|".
        Matcher field = Pattern.compile("type=\"text\" name=\"f:\\w+\"(?: value=\"([^\"]*)\")?").matcher(page);
        while (field.find()) {
            values.append(field.group(1)).append('|');
        }
        return values.toString();
    }
}
