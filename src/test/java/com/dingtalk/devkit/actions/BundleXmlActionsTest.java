/*
 * Runs the nine bundle.xml actions against the generated bundle project and parses the file to
 * check where each one put its element. runAll invokes each action in ACTIONS order with
 * bundle.xml as the selected file and asserts it ran; count tallies elements by name under a given
 * parent tag. The tests check the first run's layout, that the header, comment and id survive,
 * which elements a second run adds again and which stay single, and that a file of another name is
 * neither handled nor changed.
 */
package com.dingtalk.devkit.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.TestSupport;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import launcher.Launcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BundleXmlActionsTest {
    /**
     * Each name gets the prefix DevKit. to form the action id.
     */
    private static final String[] ACTIONS = {"XmlRepository", "XmlClassPath", "XmlApplyPlugin", "XmlUsePlugin",
            "XmlDataBinding", "XmlCompile", "XmlKapt", "XmlMinSdk", "XmlUsePermission"};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File base;
    private File bundleXml;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.bundleProject(temp.newFolder("demo"));
        bundleXml = new File(base, "lib-bundle/src/main/resources/META-INF/bundle.xml");
    }

    private Document runAll() throws Exception {
        for (String action : ACTIONS) {
            assertTrue(action, Launcher.runAction(base, "DevKit." + action, bundleXml));
        }
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bundleXml);
    }

    private static int count(Document doc, String parent, String name) {
        int n = 0;
        for (int i = 0; i < doc.getElementsByTagName(name).getLength(); i++) {
            // getElementsByTagName searches the whole document, so the parent check is what
            // separates plugin under apply-plugins from plugin under used-plugins.
            if (((Element) doc.getElementsByTagName(name).item(i).getParentNode()).getTagName().equals(parent)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void eachActionAddsItsNodeUnderItsParent() throws Exception {
        Document doc = runAll();

        assertEquals(1, count(doc, "repositories", "maven"));
        assertEquals("e.g. http://developer.huawei.com/repo/", doc.getElementsByTagName("maven").item(0).getTextContent());
        assertEquals(1, count(doc, "classpaths", "classpath"));
        assertEquals(1, count(doc, "apply-plugins", "plugin"));
        assertEquals(2, count(doc, "used-plugins", "plugin"));
        assertEquals(1, count(doc, "dependencies", "implementation"));
        assertEquals(1, count(doc, "dependencies", "kapt"));
        assertEquals(1, count(doc, "kapt", "argument"));
        assertEquals(1, count(doc, "bundle", "minSdkVersion"));
        assertEquals(1, count(doc, "use-permissions", "use-permission"));
        String text = TestSupport.read(bundleXml);
        // Everything before the added elements must be exactly as bundleProject wrote it, so the
        // actions keep the declaration, the comment and the spacing.
        assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<bundle>\n    <!-- keep -->\n    <id>demo_bundle</id>\n"));
        // kapt sits at an eight-space indent with its argument child at twelve, one four-space
        // step per level.
        assertTrue(text.contains("\n        <kapt path=\"e.g. com.alibaba:arouter-compiler:1.5.1\">\n            <argument "));
    }

    @Test
    public void aSecondRunRepeatsOnlyWhereAllowed() throws Exception {
        runAll();
        Document doc = runAll();

        // After two runs the maven, kapt and used plugin entries grow, while minSdkVersion, the
        // used-plugins container and the id stay single.
        assertEquals(2, count(doc, "repositories", "maven"));
        assertEquals(2, count(doc, "dependencies", "kapt"));
        assertEquals(3, count(doc, "used-plugins", "plugin"));
        assertEquals(1, count(doc, "bundle", "minSdkVersion"));
        assertEquals(1, count(doc, "bundle", "used-plugins"));
        assertEquals("demo_bundle", doc.getElementsByTagName("id").item(0).getTextContent());
    }

    @Test
    public void aFileOfAnotherNameIsLeftAlone() throws Exception {
        File other = new File(base, "other.xml");
        TestSupport.write(other, "<bundle><id>x</id></bundle>\n");

        // A file not named bundle.xml makes the action report false, and its text stays unchanged.
        assertFalse(Launcher.runAction(base, "DevKit.XmlRepository", other));

        assertEquals("<bundle><id>x</id></bundle>\n", TestSupport.read(other));
    }
}
