/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** An XML file parsed by the JDK's parser; every change to its tags is written back to the file. */
public class XmlFileImpl extends PsiPlainTextFileImpl implements XmlFile {
    private final String declaration;
    private final boolean endsWithNewLine;
    private Document document;

    public XmlFileImpl(@NotNull VirtualFile file) {
        super(file);
        String text = getText();
        int end = text.startsWith("<?xml") ? text.indexOf("?>") + 2 : 0;
        declaration = text.substring(0, end);
        endsWithNewLine = text.endsWith("\n");
        try {
            // A file the JDK parser rejects gets no document here, while the IDE's error-tolerant
            // parser still builds a tree.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(text)));
        } catch (Exception e) {
            document = null;
        }
    }

    @Nullable
    @Override
    public XmlDocument getDocument() {
        if (document == null) {
            return null;
        }
        return () -> document.getDocumentElement() == null ? null : new XmlTagImpl(this, document.getDocumentElement());
    }

    Document getDomDocument() {
        return document;
    }

    /** Writes the tree back; the XML declaration is kept as it was. */
    void save() {
        // Every change rewrites the whole file from the DOM at once, where the IDE keeps edits in
        // memory.
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            String text = (declaration.isEmpty() ? "" : declaration + "\n") + out + (endsWithNewLine ? "\n" : "");
            Files.write(new File(getVirtualFile().getPath()).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + getVirtualFile().getPath(), e);
        }
    }
}
