/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.impl.source.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTagValue;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A DOM element of an XmlFileImpl. A tag added to another is indented four spaces deeper than its parent. */
public class XmlTagImpl implements XmlTag {
    private static final String INDENT = "    ";
    private final XmlFileImpl file;
    private final Element element;

    XmlTagImpl(XmlFileImpl file, Element element) {
        this.file = file;
        this.element = element;
    }

    @NotNull
    @Override
    public String getName() {
        return element.getTagName();
    }

    @NotNull
    @Override
    public String getNamespace() {
        // The parser in XmlFileImpl is not namespace-aware, so a parsed tag always gives an empty
        // namespace here, unlike the IDE; only a tag made by createChildTag with a namespace
        // reports one.
        return element.getNamespaceURI() == null ? "" : element.getNamespaceURI();
    }

    @Nullable
    @Override
    public XmlAttribute getAttribute(String qname) {
        return element.hasAttribute(qname) ? () -> element.getAttribute(qname) : null;
    }

    @Override
    public XmlAttribute setAttribute(String qname, String value) {
        element.setAttribute(qname, value);
        saveIfInFile();
        return getAttribute(qname);
    }

    @NotNull
    @Override
    public XmlTag[] getSubTags() {
        List<XmlTag> tags = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                tags.add(new XmlTagImpl(file, (Element) node));
            }
        }
        return tags.toArray(new XmlTag[0]);
    }

    @NotNull
    @Override
    public PsiElement[] getChildren() {
        // Only sub-tags are returned; in the IDE a tag's children also include its tokens,
        // attributes and text.
        return getSubTags();
    }

    @NotNull
    @Override
    public XmlTagValue getValue() {
        return element::getTextContent;
    }

    @Override
    public String getText() {
        // This gives only the text content, whereas in the IDE a tag's text is its whole markup,
        // tags and attributes included.
        return element.getTextContent();
    }

    /** A new tag of this file, not yet placed anywhere. */
    @Override
    public XmlTag createChildTag(String localName, String namespace, @Nullable String bodyText, boolean enforceNamespacesDeep) {
        Element child = namespace == null || namespace.isEmpty()
                ? file.getDomDocument().createElement(localName)
                : file.getDomDocument().createElementNS(namespace, localName);
        if (bodyText != null) {
            child.setTextContent(bodyText);
        }
        return new XmlTagImpl(file, child);
    }

    @Override
    public PsiElement add(@NotNull PsiElement psiElement) {
        Element child = ((XmlTagImpl) psiElement).element;
        String indent = indentOf(element);
        Node last = element.getLastChild();
        if (isBlank(last)) {
            element.insertBefore(text("\n" + indent + INDENT), last);
            element.insertBefore(child, last);
        } else {
            element.appendChild(text("\n" + indent + INDENT));
            element.appendChild(child);
            element.appendChild(text("\n" + indent));
        }
        reindent(child, indent + INDENT);
        saveIfInFile();
        return psiElement;
    }

    /** A tag not yet placed in the file changes nothing on disk; it is written when it is added. */
    private void saveIfInFile() {
        for (Node node = element; node != null; node = node.getParentNode()) {
            if (node == file.getDomDocument()) {
                file.save();
                return;
            }
        }
    }

    private Node text(String value) {
        return file.getDomDocument().createTextNode(value);
    }

    private static boolean isBlank(Node node) {
        return node != null && node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().isEmpty();
    }

    private static String indentOf(Element element) {
        Node before = element.getPreviousSibling();
        if (!isBlank(before)) {
            return "";
        }
        String space = before.getNodeValue();
        return space.substring(space.lastIndexOf('\n') + 1);
    }

    /** Lays out a newly added tag's own children, one a line. */
    private void reindent(Element tag, String indent) {
        List<Element> children = new ArrayList<>();
        for (Node node = tag.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        if (children.isEmpty()) {
            return;
        }
        for (Node node = tag.getFirstChild(); node != null; ) {
            Node next = node.getNextSibling();
            if (isBlank(node)) {
                tag.removeChild(node);
            }
            node = next;
        }
        for (Element child : children) {
            tag.insertBefore(text("\n" + indent + INDENT), child);
            reindent(child, indent + INDENT);
        }
        tag.appendChild(text("\n" + indent));
    }
}
